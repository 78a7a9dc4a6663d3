package unnamed;

/** Row inviting the user to create a chat group, or to view the group already created. */
public class CreateGroupItem {
    public Group group;

    /** The user's chat group; an empty groupKey means none has been created. */
    public static class Group {
        public String groupKey;
        public String groupName;
    }
}
