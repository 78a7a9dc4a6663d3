/*
 * A City whose constructor fixes the spell to a literal.
 */
package unnamed;

public class SimpleCity extends City {
    public SimpleCity(String name, String label, String code) {
        super(name, label, "", code);
    }
}
