package uk.co.senab.photoview;

public final class R
{
  public static final class attr
  {
    public static final int font = 2130772274;
    public static final int fontProviderAuthority = 2130772267;
    public static final int fontProviderCerts = 2130772270;
    public static final int fontProviderFetchStrategy = 2130772271;
    public static final int fontProviderFetchTimeout = 2130772272;
    public static final int fontProviderPackage = 2130772268;
    public static final int fontProviderQuery = 2130772269;
    public static final int fontStyle = 2130772273;
    public static final int fontWeight = 2130772275;
  }

  public static final class bool
  {
    public static final int abc_action_bar_embed_tabs = 2131427328;
  }

  public static final class color
  {
    public static final int notification_action_color_filter = 2131558400;
    public static final int notification_icon_bg_color = 2131558490;
    public static final int notification_material_background_media_default_color = 2131558491;
    public static final int primary_text_default_material_dark = 2131558496;
    public static final int ripple_material_light = 2131558505;
    public static final int secondary_text_default_material_dark = 2131558506;
    public static final int secondary_text_default_material_light = 2131558507;
  }

  public static final class dimen
  {
    public static final int activity_horizontal_margin = 2131296343;
    public static final int activity_vertical_margin = 2131296344;
    public static final int compat_button_inset_horizontal_material = 2131296345;
    public static final int compat_button_inset_vertical_material = 2131296346;
    public static final int compat_button_padding_horizontal_material = 2131296347;
    public static final int compat_button_padding_vertical_material = 2131296348;
    public static final int compat_control_corner_material = 2131296349;
    public static final int notification_action_icon_size = 2131296397;
    public static final int notification_action_text_size = 2131296398;
    public static final int notification_big_circle_margin = 2131296399;
    public static final int notification_content_margin_start = 2131296282;
    public static final int notification_large_icon_height = 2131296400;
    public static final int notification_large_icon_width = 2131296401;
    public static final int notification_main_column_padding_top = 2131296283;
    public static final int notification_media_narrow_margin = 2131296284;
    public static final int notification_right_icon_size = 2131296402;
    public static final int notification_right_side_padding_top = 2131296280;
    public static final int notification_small_icon_background_padding = 2131296403;
    public static final int notification_small_icon_size_as_large = 2131296404;
    public static final int notification_subtext_size = 2131296405;
    public static final int notification_top_pad = 2131296406;
    public static final int notification_top_pad_large_text = 2131296407;
  }

  public static final class drawable
  {
    public static final int notification_action_background = 2130837731;
    public static final int notification_bg = 2130837732;
    public static final int notification_bg_low = 2130837733;
    public static final int notification_bg_low_normal = 2130837734;
    public static final int notification_bg_low_pressed = 2130837735;
    public static final int notification_bg_normal = 2130837736;
    public static final int notification_bg_normal_pressed = 2130837737;
    public static final int notification_icon_background = 2130837738;
    public static final int notification_template_icon_bg = 2130837857;
    public static final int notification_template_icon_low_bg = 2130837858;
    public static final int notification_tile_bg = 2130837739;
    public static final int notify_panel_notification_icon_bg = 2130837740;
  }

  public static final class id
  {
    public static final int action0 = 2131624257;
    public static final int action_container = 2131624254;
    public static final int action_divider = 2131624261;
    public static final int action_image = 2131624255;
    public static final int action_text = 2131624256;
    public static final int actions = 2131624270;
    public static final int async = 2131624022;
    public static final int blocking = 2131624023;
    public static final int cancel_action = 2131624258;
    public static final int chronometer = 2131624266;
    public static final int end_padder = 2131624272;
    public static final int forever = 2131624024;
    public static final int icon = 2131624055;
    public static final int icon_group = 2131624271;
    public static final int info = 2131624267;
    public static final int italic = 2131624025;
    public static final int line1 = 2131623943;
    public static final int line3 = 2131623944;
    public static final int media_actions = 2131624260;
    public static final int normal = 2131623988;
    public static final int notification_background = 2131624268;
    public static final int notification_main_column = 2131624263;
    public static final int notification_main_column_container = 2131624262;
    public static final int right_icon = 2131624269;
    public static final int right_side = 2131624264;
    public static final int status_bar_latest_event_content = 2131624259;
    public static final int text = 2131623955;
    public static final int text2 = 2131623956;
    public static final int time = 2131624265;
    public static final int title = 2131623959;
  }

  public static final class integer
  {
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int status_bar_notification_info_maxnum = 2131492875;
  }

  public static final class layout
  {
    public static final int notification_action = 2130968721;
    public static final int notification_action_tombstone = 2130968722;
    public static final int notification_media_action = 2130968723;
    public static final int notification_media_cancel_action = 2130968724;
    public static final int notification_template_big_media = 2130968725;
    public static final int notification_template_big_media_custom = 2130968726;
    public static final int notification_template_big_media_narrow = 2130968727;
    public static final int notification_template_big_media_narrow_custom = 2130968728;
    public static final int notification_template_custom_big = 2130968729;
    public static final int notification_template_icon_group = 2130968730;
    public static final int notification_template_lines_media = 2130968731;
    public static final int notification_template_media = 2130968732;
    public static final int notification_template_media_custom = 2130968733;
    public static final int notification_template_part_chronometer = 2130968734;
    public static final int notification_template_part_time = 2130968735;
  }

  public static final class string
  {
    public static final int hello_world = 2131230837;
    public static final int status_bar_notification_info_overflow = 2131230756;
  }

  public static final class style
  {
    public static final int TextAppearance_Compat_Notification = 2131361910;
    public static final int TextAppearance_Compat_Notification_Info = 2131361911;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131361912;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131362053;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362054;
    public static final int TextAppearance_Compat_Notification_Media = 2131361913;
    public static final int TextAppearance_Compat_Notification_Time = 2131361914;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131361915;
    public static final int TextAppearance_Compat_Notification_Title = 2131361916;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131361917;
    public static final int Widget_Compat_NotificationActionContainer = 2131361918;
    public static final int Widget_Compat_NotificationActionText = 2131361919;
  }

  public static final class styleable
  {
    public static final int[] FontFamily = { 2130772267, 2130772268, 2130772269, 2130772270, 2130772271, 2130772272 };
    public static final int FontFamilyFont_font = 4;
    public static final int FontFamilyFont_fontStyle = 3;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130772273, 2130772274, 2130772275 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
  }
}
