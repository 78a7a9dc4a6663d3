/*
 * Builds topic names of the form "com.alibaba.mtl.mudp.<group>.<name>" from a group held by one
 * shared instance.
 */
package unnamed;

public class MudpTopics {

    private static MudpTopics instance;
    private String group;

    /**
     * Only the first call's argument sets the group; later calls return the existing instance and
     * ignore their argument.
     */
    public static MudpTopics getInstance(String str) {
        if (instance == null) {
            instance = new MudpTopics(str);
        }
        return instance;
    }

    private MudpTopics(String str) {
        this.group = str;
    }

    public String buildTopic(String str) {
        return "com.alibaba.mtl.mudp." + this.group + "." + str;
    }

    /**
     * For example, group "g" gives "com.alibaba.mtl.mudp.g.main" first, then the dynamic,
     * instantpatch and dexpatch topics.
     */
    public String[] allTopics() {
        String[] strArr = new String[4];
        strArr[0] = "com.alibaba.mtl.mudp." + this.group + ".main";
        strArr[1] = "com.alibaba.mtl.mudp." + this.group + ".dynamic";
        strArr[2] = "com.alibaba.mtl.mudp." + this.group + ".instantpatch";
        strArr[3] = "com.alibaba.mtl.mudp." + this.group + ".dexpatch";
        return strArr;
    }
}
