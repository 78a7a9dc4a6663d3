/*
 * Carries out the action button of the two-button dialog that QrcodeHandler shows. It closes the
 * dialog first, then acts on the action code: it opens the content as a URI with a view intent,
 * opens wireless settings, or copies the content to the clipboard and shows a success toast.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.ui.ScreenUtil;

public class ActionClickListener implements View.OnClickListener {
		public final QrcodeHandler owner;
		public final int action;
		public final String content;

		public ActionClickListener(QrcodeHandler owner, int action, String content) {
			this.owner = owner;
			this.action = action;
			this.content = content;
		}

		@Override
		public void onClick(final View v) {
			// The dialog is dismissed before acting so that the handler's dialog field is cleared
			// and a later showDialog call is not blocked.
			owner.dismissDialog();

			switch (action) {
			case 1: // 启动外部连接
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(content));
				QrcodeHandler.getContext(owner).startActivity(intent);
				break;
			case 2: // 启动设置
				final Intent intentS = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				QrcodeHandler.getContext(owner).startActivity(intentS);
				break;
			case 3: // 复制
				ClipboardManager clipboard = (ClipboardManager) QrcodeHandler.getContext(owner).getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(content);
				ScreenUtil.showTypedToast(QrcodeHandler.getContext(owner), 4, QrcodeHandler.getContext(owner).getString(R.string.qr_copy_success));
				break;
			}
		}
	}
