package unnamed;

/** Section title row of the message tab. */
public class TitleItem {
    /**
     * Text shown on the section's title row.
     */
    public String title;
}
