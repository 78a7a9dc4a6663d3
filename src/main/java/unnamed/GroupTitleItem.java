package unnamed;

/** Title row of the chat group section; its button opens the group when there is one. */
public class GroupTitleItem {
    public String title;
    /**
     * Null when there is no group to open.
     */
    public CreateGroupItem.Group group;
}
