/*
 * Holds two literal integer ids in a nested constant class, and neither class can be instantiated.
 */
package unnamed;

public final class ActivityResources {
  private ActivityResources() {
  }

  public static final class ActionIds {
    public static final int action_settings = 2131689513;

    public static final int app_name = 2131689659;

    private ActionIds() {
    }
  }
}
