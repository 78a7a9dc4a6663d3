// Stand-in for the APM SDK's procedure Attribute: a named value.
package unnamed;

public class Attribute {
    private final String name;

    public Attribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
