/*
 * Holds one int constant per layout name, taking each value from 2130903040 to 2130903095 exactly
 * once across the 56 fields. Most fields get their value in the declaration, so they are constant
 * variables that Java substitutes at every use. Six are blank finals that the static block fills
 * in; reading one of these is an ordinary static field read, and it runs the class initializer
 * first.
 */
package com.soltevo.android.resources;

/**
 * Declaration order matches value order. For example, abc_action_bar_title_item is 2130903040 and
 * abc_action_bar_up_container is 2130903041. The slots left out of the declared values, such as
 * 2130903067 and 2130903068, belong to the static block's fields.
 */
public final class LayoutIds {
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    public static final int dir_row = 2130903065;
    public static final int directory_list = 2130903066;
    /**
     * This field has no initializer, so it is not a constant expression and cannot serve as a
     * switch case label or an annotation value. Its value, 2130903067, comes just after
     * directory_list's 2130903066.
     */
    public static final int fav_list;
    public static final int file_row;
    public static final int file_row_instrument = 2130903069;
    public static final int file_row_multsel = 2130903070;
    public static final int file_row_simple = 2130903071;
    public static final int file_row_tracks;
    public static final int help_hints = 2130903073;
    public static final int instrument_list = 2130903074;
    public static final int lesson_row = 2130903075;
    public static final int links_row;
    public static final int loop = 2130903077;
    public static final int main = 2130903078;
    public static final int main_pro = 2130903079;
    public static final int midi_scan_manager_list;
    /**
     * The notification_ fields run without a break from 2130903081 to 2130903088, right after
     * midi_scan_manager_list's 2130903080.
     */
    public static final int notification_media_action = 2130903081;
    public static final int notification_media_cancel_action = 2130903082;
    public static final int notification_template_big_media = 2130903083;
    public static final int notification_template_big_media_narrow = 2130903084;
    public static final int notification_template_lines = 2130903085;
    public static final int notification_template_media = 2130903086;
    public static final int notification_template_part_chronometer = 2130903087;
    public static final int notification_template_part_time = 2130903088;
    public static final int remember_dialog;
    public static final int select_dialog_item_material = 2130903090;
    public static final int select_dialog_multichoice_material = 2130903091;
    public static final int select_dialog_singlechoice_material = 2130903092;
    public static final int subactivity = 2130903093;
    public static final int support_simple_spinner_dropdown_item = 2130903094;
    public static final int track_list = 2130903095;

    /**
     * The class declares no instance fields, so an instance adds nothing beyond the static values.
     */
    public LayoutIds() {
    }

    static {
        // Each blank final must be assigned exactly once here, or the class does not compile. The
        // six values, 2130903067, 2130903068, 2130903072, 2130903076, 2130903080 and 2130903089,
        // are the ones missing from the initialized declarations.
        fav_list = 2130903067;
        file_row = 2130903068;
        file_row_tracks = 2130903072;
        links_row = 2130903076;
        midi_scan_manager_list = 2130903080;
        remember_dialog = 2130903089;
    }
}
