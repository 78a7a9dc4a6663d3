/*
 * Left-button click listener that only asks the owning handler to close its dialog.
 */
package unnamed;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
		public final QrcodeHandler owner;

		public DismissClickListener(QrcodeHandler owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(final View v) {
			owner.dismissDialog();
		}
	}
