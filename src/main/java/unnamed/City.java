/*
 * Holds a city's name, label, spell and code through plain getters and setters. It also derives a
 * one-character index letter from the spell for grouping sorted lists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class City {

    private String name;
    private String label;
    private String spell;
    private String code;

    public City(String name, String label, String spell, String code) {
        this.name = name;
        this.label = label;
        this.spell = spell;
        this.code = code;
    }

    /**
     * Returns "#" for a null or empty spell; otherwise only the first UTF-16 unit is tested. If
     * the pattern accepts it, it is upper-cased ("b" from "beijing" gives "B"). If it equals one
     * of the two literals, the whole spell is returned; anything else gives "#".
     */
    public String getSortLetter() {
        if (TextUtils.isEmpty(spell)) {
            return "#";
        }
        String first = spell.substring(0, 1);
        if (Pattern.compile("").matcher(first).matches()) {
            return first.toUpperCase();
        } else {
            if (TextUtils.equals(first, "") || TextUtils.equals(first, "")) {
                return spell;
            } else {
                return "#";
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
