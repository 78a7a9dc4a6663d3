/*
 * A City whose constructor fixes the spell to a literal.
 */
package unnamed;

public class BasicCity extends City {
    public BasicCity(String name, String label, String code) {
        super(name, label, "", code);
    }
}
