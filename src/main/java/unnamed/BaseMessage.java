package unnamed;

/**
 * A row of the message list; the list's holders cast it to the bean of their message type.
 */
public class BaseMessage {
}
