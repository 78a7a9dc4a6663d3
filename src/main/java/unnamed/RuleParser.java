package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.ini4j.Profile;

/**
 * Reads the [action] and [condition] sections of a module ini. List values are comma-separated.
 */
public class RuleParser {

    /**
     * [action]: name, pattern (a regular expression over the whole URI), target, mode, required,
     * optional. Returns null when the section has neither a name nor a pattern, or no target.
     */
    public static RouteRule parseRule(Profile.Section section) {
        String name = section.get("name");
        String pattern = section.get("pattern");
        String target = section.get("target");
        // A rule needs a target and at least one of name or pattern.
        if ((TextUtils.isEmpty(name) && TextUtils.isEmpty(pattern)) || TextUtils.isEmpty(target)) {
            return null;
        }
        String mode = section.get("mode");
        // A missing mode becomes 0; a non-numeric mode or an invalid pattern throws here instead
        // of returning null.
        return new RouteRule(name, TextUtils.isEmpty(pattern) ? null : Pattern.compile(pattern), target,
                TextUtils.isEmpty(mode) ? 0 : Integer.parseInt(mode.trim()),
                split(section.get("required")), split(section.get("optional")));
    }

    /**
     * [condition]: name, target ("Class#method"), depends. Returns null without a name.
     */
    public static BundleInfo parseCondition(Profile.Section section) {
        String name = section.get("name");
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        ArrayList<String> depends = split(section.get("depends"));
        // No depends gives null rather than an empty list; target may be null.
        return new BundleInfo(name, section.get("target"), depends.isEmpty() ? null : depends);
    }

    /**
     * Trims items and drops empty ones: "a, ,b," gives [a, b]. A null or empty value gives an
     * empty list, never null.
     */
    private static ArrayList<String> split(String value) {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(value)) {
            for (String item : Arrays.asList(value.split(","))) {
                if (item.trim().length() > 0) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }
}
