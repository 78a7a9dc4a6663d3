package unnamed;

public final class AppResources {
  private AppResources() {
  }

  public static final class StringIds {
    /**
     * A raw generated resource id. It becomes wrong if the resources are regenerated without this
     * file being updated.
     */
    public static final int app_name = 2131689659;

    private StringIds() {
    }
  }
}
