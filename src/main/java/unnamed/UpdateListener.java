/*
 * One callback carrying three strings, a boolean and optional further strings.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(String str, String str2, boolean z, String str3, String... strArr);
}
