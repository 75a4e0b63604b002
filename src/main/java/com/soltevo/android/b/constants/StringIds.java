/*
 * Holds 75 named int constants and no behaviour. Every value begins with 0x7f08, and together the
 * values use each number from 0x7f080000 to 0x7f08004a exactly once, with no gaps and no repeats.
 * Fields are declared in ascending name order, but the values do not follow that order, so neither
 * the first nor the last line shows the lowest or highest value. Being static final with constant
 * initialisers, the values are compiled into each class that reads them.
 */
package com.soltevo.android.b.constants;

/**
 * A name here may also appear in another constant class with a different value, as up does with
 * 0x7f090002 in ViewIds; the class name decides which value a reference gets, and importing the
 * bare name from both classes makes its use ambiguous and stops compilation.
 */
public final class StringIds {
	/**
	 * The list is sorted by name, not by number: abc_action_bar_home_description holds 0x7f08002d
	 * while the very next name, abc_action_bar_home_description_format, holds 0x7f080031.
	 */
	public static final int abc_action_bar_home_description = 0x7f08002d;
	public static final int abc_action_bar_home_description_format = 0x7f080031;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f080032;
	public static final int abc_action_bar_up_description = 0x7f08002e;
	public static final int abc_action_menu_overflow_description = 0x7f08002f;
	public static final int abc_action_mode_done = 0x7f08002c;
	public static final int abc_activity_chooser_view_see_all = 0x7f08003a;
	public static final int abc_activitychooserview_choose_application = 0x7f080039;
	public static final int abc_search_hint = 0x7f080034;
	public static final int abc_searchview_description_clear = 0x7f080036;
	public static final int abc_searchview_description_query = 0x7f080035;
	public static final int abc_searchview_description_search = 0x7f080033;
	public static final int abc_searchview_description_submit = 0x7f080037;
	public static final int abc_searchview_description_voice = 0x7f080038;
	public static final int abc_shareactionprovider_share_with = 0x7f08003c;
	public static final int abc_shareactionprovider_share_with_application = 0x7f08003b;
	public static final int abc_toolbar_collapse_description = 0x7f080030;
	/**
	 * The 17 abc_ names above hold exactly 0x7f08002c to 0x7f08003c; accept drops back to
	 * 0x7f080002, and the remaining values lie below 0x7f08002c or above 0x7f08003c.
	 */
	public static final int accept = 0x7f080002;
	public static final int allow = 0x7f080045;
	public static final int app_name = 0x7f08003e;
	public static final int application_error = 0x7f080046;
	public static final int auth_google_play_services_client_facebook_display_name = 0x7f080007;
	public static final int auth_google_play_services_client_google_display_name = 0x7f080006;
	public static final int back = 0x7f080040;
	public static final int buy_button = 0x7f080049;
	public static final int cast_notification_connected_message = 0x7f080009;
	public static final int cast_notification_connecting_message = 0x7f080008;
	public static final int cast_notification_disconnect = 0x7f08000a;
	public static final int check_license = 0x7f080042;
	public static final int checking_license = 0x7f080043;
	/**
	 * The 32 common_ names hold exactly 0x7f08000b to 0x7f08002a, in an order unrelated to their
	 * names; common_google_play_services_notification_ticker, near the end of the block, holds the
	 * lowest of them, 0x7f08000b.
	 */
	public static final int common_android_wear_notification_needs_update_text = 0x7f08000d;
	public static final int common_android_wear_update_text = 0x7f08001a;
	public static final int common_android_wear_update_title = 0x7f080018;
	public static final int common_google_play_services_api_unavailable_text = 0x7f080028;
	public static final int common_google_play_services_enable_button = 0x7f080016;
	public static final int common_google_play_services_enable_text = 0x7f080015;
	public static final int common_google_play_services_enable_title = 0x7f080014;
	public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f08000f;
	public static final int common_google_play_services_install_button = 0x7f080013;
	public static final int common_google_play_services_install_text_phone = 0x7f080011;
	public static final int common_google_play_services_install_text_tablet = 0x7f080012;
	public static final int common_google_play_services_install_title = 0x7f080010;
	public static final int common_google_play_services_invalid_account_text = 0x7f080020;
	public static final int common_google_play_services_invalid_account_title = 0x7f08001f;
	public static final int common_google_play_services_needs_enabling_title = 0x7f08000e;
	public static final int common_google_play_services_network_error_text = 0x7f08001e;
	public static final int common_google_play_services_network_error_title = 0x7f08001d;
	public static final int common_google_play_services_notification_needs_update_title = 0x7f08000c;
	public static final int common_google_play_services_notification_ticker = 0x7f08000b;
	public static final int common_google_play_services_sign_in_failed_text = 0x7f08002a;
	public static final int common_google_play_services_sign_in_failed_title = 0x7f080029;
	public static final int common_google_play_services_unknown_issue = 0x7f080021;
	public static final int common_google_play_services_unsupported_text = 0x7f080023;
	public static final int common_google_play_services_unsupported_title = 0x7f080022;
	public static final int common_google_play_services_update_button = 0x7f080024;
	public static final int common_google_play_services_update_text = 0x7f080019;
	public static final int common_google_play_services_update_title = 0x7f080017;
	public static final int common_google_play_services_updating_text = 0x7f08001c;
	public static final int common_google_play_services_updating_title = 0x7f08001b;
	public static final int common_open_on_phone = 0x7f080027;
	public static final int common_signin_button_text = 0x7f080025;
	public static final int common_signin_button_text_long = 0x7f080026;
	/**
	 * From here to the end the values jump between low numbers such as 0x7f080003 for decline and
	 * high ones such as 0x7f08004a for quit_button, the largest in this class, so 0x7f08004b is
	 * the smallest value above every one used here.
	 */
	public static final int create_calendar_message = 0x7f080005;
	public static final int create_calendar_title = 0x7f080004;
	public static final int decline = 0x7f080003;
	public static final int dont_allow = 0x7f080044;
	public static final int no_files = 0x7f08003f;
	public static final int quit_button = 0x7f08004a;
	public static final int status_bar_notification_info_overflow = 0x7f08003d;
	public static final int store_picture_message = 0x7f080001;
	public static final int store_picture_title = 0x7f080000;
	public static final int unlicensed_dialog_body = 0x7f080048;
	public static final int unlicensed_dialog_title = 0x7f080047;
	public static final int up = 0x7f080041;
	public static final int wallet_buy_button_place_holder = 0x7f08002b;
	
}
