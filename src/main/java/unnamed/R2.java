/*
 * Android resource identifiers held as int constants in nested holder classes that are never
 * instantiated. The styleable arrays and their index constants work as a pair: an index names a
 * slot in the matching array, not an ID, and array entries repeat values declared in attr. Because
 * each scalar field is a compile-time constant, javac copies its value into every class that reads
 * it, so a changed value only takes effect where those readers are recompiled.
 */
package unnamed;

public final class R2 {
  /**
   * The private constructors here and in each nested class leave these types as pure constant
   * holders with no instances.
   */
  private R2() {}

  /**
   * Every value here shares the upper half 0x7f03, and the styleable arrays below repeat several
   * of these exact numbers, so a value changed here must also change where it appears in those
   * arrays.
   */
  public static final class attr {
    private attr() {}

    public static final int font = 0x7f030142;

    public static final int fontProviderAuthority = 0x7f030144;

    public static final int fontProviderCerts = 0x7f030145;

    public static final int fontProviderFetchStrategy = 0x7f030146;

    public static final int fontProviderFetchTimeout = 0x7f030147;

    public static final int fontProviderPackage = 0x7f030148;

    public static final int fontProviderQuery = 0x7f030149;

    public static final int fontStyle = 0x7f03014a;

    public static final int fontWeight = 0x7f03014c;
  }

  /**
   * Holds one identifier with the 0x7f04 upper half; the int is an ID, not the boolean it names.
   */
  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }

  /**
   * Identifiers with the 0x7f05 upper half, not packed colors; the color comes only from resolving
   * the ID.
   */
  public static final class color {
    private color() {}

    public static final int colorAccent = 0x7f0500f0;

    public static final int colorPrimary = 0x7f0500f1;

    public static final int colorPrimaryDark = 0x7f0500f2;

    public static final int notification_action_color_filter = 0x7f0501c6;

    public static final int notification_icon_bg_color = 0x7f0501c7;

    public static final int primary_text_default_material_dark = 0x7f0501f0;

    public static final int ripple_material_light = 0x7f050212;

    public static final int secondary_text_default_material_dark = 0x7f050217;

    public static final int secondary_text_default_material_light = 0x7f050218;
  }

  /**
   * Identifiers with the 0x7f06 upper half; they carry no size or unit, which comes only from
   * resolving the ID.
   */
  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f060095;

    public static final int compat_button_inset_vertical_material = 0x7f060096;

    public static final int compat_button_padding_horizontal_material = 0x7f060097;

    public static final int compat_button_padding_vertical_material = 0x7f060098;

    public static final int compat_control_corner_material = 0x7f060099;

    public static final int notification_action_icon_size = 0x7f060151;

    public static final int notification_action_text_size = 0x7f060152;

    public static final int notification_big_circle_margin = 0x7f060153;

    public static final int notification_content_margin_start = 0x7f060154;

    public static final int notification_large_icon_height = 0x7f060155;

    public static final int notification_large_icon_width = 0x7f060156;

    public static final int notification_main_column_padding_top = 0x7f060157;

    public static final int notification_media_narrow_margin = 0x7f060158;

    public static final int notification_right_icon_size = 0x7f060159;

    public static final int notification_right_side_padding_top = 0x7f06015a;

    public static final int notification_small_icon_background_padding = 0x7f06015b;

    public static final int notification_small_icon_size_as_large = 0x7f06015c;

    public static final int notification_subtext_size = 0x7f06015d;

    public static final int notification_top_pad = 0x7f06015e;

    public static final int notification_top_pad_large_text = 0x7f06015f;
  }

  /**
   * Identifiers with the 0x7f07 upper half, listed in ascending numeric order like every group in
   * this class.
   */
  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f0701c0;

    public static final int notification_bg = 0x7f0701c1;

    public static final int notification_bg_low = 0x7f0701c2;

    public static final int notification_bg_low_normal = 0x7f0701c3;

    public static final int notification_bg_low_pressed = 0x7f0701c4;

    public static final int notification_bg_normal = 0x7f0701c5;

    public static final int notification_bg_normal_pressed = 0x7f0701c6;

    public static final int notification_icon_background = 0x7f0701c7;

    public static final int notification_template_icon_bg = 0x7f0701c8;

    public static final int notification_template_icon_low_bg = 0x7f0701c9;

    public static final int notification_tile_bg = 0x7f0701ca;

    public static final int notify_panel_notification_icon_bg = 0x7f0701cb;
  }

  /**
   * Identifiers with the 0x7f08 upper half; all 26 values are distinct, so entries can be told
   * apart by value alone.
   */
  public static final class id {
    private id() {}

    public static final int action_container = 0x7f080019;

    public static final int action_divider = 0x7f08001b;

    public static final int action_image = 0x7f08001c;

    public static final int action_text = 0x7f080024;

    public static final int actions = 0x7f080025;

    public static final int async = 0x7f0800c8;

    public static final int blocking = 0x7f0800dd;

    public static final int chronometer = 0x7f08011d;

    public static final int forever = 0x7f080231;

    public static final int icon = 0x7f08026c;

    public static final int icon_group = 0x7f08026d;

    public static final int info = 0x7f08028e;

    public static final int italic = 0x7f080297;

    public static final int line1 = 0x7f0802bb;

    public static final int line3 = 0x7f0802bd;

    public static final int normal = 0x7f080333;

    public static final int notification_background = 0x7f080335;

    public static final int notification_main_column = 0x7f080336;

    public static final int notification_main_column_container = 0x7f080337;

    public static final int right_icon = 0x7f0803ee;

    public static final int right_side = 0x7f0803f3;

    public static final int status_bar_latest_event_content = 0x7f0804a4;

    public static final int text = 0x7f0804e9;

    public static final int text2 = 0x7f0804ea;

    public static final int time = 0x7f0804ff;

    public static final int title = 0x7f080503;
  }

  /**
   * Two identifiers with the 0x7f09 upper half; the integers they name are not these constants.
   */
  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f090006;

    public static final int status_bar_notification_info_maxnum = 0x7f090012;
  }

  /**
   * Identifiers with the 0x7f0b upper half, numbered consecutively from 0x7f0b00fc to 0x7f0b0101.
   */
  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0b00fc;

    public static final int notification_action_tombstone = 0x7f0b00fd;

    public static final int notification_template_custom_big = 0x7f0b00fe;

    public static final int notification_template_icon_group = 0x7f0b00ff;

    public static final int notification_template_part_chronometer = 0x7f0b0100;

    public static final int notification_template_part_time = 0x7f0b0101;
  }

  /**
   * Identifiers with the 0x7f0f upper half; the text they name is not held in this class.
   */
  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0f00bb;

    public static final int status_bar_notification_info_overflow = 0x7f0f01ea;
  }

  /**
   * Eight identifiers with the 0x7f10 upper half, ascending like the other groups.
   */
  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f100016;

    public static final int TextAppearance_Compat_Notification = 0x7f100154;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f100155;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100156;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f100157;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f100158;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f100225;

    public static final int Widget_Compat_NotificationActionText = 0x7f100226;
  }

  /**
   * Pairs each int[] of attribute IDs with index constants; an index is a position in its array,
   * so it stays valid only while that array keeps its order.
   */
  public static final class styleable {
    private styleable() {}

    /**
     * Six entries equal, in order, attr.fontProviderAuthority through attr.fontProviderQuery
     * (0x7f030144 to 0x7f030149), kept in ascending order.
     */
    public static final int[] FontFamily = {
      0x7f030144, 0x7f030145, 0x7f030146, 0x7f030147,
      0x7f030148, 0x7f030149
    };

    /**
     * Position 0 of FontFamily, whose entry 0x7f030144 equals attr.fontProviderAuthority; the next
     * five indexes step through the array one by one.
     */
    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    /**
     * Ten IDs in ascending numeric order: five in the 0x0101 range first, then five 0x7f03 values,
     * three of which equal attr.font, attr.fontStyle and attr.fontWeight. Inserting an ID anywhere
     * shifts every later index constant.
     */
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f030142, 0x7f03014a, 0x7f03014b,
      0x7f03014c, 0x7f0302fd
    };

    public static final int FontFamilyFont_android_font = 0;

    /**
     * Index 2, not 1: sorting puts 0x01010533 at index 1, which belongs to android_fontWeight,
     * before 0x0101053f, so index values do not follow the order these constants are declared in.
     */
    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    /**
     * Index 5 holds 0x7f030142, the same value as attr.font and the first 0x7f03 entry after the
     * five 0x0101 ones.
     */
    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    /**
     * Index 8 holds 0x7f03014c, equal to attr.fontWeight, just as index 6 holds the value of
     * attr.fontStyle.
     */
    public static final int FontFamilyFont_fontWeight = 8;

    /**
     * Last slot, index 9, holding the largest ID 0x7f0302fd; FontFamilyFont has length 10, so no
     * index here may exceed 9.
     */
    public static final int FontFamilyFont_ttcIndex = 9;
  }
}
