/*
 * Holds int identifiers for string resources, read through Context.getString. AdManager reads five
 * of them (ita, its, nal, nan, nas) and turns the returned text into ad unit ids by way of
 * getAdUnitId. Every field is a static final int with a literal value, so each class that reads
 * one gets the number copied in at build time. A changed value only reaches those readers once
 * they are rebuilt too. The class holds no instance state, and its values rise in declaration
 * order.
 */
package com.pritatra.newslibrary;

/**
 * Each number must equal the id of a string packaged with the app. If no string has that id,
 * Context.getString throws Resources.NotFoundException. If two fields share a number, both resolve
 * to the same text.
 */
public final class ResourceIds
{
  /**
   * This is the lowest value in the class. Each later field is one higher than the one before it,
   * except at the few places where the sequence jumps.
   */
  public static final int abc_action_bar_home_description = 2131755008;
  public static final int abc_action_bar_up_description = 2131755009;
  public static final int abc_action_menu_overflow_description = 2131755010;
  public static final int abc_action_mode_done = 2131755011;
  public static final int abc_activity_chooser_view_see_all = 2131755012;
  public static final int abc_activitychooserview_choose_application = 2131755013;
  public static final int abc_capital_off = 2131755014;
  public static final int abc_capital_on = 2131755015;
  public static final int abc_font_family_body_1_material = 2131755016;
  public static final int abc_font_family_body_2_material = 2131755017;
  public static final int abc_font_family_button_material = 2131755018;
  public static final int abc_font_family_caption_material = 2131755019;
  public static final int abc_font_family_display_1_material = 2131755020;
  public static final int abc_font_family_display_2_material = 2131755021;
  public static final int abc_font_family_display_3_material = 2131755022;
  public static final int abc_font_family_display_4_material = 2131755023;
  public static final int abc_font_family_headline_material = 2131755024;
  public static final int abc_font_family_menu_material = 2131755025;
  public static final int abc_font_family_subhead_material = 2131755026;
  public static final int abc_font_family_title_material = 2131755027;
  public static final int abc_menu_alt_shortcut_label = 2131755028;
  public static final int abc_menu_ctrl_shortcut_label = 2131755029;
  public static final int abc_menu_delete_shortcut_label = 2131755030;
  public static final int abc_menu_enter_shortcut_label = 2131755031;
  public static final int abc_menu_function_shortcut_label = 2131755032;
  public static final int abc_menu_meta_shortcut_label = 2131755033;
  public static final int abc_menu_shift_shortcut_label = 2131755034;
  public static final int abc_menu_space_shortcut_label = 2131755035;
  public static final int abc_menu_sym_shortcut_label = 2131755036;
  public static final int abc_prepend_shortcut_label = 2131755037;
  public static final int abc_search_hint = 2131755038;
  public static final int abc_searchview_description_clear = 2131755039;
  public static final int abc_searchview_description_query = 2131755040;
  public static final int abc_searchview_description_search = 2131755041;
  public static final int abc_searchview_description_submit = 2131755042;
  public static final int abc_searchview_description_voice = 2131755043;
  public static final int abc_shareactionprovider_share_with = 2131755044;
  public static final int abc_shareactionprovider_share_with_application = 2131755045;
  public static final int abc_toolbar_collapse_description = 2131755046;
  public static final int action_home = 2131755047;
  public static final int action_manage_newspapers = 2131755048;
  public static final int action_open_browser = 2131755049;
  public static final int action_read_more = 2131755050;
  public static final int action_restore_default = 2131755051;
  public static final int action_saved_for_later = 2131755052;
  public static final int action_settings = 2131755053;
  public static final int action_switch_theme = 2131755054;
  public static final int add = 2131755055;
  public static final int added = 2131755056;
  public static final int app_name = 2131755057;
  public static final int appbar_scrolling_view_behavior = 2131755058;
  public static final int bnm = 2131755059;
  public static final int bottom_sheet_behavior = 2131755060;
  public static final int caution = 2131755061;
  public static final int character_counter_content_description = 2131755062;
  public static final int character_counter_pattern = 2131755063;
  public static final int common_google_play_services_enable_button = 2131755064;
  public static final int common_google_play_services_enable_text = 2131755065;
  public static final int common_google_play_services_enable_title = 2131755066;
  public static final int common_google_play_services_install_button = 2131755067;
  public static final int common_google_play_services_install_text = 2131755068;
  public static final int common_google_play_services_install_title = 2131755069;
  public static final int common_google_play_services_notification_channel_name = 2131755070;
  public static final int common_google_play_services_notification_ticker = 2131755071;
  public static final int common_google_play_services_unknown_issue = 2131755072;
  public static final int common_google_play_services_unsupported_text = 2131755073;
  public static final int common_google_play_services_update_button = 2131755074;
  public static final int common_google_play_services_update_text = 2131755075;
  public static final int common_google_play_services_update_title = 2131755076;
  public static final int common_google_play_services_updating_text = 2131755077;
  public static final int common_google_play_services_wear_update_text = 2131755078;
  public static final int common_open_on_phone = 2131755079;
  public static final int common_signin_button_text = 2131755080;
  public static final int common_signin_button_text_long = 2131755081;
  /**
   * The value jumps by two here, from 2131755081 to 2131755083, so no field in this class holds
   * the number in between.
   */
  public static final int define_smoothprogressbar = 2131755083;
  public static final int deleted = 2131755084;
  public static final int dialog_edit_source_add = 2131755085;
  public static final int dialog_edit_source_edit = 2131755086;
  public static final int dialog_edit_source_endpoint_add = 2131755087;
  public static final int dialog_edit_source_endpoint_edit = 2131755088;
  public static final int dialog_edit_source_endpoint_no_feed = 2131755089;
  public static final int dialog_label_source_name = 2131755090;
  public static final int dialog_label_source_url = 2131755091;
  public static final int dialog_message_remove_source = 2131755092;
  public static final int dialog_message_reset_sources = 2131755093;
  public static final int dialog_rate_email_subject = 2131755094;
  public static final int dialog_rate_email_support = 2131755095;
  public static final int dialog_rate_interval = 2131755096;
  public static final int dialog_rate_interval_reset = 2131755097;
  public static final int dialog_rate_message = 2131755098;
  public static final int dialog_rate_negative_button_message = 2131755099;
  public static final int dialog_rate_neutral_button_message = 2131755100;
  public static final int dialog_rate_positive_button_message = 2131755101;
  public static final int dialog_rate_store_limit = 2131755102;
  public static final int drawer_close = 2131755103;
  public static final int drawer_open = 2131755104;
  public static final int edc = 2131755105;
  public static final int edited = 2131755106;
  public static final int error = 2131755107;
  public static final int expand_button_title = 2131755108;
  public static final int fab_transformation_scrim_behavior = 2131755109;
  public static final int fab_transformation_sheet_behavior = 2131755110;
  public static final int fcm_fallback_notification_channel_label = 2131755111;
  /**
   * The sequence jumps from 2131755111 to 2131755118 here, and no field in this class holds the
   * six numbers in between.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 2131755118;
  public static final int hjk = 2131755119;
  public static final int hkj = 2131755120;
  public static final int ikm = 2131755121;
  /**
   * For the adId INTERSTITIAL_ARTICLE, AdManager.createInterstitial reads the string with this id
   * and passes it to getAdUnitId. That method returns the string after a fixed prefix and a slash,
   * and the result becomes the interstitial's ad unit id. The lookup only happens once
   * shouldShowAd has returned true for that adId.
   */
  public static final int ita = 2131755122;
  /**
   * This is the INTERSTITIAL_SOURCE counterpart of ita, read in the same branch structure of
   * createInterstitial. For example, if the remote frequency is 3, the string is read only while
   * the stored INTERSTITIAL_SOURCE counter is a multiple of 3. Otherwise createInterstitial
   * returns null first.
   */
  public static final int its = 2131755123;
  public static final int library_smoothprogressbar_author = 2131755124;
  public static final int library_smoothprogressbar_authorWebsite = 2131755125;
  public static final int library_smoothprogressbar_isOpenSource = 2131755126;
  public static final int library_smoothprogressbar_libraryDescription = 2131755127;
  public static final int library_smoothprogressbar_libraryName = 2131755128;
  public static final int library_smoothprogressbar_libraryVersion = 2131755129;
  public static final int library_smoothprogressbar_libraryWebsite = 2131755130;
  public static final int library_smoothprogressbar_licenseId = 2131755131;
  public static final int library_smoothprogressbar_repositoryLink = 2131755132;
  public static final int menu_delete_news = 2131755133;
  public static final int menu_grid_view_mode = 2131755134;
  public static final int menu_list_view_mode = 2131755135;
  public static final int menu_rate_app = 2131755136;
  public static final int menu_share_app = 2131755137;
  public static final int message_error_loading_news = 2131755138;
  public static final int message_error_loading_web_view = 2131755139;
  public static final int message_error_no_internet_connection = 2131755140;
  public static final int message_error_tap_refresh = 2131755141;
  public static final int message_loading = 2131755142;
  public static final int message_no_bookmarks = 2131755143;
  public static final int message_share_app = 2131755144;
  public static final int message_warning_delete_saved_news = 2131755145;
  public static final int mnb = 2131755146;
  public static final int mtrl_chip_close_icon_content_description = 2131755147;
  /**
   * AdManager.createNativeAd reads this string for the adId NATIVE_LATEST_NEWS, prefixes it
   * through getAdUnitId and hands the result to AdLoader.Builder. Unlike the interstitial ids,
   * this lookup is not gated by any counter or frequency.
   */
  public static final int nal = 2131755148;
  /**
   * This is the string createNativeAd uses for NATIVE_NEWS. An adId that matches none of the three
   * native cases reads none of these strings and leaves the ad unit id as an empty string.
   */
  public static final int nan = 2131755149;
  /**
   * This is the string createNativeAd uses for NATIVE_SOURCE. The builder's ad unit id is
   * getAdUnitId of this text, that is, the fixed prefix, a slash, then this string.
   */
  public static final int nas = 2131755150;
  public static final int native_ad_label = 2131755151;
  public static final int nbv = 2131755152;
  public static final int no = 2131755153;
  public static final int open_web_view = 2131755154;
  public static final int password_toggle_content_description = 2131755155;
  public static final int path_password_eye = 2131755156;
  public static final int path_password_eye_mask_strike_through = 2131755157;
  public static final int path_password_eye_mask_visible = 2131755158;
  public static final int path_password_strike_through = 2131755159;
  public static final int pgf = 2131755160;
  public static final int pref_about_give_feedback = 2131755161;
  public static final int pref_about_title_preference = 2131755162;
  public static final int pref_block_image_summary = 2131755163;
  public static final int pref_block_image_title = 2131755164;
  public static final int pref_feedSetting_title_preference = 2131755165;
  public static final int pref_generalSetting_title_preference = 2131755166;
  public static final int pref_keep_screen_on_summary = 2131755167;
  public static final int pref_keep_screen_on_title = 2131755168;
  public static final int pref_large_text_size_summary = 2131755169;
  public static final int pref_large_text_size_title = 2131755170;
  public static final int pref_privacy_policy = 2131755171;
  public static final int pref_remove_articles = 2131755172;
  public static final int pref_remove_articles_summary = 2131755173;
  public static final int pref_startup_screen_title = 2131755174;
  /**
   * The sequence skips a number here, jumping from 2131755174 to 2131755176.
   */
  public static final int rfv = 2131755176;
  public static final int s1 = 2131755177;
  public static final int s2 = 2131755178;
  public static final int s3 = 2131755179;
  public static final int s4 = 2131755180;
  public static final int s5 = 2131755181;
  public static final int s6 = 2131755182;
  public static final int s7 = 2131755183;
  public static final int search_menu_title = 2131755184;
  public static final int separator = 2131755185;
  public static final int share = 2131755186;
  public static final int spb_default_speed = 2131755187;
  public static final int status_bar_notification_info_overflow = 2131755188;
  public static final int summary_collapsed_preference_list = 2131755189;
  public static final int tab_layout_latest_news = 2131755190;
  public static final int tab_layout_newspaper = 2131755191;
  public static final int tgf = 2131755192;
  public static final int thg = 2131755193;
  public static final int toggle = 2131755194;
  public static final int tvv = 2131755195;
  public static final int url_privacy_policy = 2131755196;
  public static final int v7_preference_off = 2131755197;
  public static final int v7_preference_on = 2131755198;
  public static final int vbn = 2131755199;
  public static final int vcx = 2131755200;
  public static final int widget_delimiter = 2131755201;
  public static final int wsx = 2131755202;
  public static final int xcv = 2131755203;
  public static final int xxz = 2131755204;
  public static final int yes = 2131755205;
  /**
   * This is the highest value in the class, and it closes the run of values that started at
   * abc_action_bar_home_description.
   */
  public static final int zxc = 2131755206;
}
