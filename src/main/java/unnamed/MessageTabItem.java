package unnamed;

/**
 * A message tab row: viewType picks the holder in MsgListAdapter (1 message type, 2/3 top message,
 * 4 chat group message, 5 title, 6 empty, 7 coloured gap, 8 create group, 9 group title).
 */
public class MessageTabItem<T> extends DataItem<T> {
    /**
     * Public and mutable, so the holder chosen can change after construction.
     */
    public int viewType;

    public MessageTabItem(int viewType, T data) {
        super(data);
        this.viewType = viewType;
    }
}
