package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An icon on the title bar that opens a route of the app (e.g. the profile settings) when tapped.
 */
public class SettingsEntry extends TitleBarAction {
    private final int iconRes;
    private final String route;
    private ImageView icon;

    public SettingsEntry(int iconRes, String route) {
        this.iconRes = iconRes;
        this.route = route;
    }

    @Override
    public View createView(Context context) {
        // The view is built once and reused. Later calls ignore their context and return the same
        // ImageView.
        if (icon == null) {
            icon = new ImageView(context);
            // The icon sits in a fixed 40 by 48 dp slot. CENTER_INSIDE centres it and only scales
            // it down, never up.
            icon.setLayoutParams(new LinearLayout.LayoutParams(WindmillFavorAnimUtils.dpToPx(context, 40),
                    WindmillFavorAnimUtils.dpToPx(context, 48)));
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setImageResource(iconRes);
            icon.setOnClickListener(new OpenRouteClickListener(route));
        }
        return icon;
    }

    /** Opens the route through the bundle platform, from the tapped view's screen. */
    static class OpenRouteClickListener implements View.OnClickListener {
        private final String route;

        OpenRouteClickListener(String route) {
            this.route = route;
        }

        @Override
        public void onClick(View v) {
            // The route comes from the constructor and never changes for this listener.
            BundlePlatform.openBundle(v.getContext(), route, null);
        }
    }
}
