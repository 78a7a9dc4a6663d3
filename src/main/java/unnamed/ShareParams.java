/*
 * Share result event that adds a title and content, passing 0, an empty string and succeed to
 * ShareResultEvent.
 */
package unnamed;

public class ShareParams extends ShareResultEvent{
    /**
     * 分享内容
     */
    public String content;
    /**
     * 分享标题
     */
    public String title;

    public ShareParams(boolean succeed, String title, String content){
        super(0, "", succeed);
        this.content = content;
        this.title = title;
    }

}
