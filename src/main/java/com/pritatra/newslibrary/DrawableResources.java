/*
 * Holds int resource IDs for drawables, one per named field. Most fields are constant expressions,
 * which the Java compiler copies into every class that reads them, so changing a value here
 * changes nothing in classes compiled earlier. Eight fields are instead declared without a value
 * and set in the static initializer. They are not constant expressions, so readers load them at
 * run time, and they cannot appear as switch case labels or annotation values. The class is final
 * and has only static fields.
 */
package com.pritatra.newslibrary;

public final class DrawableResources {
  /**
   * The abc_ entries run in unbroken steps of one from 2131230726 to 2131230809, so a new field
   * given a value inside that range would share it with an existing field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
  public static final int abc_action_bar_item_background_material = 2131230727;
  public static final int abc_btn_borderless_material = 2131230728;
  public static final int abc_btn_check_material = 2131230729;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
  public static final int abc_btn_colored_material = 2131230732;
  public static final int abc_btn_default_mtrl_shape = 2131230733;
  public static final int abc_btn_radio_material = 2131230734;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
  public static final int abc_cab_background_internal_bg = 2131230739;
  public static final int abc_cab_background_top_material = 2131230740;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
  public static final int abc_control_background_material = 2131230742;
  public static final int abc_dialog_material_background = 2131230743;
  public static final int abc_edit_text_material = 2131230744;
  public static final int abc_ic_ab_back_material = 2131230745;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
  public static final int abc_ic_clear_material = 2131230747;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
  public static final int abc_ic_go_search_api_material = 2131230749;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
  public static final int abc_ic_menu_overflow_material = 2131230752;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
  public static final int abc_ic_search_api_material = 2131230756;
  public static final int abc_ic_star_black_16dp = 2131230757;
  public static final int abc_ic_star_black_36dp = 2131230758;
  public static final int abc_ic_star_black_48dp = 2131230759;
  public static final int abc_ic_star_half_black_16dp = 2131230760;
  public static final int abc_ic_star_half_black_36dp = 2131230761;
  public static final int abc_ic_star_half_black_48dp = 2131230762;
  public static final int abc_ic_voice_search_api_material = 2131230763;
  public static final int abc_item_background_holo_dark = 2131230764;
  public static final int abc_item_background_holo_light = 2131230765;
  public static final int abc_list_divider_material = 2131230766;
  public static final int abc_list_divider_mtrl_alpha = 2131230767;
  public static final int abc_list_focused_holo = 2131230768;
  public static final int abc_list_longpressed_holo = 2131230769;
  public static final int abc_list_pressed_holo_dark = 2131230770;
  public static final int abc_list_pressed_holo_light = 2131230771;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
  public static final int abc_list_selector_background_transition_holo_light = 2131230773;
  public static final int abc_list_selector_disabled_holo_dark = 2131230774;
  public static final int abc_list_selector_disabled_holo_light = 2131230775;
  public static final int abc_list_selector_holo_dark = 2131230776;
  public static final int abc_list_selector_holo_light = 2131230777;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
  public static final int abc_popup_background_mtrl_mult = 2131230779;
  public static final int abc_ratingbar_indicator_material = 2131230780;
  public static final int abc_ratingbar_material = 2131230781;
  public static final int abc_ratingbar_small_material = 2131230782;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
  public static final int abc_seekbar_thumb_material = 2131230788;
  public static final int abc_seekbar_tick_mark_material = 2131230789;
  public static final int abc_seekbar_track_material = 2131230790;
  public static final int abc_spinner_mtrl_am_alpha = 2131230791;
  public static final int abc_spinner_textfield_background_material = 2131230792;
  public static final int abc_switch_thumb_material = 2131230793;
  public static final int abc_switch_track_mtrl_alpha = 2131230794;
  public static final int abc_tab_indicator_material = 2131230795;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
  public static final int abc_text_cursor_material = 2131230797;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
  public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
  public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
  public static final int abc_textfield_default_mtrl_alpha = 2131230805;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
  public static final int abc_textfield_search_material = 2131230808;
  public static final int abc_vector_test = 2131230809;
  /**
   * Values jump here from 2131230809 to 2131230812. No field in this class holds 2131230810 or
   * 2131230811, and the other gaps further down are likewise left without a field.
   */
  public static final int avd_hide_password = 2131230812;
  public static final int avd_show_password = 2131230813;
  /**
   * These two take adjacent values, 2131230816 and 2131230817. 2131230814 and 2131230815 before
   * them have no field here.
   */
  public static final int bg_drawer_header_dark_background = 2131230816;
  public static final int bg_drawer_header_light_background = 2131230817;
  /**
   * Declared without a value, so its value, 2131230818, comes from the static initializer. Code
   * that reads it loads the value at run time instead of holding an inlined copy, and it cannot
   * serve as a switch case label.
   */
  public static final int bg_generic_line_divider;
  /**
   * Four native ad drawables follow at 2131230819 to 2131230822, continuing without a gap after
   * bg_generic_line_divider's 2131230818.
   */
  public static final int bg_native_ad_call_to_action_button = 2131230819;
  public static final int bg_native_ad_label = 2131230820;
  public static final int bg_native_dark_ad_image_text = 2131230821;
  public static final int bg_native_light_ad_image_text = 2131230822;
  /**
   * The value skips from 2131230822 to 2131230830, leaving 2131230823 through 2131230829 without a
   * field. The common_ run is then unbroken to 2131230848. Each of the icon and text button sets
   * has dark and light forms with focused, normal and normal_background variants, plus one
   * disabled entry.
   */
  public static final int common_full_open_on_phone = 2131230830;
  public static final int common_google_signin_btn_icon_dark = 2131230831;
  public static final int common_google_signin_btn_icon_dark_focused = 2131230832;
  public static final int common_google_signin_btn_icon_dark_normal = 2131230833;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230834;
  public static final int common_google_signin_btn_icon_disabled = 2131230835;
  public static final int common_google_signin_btn_icon_light = 2131230836;
  public static final int common_google_signin_btn_icon_light_focused = 2131230837;
  public static final int common_google_signin_btn_icon_light_normal = 2131230838;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131230839;
  public static final int common_google_signin_btn_text_dark = 2131230840;
  public static final int common_google_signin_btn_text_dark_focused = 2131230841;
  public static final int common_google_signin_btn_text_dark_normal = 2131230842;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131230843;
  public static final int common_google_signin_btn_text_disabled = 2131230844;
  public static final int common_google_signin_btn_text_light = 2131230845;
  public static final int common_google_signin_btn_text_light_focused = 2131230846;
  public static final int common_google_signin_btn_text_light_normal = 2131230847;
  public static final int common_google_signin_btn_text_light_normal_background = 2131230848;
  /**
   * The design_ IDs resume at 2131230853 after four unused values and run unbroken to 2131230858.
   */
  public static final int design_bottom_navigation_item_background = 2131230853;
  public static final int design_fab_background = 2131230854;
  public static final int design_ic_visibility = 2131230855;
  public static final int design_ic_visibility_off = 2131230856;
  public static final int design_password_eye = 2131230857;
  public static final int design_snackbar_background = 2131230858;
  /**
   * After a skip over 2131230859 to 2131230865, these two take 2131230866 and 2131230867. The ic_
   * run then starts at 2131230870.
   */
  public static final int googleg_disabled_color_18 = 2131230866;
  public static final int googleg_standard_color_18 = 2131230867;
  public static final int ic_arrow_down_24dp = 2131230870;
  public static final int ic_favorite_trash = 2131230871;
  public static final int ic_generic_add = 2131230872;
  /**
   * Both bookmark IDs are declared without a value and set in the static initializer to 2131230873
   * and 2131230874. Those are the slots between ic_generic_add and ic_generic_delete, so the
   * ascending order holds once the initializer has run.
   */
  public static final int ic_generic_bookmark;
  public static final int ic_generic_bookmark_full;
  public static final int ic_generic_delete = 2131230875;
  public static final int ic_generic_edit = 2131230876;
  /**
   * Set to 2131230877 in the static initializer, which falls between ic_generic_edit at 2131230876
   * and ic_generic_reorder at 2131230878.
   */
  public static final int ic_generic_photo_camera;
  public static final int ic_generic_reorder = 2131230878;
  public static final int ic_generic_share = 2131230879;
  /**
   * These three get 2131230880, 2131230881 and 2131230882 from the static initializer. The next
   * constant, ic_mtrl_chip_checked_black, is 2131230884, so 2131230883 has no field here.
   */
  public static final int ic_generic_view_grid;
  public static final int ic_generic_view_list;
  public static final int ic_html_video_play;
  public static final int ic_mtrl_chip_checked_black = 2131230884;
  public static final int ic_mtrl_chip_checked_circle = 2131230885;
  public static final int ic_mtrl_chip_close_circle = 2131230886;
  public static final int ic_nav_drawer_home = 2131230887;
  /**
   * The one ic_nav_drawer_ entry set in the static initializer, to 2131230888, between the home
   * and settings IDs.
   */
  public static final int ic_nav_drawer_news;
  public static final int ic_nav_drawer_settings = 2131230889;
  public static final int ic_nav_drawer_theme = 2131230890;
  public static final int ic_widget_refresh = 2131230891;
  /**
   * After ic_widget_refresh at 2131230891 the values skip to 2131230897. The two mtrl_ entries are
   * adjacent.
   */
  public static final int mtrl_snackbar_background = 2131230897;
  public static final int mtrl_tabs_default_indicator = 2131230898;
  /**
   * Stands alone at 2131230900, with one unused value before it and two after it.
   */
  public static final int navigation_empty_icon = 2131230900;
  /**
   * The notification entries run unbroken from 2131230903 to 2131230914.
   */
  public static final int notification_action_background = 2131230903;
  public static final int notification_bg = 2131230904;
  public static final int notification_bg_low = 2131230905;
  public static final int notification_bg_low_normal = 2131230906;
  public static final int notification_bg_low_pressed = 2131230907;
  public static final int notification_bg_normal = 2131230908;
  public static final int notification_bg_normal_pressed = 2131230909;
  public static final int notification_icon_background = 2131230910;
  public static final int notification_template_icon_bg = 2131230911;
  public static final int notification_template_icon_low_bg = 2131230912;
  public static final int notification_tile_bg = 2131230913;
  public static final int notify_panel_notification_icon_bg = 2131230914;
  /**
   * This entry and progress_drawable take 2131230918 and 2131230919. The two tooltip frames then
   * jump to 2131230929 and 2131230930, the highest values in the class.
   */
  public static final int preference_list_divider_material = 2131230918;
  public static final int progress_drawable = 2131230919;
  public static final int tooltip_frame_dark = 2131230929;
  public static final int tooltip_frame_light = 2131230930;

  static {
    // Java requires each static final declared without a value to be assigned exactly once here,
    // so dropping or repeating a line is a compile error. The values are plain ints like the
    // constants above. Only their timing differs: they are set when the class is initialized
    // instead of being inlined by the compiler.
    bg_generic_line_divider = 2131230818;
    ic_generic_bookmark = 2131230873;
    ic_generic_bookmark_full = 2131230874;
    ic_generic_photo_camera = 2131230877;
    ic_generic_view_grid = 2131230880;
    ic_generic_view_list = 2131230881;
    ic_html_video_play = 2131230882;
    ic_nav_drawer_news = 2131230888;
  }
}
