/*
 * Holds 169 named int constants and no behaviour. Every value starts with 0x7f09, and across the
 * whole class the values cover 0x7f090000 to 0x7f0900a8 with each number used once. The first
 * block is in ascending name order; most later blocks follow no order of name or value, and their
 * values are interleaved with those of the first block. As static final fields with constant
 * initialisers, the values are compiled into each class that reads them, so changing one needs
 * those classes rebuilt.
 */
package com.soltevo.android.b.constants;

/**
 * Some names repeat in other constant classes with other values: track_list is 0x7f030037 in
 * LayoutIds but 0x7f0900a8 here, instrument_list is 0x7f030022 against 0x7f09008c, and up is
 * 0x7f080041 in StringIds against 0x7f090002 here, so a reference must name the right class.
 */
public final class ViewIds {
	/**
	 * The 131 names from here to wrap_content are sorted by character code, which puts action0
	 * before action_bar because '0' sorts below '_', and buyButton before buy_now because
	 * uppercase letters sort below '_'.
	 */
	public static final int action0 = 0x7f090097;
	public static final int action_bar = 0x7f090057;
	public static final int action_bar_activity_content = 0x7f090004;
	public static final int action_bar_container = 0x7f090056;
	public static final int action_bar_root = 0x7f090052;
	public static final int action_bar_spinner = 0x7f090003;
	public static final int action_bar_subtitle = 0x7f09003b;
	public static final int action_bar_title = 0x7f09003a;
	public static final int action_context_bar = 0x7f090058;
	public static final int action_divider = 0x7f09009b;
	public static final int action_menu_divider = 0x7f090006;
	public static final int action_menu_presenter = 0x7f090007;
	public static final int action_mode_bar = 0x7f090054;
	public static final int action_mode_bar_stub = 0x7f090053;
	public static final int action_mode_close_button = 0x7f09003c;
	public static final int activity_chooser_view_content = 0x7f09003d;
	public static final int adjust_height = 0x7f09000a;
	public static final int adjust_width = 0x7f09000b;
	public static final int alertTitle = 0x7f090047;
	public static final int always = 0x7f090030;
	public static final int beginning = 0x7f090037;
	public static final int book_now = 0x7f09001b;
	public static final int btnId = 0x7f0900a7;
	public static final int buttonPanel = 0x7f09004d;
	public static final int buttons = 0x7f090080;
	public static final int buyButton = 0x7f090017;
	public static final int buy_now = 0x7f09001c;
	public static final int buy_with_google = 0x7f09001d;
	public static final int cancel_action = 0x7f090098;
	public static final int cast_notification_id = 0x7f090000;
	public static final int checkbox = 0x7f09004f;
	public static final int chronometer = 0x7f09009e;
	public static final int classic = 0x7f09001f;
	public static final int collapseActionView = 0x7f090031;
	public static final int contentPanel = 0x7f090048;
	public static final int controls = 0x7f090084;
	public static final int custom = 0x7f09004c;
	public static final int customPanel = 0x7f09004b;
	public static final int decor_content_parent = 0x7f090055;
	public static final int default_activity_button = 0x7f090040;
	public static final int dialog = 0x7f090035;
	public static final int disableHome = 0x7f090025;
	public static final int discstr = 0x7f0900a4;
	public static final int donate_with_google = 0x7f09001e;
	public static final int dontshowagain = 0x7f090082;
	public static final int dontshowagainstr = 0x7f090081;
	public static final int dropdown = 0x7f090036;
	public static final int edit_query = 0x7f090059;
	public static final int empty = 0x7f09006d;
	public static final int end = 0x7f090038;
	public static final int end_padder = 0x7f0900a3;
	public static final int expand_activities_button = 0x7f09003e;
	public static final int expanded_menu = 0x7f09004e;
	public static final int filter = 0x7f090096;
	public static final int filterStr = 0x7f090095;
	public static final int grayscale = 0x7f090020;
	public static final int help_back = 0x7f090085;
	public static final int help_back_text = 0x7f090086;
	public static final int help_image = 0x7f09008a;
	public static final int help_next = 0x7f090087;
	public static final int help_next_text = 0x7f090088;
	public static final int help_text = 0x7f09008b;
	public static final int holo_dark = 0x7f090011;
	public static final int holo_light = 0x7f090012;
	public static final int home = 0x7f090001;
	public static final int homeAsUp = 0x7f090026;
	public static final int hybrid = 0x7f09000d;
	public static final int icon = 0x7f090042;
	public static final int ifRoom = 0x7f090032;
	public static final int image = 0x7f09003f;
	public static final int info = 0x7f0900a2;
	public static final int line1 = 0x7f09009c;
	public static final int line3 = 0x7f0900a0;
	public static final int listMode = 0x7f090023;
	public static final int list_item = 0x7f090041;
	public static final int match_parent = 0x7f090019;
	public static final int media_actions = 0x7f09009a;
	public static final int middle = 0x7f090039;
	public static final int monochrome = 0x7f090021;
	public static final int multiply = 0x7f09002b;
	public static final int never = 0x7f090033;
	public static final int none = 0x7f09000c;
	public static final int normal = 0x7f09000e;
	public static final int parentPanel = 0x7f090044;
	public static final int production = 0x7f090013;
	public static final int progress_circular = 0x7f090008;
	public static final int progress_horizontal = 0x7f090009;
	public static final int radio = 0x7f090051;
	public static final int sandbox = 0x7f090014;
	public static final int satellite = 0x7f09000f;
	public static final int screen = 0x7f09002c;
	public static final int scrollView = 0x7f090049;
	public static final int search_badge = 0x7f09005b;
	public static final int search_bar = 0x7f09005a;
	public static final int search_button = 0x7f09005c;
	public static final int search_close_btn = 0x7f090061;
	public static final int search_edit_frame = 0x7f09005d;
	public static final int search_go_btn = 0x7f090063;
	public static final int search_mag_icon = 0x7f09005e;
	public static final int search_plate = 0x7f09005f;
	public static final int search_src_text = 0x7f090060;
	public static final int search_voice_btn = 0x7f090064;
	public static final int select_dialog_listview = 0x7f090065;
	public static final int selectionDetails = 0x7f090018;
	public static final int shortcut = 0x7f090050;
	public static final int showCustom = 0x7f090027;
	public static final int showHome = 0x7f090028;
	public static final int showTitle = 0x7f090029;
	public static final int slide = 0x7f090022;
	public static final int split_action_bar = 0x7f090005;
	public static final int src_atop = 0x7f09002d;
	public static final int src_in = 0x7f09002e;
	public static final int src_over = 0x7f09002f;
	public static final int status_bar_latest_event_content = 0x7f090099;
	public static final int strict_sandbox = 0x7f090015;
	public static final int submit_area = 0x7f090062;
	public static final int tabMode = 0x7f090024;
	public static final int terrain = 0x7f090010;
	public static final int test = 0x7f090016;
	public static final int text = 0x7f0900a1;
	/**
	 * text1 at 0x7f09007a sits inside the range 0x7f090074 to 0x7f09007f that the FILE_ and TRACK_
	 * fields below otherwise fill, so no new field can take that value.
	 */
	public static final int text1 = 0x7f09007a;
	public static final int text2 = 0x7f09009f;
	public static final int textSpacerNoButtons = 0x7f09004a;
	public static final int time = 0x7f09009d;
	public static final int title = 0x7f090043;
	public static final int title_template = 0x7f090046;
	public static final int topPanel = 0x7f090045;
	public static final int up = 0x7f090002;
	public static final int useLogo = 0x7f09002a;
	public static final int withText = 0x7f090034;
	public static final int wrap_content = 0x7f09001a;
	
	/**
	 * This block is ordered neither by name nor by value; it holds 0x7f090067, 0x7f09006f, and
	 * 0x7f090074 to 0x7f09007f except 0x7f09007a.
	 */
	public static final int FILE_DATE = 0x7f090078;
	public static final int FILE_CHECK = 0x7f090076;
	public static final int FILE_CHECK_LAYOUT = 0x7f090075;
	public static final int FILE_TYPE_LAYOUT = 0x7f090074;
	public static final int FILE_SIZE = 0x7f090077;
	public static final int FILE_EXTRA = 0x7f090079;
	public static final int TRACK_VIEW_LAYOUT = 0x7f09007b;
	public static final int TRACK_VIEW = 0x7f09007c;
	public static final int TRACK_NAME = 0x7f09007d;
	public static final int TRACK_NUM = 0x7f09007e;
	public static final int CHANNEL_INDEX = 0x7f09007f;
	public static final int FILE_HEADING = 0x7f09006f;
	public static final int FILE_NAME = 0x7f090067;

	/**
	 * These four take 0x7f09006e and 0x7f090068 to 0x7f09006a; the values in between, 0x7f09006b
	 * to 0x7f09006d, belong to defaultDir, dirList and the earlier empty.
	 */
	public static final int list = 0x7f09006e;
	public static final int currDir = 0x7f090068;
	public static final int selectDir = 0x7f090069;
	public static final int selectSelections = 0x7f09006a;

	/**
	 * This block rises by one per line, 0x7f090070 to 0x7f090073, just above FILE_HEADING's
	 * 0x7f09006f and below FILE_TYPE_LAYOUT's 0x7f090074.
	 */
	public static final int FILE_PATH = 0x7f090070;
	public static final int INSTRUMENT_TYPE = 0x7f090071;
	public static final int INSTRUMENT_SAMPLE = 0x7f090072;
	public static final int INSTRUMENT_NAME = 0x7f090073;
	
	/**
	 * FILE_TYPE takes 0x7f090066, right after select_dialog_listview's 0x7f090065, while the four
	 * fields after it sit between 0x7f090089 and 0x7f09008f, mixed in with help_image, help_text
	 * and instrument_list.
	 */
	public static final int FILE_TYPE = 0x7f090066;
	public static final int FILE_OPEN = 0x7f09008e;
	public static final int FILE_COPYRIGHT = 0x7f09008d;
	public static final int FILE_LINK = 0x7f09008f;
	public static final int URL_LINK = 0x7f090089;
	
	public static final int defaultDir = 0x7f09006b;
	public static final int dirList = 0x7f09006c;
	
	/**
	 * These five take 0x7f090090 to 0x7f090094 in the line order 0x7f090094, 0x7f090091,
	 * 0x7f090090, 0x7f090092, 0x7f090093, so the range is full even though the lines are not
	 * sorted.
	 */
	public static final int scan = 0x7f090094;
	public static final int setstart = 0x7f090091;
	public static final int startlayout = 0x7f090090;
	public static final int startloop = 0x7f090092;
	public static final int timeStart = 0x7f090093;
	
	public static final int OK = 0x7f090083;
	
	/**
	 * track_list holds 0x7f0900a8, the largest value in this class, so 0x7f0900a9 is the smallest
	 * value above every one in use; editId and CANCEL take 0x7f0900a6 and 0x7f0900a5, with btnId's
	 * 0x7f0900a7 between them.
	 */
	public static final int track_list = 0x7f0900a8;
	public static final int editId = 0x7f0900a6;
	public static final int CANCEL = 0x7f0900a5;
	
	/**
	 * instrument_list at 0x7f09008c falls between help_text at 0x7f09008b and FILE_COPYRIGHT at
	 * 0x7f09008d.
	 */
	public static final int instrument_list = 0x7f09008c;
	
}
