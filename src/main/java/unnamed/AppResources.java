/*
 * Groups integer resource ids into nested constant holders: one literal app name id, four error
 * texts and a notification icon, the last two copied from R.
 */
package unnamed;

public final class AppResources {
  private AppResources() {
  }

  public static final class StringIds {
    /**
     * Same literal value as ActivityResources.ActionIds.app_name.
     */
    public static final int app_name = 2131689659;

    private StringIds() {
    }
  }

  /** Error texts the network bundle shows for failed requests. */
  public static final class string {
    /**
     * Each field holds the id of the matching R.string field, so callers can reach these texts
     * through AppResources without importing R.
     */
    public static final int error_common = R.string.error_common;
    public static final int error_no_network = R.string.error_no_network;
    public static final int error_session = R.string.error_session;
    public static final int error_41X_limit = R.string.error_41X_limit;

    private string() {
    }
  }

  /** Icons of the app's notifications. */
  public static final class Icons {
    /**
     * Holds the value of R.drawable.superb_notification_icon and is set when this class is
     * initialized.
     */
    public static final int superb_notification_icon = R.drawable.superb_notification_icon;

    private Icons() {
    }
  }
}
