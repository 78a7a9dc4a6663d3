package unnamed;

/** Gap row of the message tab in a colour such as "#F5F5F5"; white when empty. */
public class EmptyColorItem {
    /**
     * A hex colour string like "#F5F5F5"; empty means white.
     */
    public String color;
}
