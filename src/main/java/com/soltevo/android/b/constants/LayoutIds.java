/*
 * Defines 56 named int constants and no behaviour, so the only rules to keep concern the values
 * themselves. Every value starts with 0x7f03, and together the values use each number from
 * 0x7f030000 to 0x7f030037 exactly once. Each field is static final with a constant initialiser,
 * so Java copies its value into every class that reads it at compile time, and a changed value
 * only reaches classes that are recompiled too.
 */
package com.soltevo.android.b.constants;

/**
 * The class is final and declares no constructor, so it cannot be extended, and an instance made
 * through the implicit public constructor would hold no state of its own.
 */
public final class LayoutIds {
	/**
	 * The names from here to track_list are in ascending character order and their values climb
	 * with them, except that 0x7f03001b, 0x7f03001d, 0x7f030022 and 0x7f030023 are skipped.
	 */
	public static final int abc_action_bar_title_item = 0x7f030000;
	public static final int abc_action_bar_up_container = 0x7f030001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
	public static final int abc_action_menu_item_layout = 0x7f030003;
	public static final int abc_action_menu_layout = 0x7f030004;
	public static final int abc_action_mode_bar = 0x7f030005;
	public static final int abc_action_mode_close_item_material = 0x7f030006;
	public static final int abc_activity_chooser_view = 0x7f030007;
	public static final int abc_activity_chooser_view_list_item = 0x7f030008;
	public static final int abc_alert_dialog_material = 0x7f030009;
	public static final int abc_dialog_title_material = 0x7f03000a;
	public static final int abc_expanded_menu_layout = 0x7f03000b;
	public static final int abc_list_menu_item_checkbox = 0x7f03000c;
	public static final int abc_list_menu_item_icon = 0x7f03000d;
	public static final int abc_list_menu_item_layout = 0x7f03000e;
	public static final int abc_list_menu_item_radio = 0x7f03000f;
	public static final int abc_popup_menu_item_layout = 0x7f030010;
	public static final int abc_screen_content_include = 0x7f030011;
	public static final int abc_screen_simple = 0x7f030012;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
	public static final int abc_screen_toolbar = 0x7f030014;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
	public static final int abc_search_view = 0x7f030016;
	public static final int abc_select_dialog_material = 0x7f030017;
	public static final int abc_simple_dropdown_hint = 0x7f030018;
	public static final int dir_row = 0x7f030019;
	public static final int directory_list = 0x7f03001a;
	public static final int file_row = 0x7f03001c;
	public static final int file_row_multsel = 0x7f03001e;
	public static final int file_row_simple = 0x7f03001f;
	public static final int file_row_tracks = 0x7f030020;
	public static final int help_hints = 0x7f030021;
	public static final int links_row = 0x7f030024;
	public static final int loop = 0x7f030025;
	public static final int main = 0x7f030026;
	public static final int main_pro = 0x7f030027;
	public static final int midi_scan_manager_list = 0x7f030028;
	public static final int notification_media_action = 0x7f030029;
	public static final int notification_media_cancel_action = 0x7f03002a;
	public static final int notification_template_big_media = 0x7f03002b;
	public static final int notification_template_big_media_narrow = 0x7f03002c;
	public static final int notification_template_lines = 0x7f03002d;
	public static final int notification_template_media = 0x7f03002e;
	public static final int notification_template_part_chronometer = 0x7f03002f;
	public static final int notification_template_part_time = 0x7f030030;
	public static final int remember_dialog = 0x7f030031;
	public static final int select_dialog_item_material = 0x7f030032;
	public static final int select_dialog_multichoice_material = 0x7f030033;
	public static final int select_dialog_singlechoice_material = 0x7f030034;
	public static final int subactivity = 0x7f030035;
	public static final int support_simple_spinner_dropdown_item = 0x7f030036;
	public static final int track_list = 0x7f030037;
	
	/**
	 * These fields fill exactly those gaps: fav_list sorts between directory_list (0x7f03001a) and
	 * file_row (0x7f03001c) and takes 0x7f03001b, so merging all names in sorted order gives an
	 * unbroken count from 0x7f030000.
	 */
	public static final int file_row_instrument = 0x7f03001d;
	public static final int fav_list = 0x7f03001b;
	public static final int lesson_row = 0x7f030023;
	
	/**
	 * The highest value in use is track_list's 0x7f030037, and each value must stay unique, since
	 * two equal constants could not both be case labels in one switch and any comparison would
	 * treat them as the same id.
	 */
	public static final int instrument_list = 0x7f030022;
}
