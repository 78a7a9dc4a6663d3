/*
 * Contract for receiving activity results, alongside a boolean query each implementer must answer.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isNeedRemoveAfterInvoke();
}
