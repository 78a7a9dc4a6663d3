// Stand-in for the APM SDK's procedure Attribute: a named value.
package unnamed;

public class Attribute {
    private String name;

    public String getName() {
        return name;
    }
}
