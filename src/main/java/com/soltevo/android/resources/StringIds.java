/*
 * Maps each string name to a fixed int identifier, and the 75 fields take every value from
 * 2131230720 to 2131230794 exactly once. Declarations run alphabetically but the values do not, so
 * neighbouring names can be far apart: accept is 2131230722 and the next name, allow, is
 * 2131230789. Two fields, back and up, are blank finals set in the static block. Unlike the rest,
 * they are not constant variables, and reading them runs the class initializer first.
 */
package com.soltevo.android.resources;

public final class StringIds {
    /**
     * The abc_ group covers 2131230764 through 2131230780. Its lowest value belongs to
     * abc_action_mode_done, not to the first name declared.
     */
    public static final int abc_action_bar_home_description = 2131230765;
    public static final int abc_action_bar_home_description_format = 2131230769;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230770;
    public static final int abc_action_bar_up_description = 2131230766;
    public static final int abc_action_menu_overflow_description = 2131230767;
    public static final int abc_action_mode_done = 2131230764;
    public static final int abc_activity_chooser_view_see_all = 2131230778;
    public static final int abc_activitychooserview_choose_application = 2131230777;
    public static final int abc_search_hint = 2131230772;
    public static final int abc_searchview_description_clear = 2131230774;
    public static final int abc_searchview_description_query = 2131230773;
    public static final int abc_searchview_description_search = 2131230771;
    public static final int abc_searchview_description_submit = 2131230775;
    public static final int abc_searchview_description_voice = 2131230776;
    public static final int abc_shareactionprovider_share_with = 2131230780;
    public static final int abc_shareactionprovider_share_with_application = 2131230779;
    public static final int abc_toolbar_collapse_description = 2131230768;
    public static final int accept = 2131230722;
    public static final int allow = 2131230789;
    public static final int app_name = 2131230782;
    public static final int application_error = 2131230790;
    public static final int auth_google_play_services_client_facebook_display_name = 2131230727;
    public static final int auth_google_play_services_client_google_display_name = 2131230726;
    /**
     * The static block sets this blank final to 2131230784. Because it is not a constant, it
     * cannot appear as a switch case label, unlike its initialized neighbours.
     */
    public static final int back;
    public static final int buy_button = 2131230793;
    public static final int cast_notification_connected_message = 2131230729;
    public static final int cast_notification_connecting_message = 2131230728;
    public static final int cast_notification_disconnect = 2131230730;
    public static final int check_license = 2131230786;
    public static final int checking_license = 2131230787;
    /**
     * The common_ group spans 2131230731 to 2131230762, in an order unrelated to the names. The
     * lowest value, 2131230731, belongs to the notification ticker entry further down.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131230733;
    public static final int common_android_wear_update_text = 2131230746;
    public static final int common_android_wear_update_title = 2131230744;
    public static final int common_google_play_services_api_unavailable_text = 2131230760;
    public static final int common_google_play_services_enable_button = 2131230742;
    public static final int common_google_play_services_enable_text = 2131230741;
    public static final int common_google_play_services_enable_title = 2131230740;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230735;
    public static final int common_google_play_services_install_button = 2131230739;
    public static final int common_google_play_services_install_text_phone = 2131230737;
    public static final int common_google_play_services_install_text_tablet = 2131230738;
    public static final int common_google_play_services_install_title = 2131230736;
    public static final int common_google_play_services_invalid_account_text = 2131230752;
    public static final int common_google_play_services_invalid_account_title = 2131230751;
    public static final int common_google_play_services_needs_enabling_title = 2131230734;
    public static final int common_google_play_services_network_error_text = 2131230750;
    public static final int common_google_play_services_network_error_title = 2131230749;
    public static final int common_google_play_services_notification_needs_update_title = 2131230732;
    public static final int common_google_play_services_notification_ticker = 2131230731;
    public static final int common_google_play_services_sign_in_failed_text = 2131230762;
    public static final int common_google_play_services_sign_in_failed_title = 2131230761;
    public static final int common_google_play_services_unknown_issue = 2131230753;
    public static final int common_google_play_services_unsupported_text = 2131230755;
    public static final int common_google_play_services_unsupported_title = 2131230754;
    public static final int common_google_play_services_update_button = 2131230756;
    public static final int common_google_play_services_update_text = 2131230745;
    public static final int common_google_play_services_update_title = 2131230743;
    public static final int common_google_play_services_updating_text = 2131230748;
    public static final int common_google_play_services_updating_title = 2131230747;
    public static final int common_open_on_phone = 2131230759;
    public static final int common_signin_button_text = 2131230757;
    public static final int common_signin_button_text_long = 2131230758;
    public static final int create_calendar_message = 2131230725;
    public static final int create_calendar_title = 2131230724;
    public static final int decline = 2131230723;
    public static final int dont_allow = 2131230788;
    /**
     * In value order, no_files at 2131230783 is followed by back at 2131230784 and up at
     * 2131230785 from the static block, and then by check_license at 2131230786.
     */
    public static final int no_files = 2131230783;
    public static final int quit_button = 2131230794;
    public static final int status_bar_notification_info_overflow = 2131230781;
    public static final int store_picture_message = 2131230721;
    /**
     * store_picture_title holds 2131230720, the lowest value in the class, and
     * store_picture_message holds the next one, 2131230721.
     */
    public static final int store_picture_title = 2131230720;
    public static final int unlicensed_dialog_body = 2131230792;
    public static final int unlicensed_dialog_title = 2131230791;
    /**
     * This has the same name as ViewIds.up but a different value, 2131230785, so only the
     * enclosing class tells the two identifiers apart.
     */
    public static final int up;
    public static final int wallet_buy_button_place_holder = 2131230763;

    /**
     * The class has no instance state, so constructing it gives access to nothing beyond the
     * static fields.
     */
    public StringIds() {
    }



    static {
        // Both assignments must stay here, exactly once each. Removing either one leaves a blank
        // final unassigned, and the class no longer compiles.
        back = 2131230784;
        up = 2131230785;
    }
}
