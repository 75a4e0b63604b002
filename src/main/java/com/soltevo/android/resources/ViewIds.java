/*
 * Holds one int identifier per name, and the 169 fields take each number from 2131296256 to
 * 2131296424 exactly once. Upper-case names sort before lower-case ones in the declarations, so
 * the FILE_, INSTRUMENT_ and TRACK_ fields head the list even though their values lie in the upper
 * part of the range. Nineteen fields are blank finals that get their values in the static block,
 * which runs before any of them can be read. The others are constant variables that Java copies
 * into each use.
 */
package com.soltevo.android.resources;

public final class ViewIds {
    /**
     * The static block assigns 2131296421 here, which lies between discstr at 2131296420 and
     * editId at 2131296422.
     */
    public static final int CANCEL;
    /**
     * CHANNEL_INDEX gets 2131296383, the slot after the four TRACK_ fields at 2131296379 to
     * 2131296382, so all five form one run.
     */
    public static final int CHANNEL_INDEX;
    /**
     * FILE_CHECK_LAYOUT, FILE_CHECK, FILE_SIZE, FILE_DATE and FILE_EXTRA hold the consecutive
     * values 2131296373 to 2131296377.
     */
    public static final int FILE_CHECK = 2131296374;
    public static final int FILE_CHECK_LAYOUT = 2131296373;
    public static final int FILE_COPYRIGHT = 2131296397;
    public static final int FILE_DATE = 2131296376;
    public static final int FILE_EXTRA = 2131296377;
    /**
     * FILE_HEADING at 2131296367 sits between list at 2131296366 and FILE_PATH at 2131296368, and
     * the static block sets both of those.
     */
    public static final int FILE_HEADING = 2131296367;
    public static final int FILE_LINK;
    public static final int FILE_NAME;
    /**
     * FILE_COPYRIGHT, FILE_OPEN and FILE_LINK take 2131296397, 2131296398 and 2131296399. The last
     * of these comes from the static block.
     */
    public static final int FILE_OPEN = 2131296398;
    public static final int FILE_PATH;
    public static final int FILE_SIZE = 2131296375;
    public static final int FILE_TYPE;
    public static final int FILE_TYPE_LAYOUT = 2131296372;
    public static final int INSTRUMENT_NAME;
    /**
     * INSTRUMENT_SAMPLE at 2131296370 is the only initialized INSTRUMENT_ field. It lies between
     * INSTRUMENT_TYPE at 2131296369 and INSTRUMENT_NAME at 2131296371.
     */
    public static final int INSTRUMENT_SAMPLE = 2131296370;
    public static final int INSTRUMENT_TYPE;
    /**
     * OK is 2131296387, one above dontshowagain at 2131296386, while CANCEL is set apart at
     * 2131296421.
     */
    public static final int OK;
    public static final int TRACK_NAME;
    public static final int TRACK_NUM;
    public static final int TRACK_VIEW;
    public static final int TRACK_VIEW_LAYOUT;
    /**
     * URL_LINK at 2131296393 lies inside the help_ run from 2131296389 to 2131296395, between
     * help_next_text and help_image.
     */
    public static final int URL_LINK = 2131296393;
    /**
     * The fields from action0 through end_padder take 2131296407 to 2131296419 in one unbroken
     * run, right after filter at 2131296406.
     */
    public static final int action0 = 2131296407;
    public static final int action_bar = 2131296343;
    public static final int action_bar_activity_content = 2131296260;
    public static final int action_bar_container = 2131296342;
    public static final int action_bar_root = 2131296338;
    public static final int action_bar_spinner = 2131296259;
    public static final int action_bar_subtitle = 2131296315;
    public static final int action_bar_title = 2131296314;
    public static final int action_context_bar = 2131296344;
    public static final int action_divider = 2131296411;
    public static final int action_menu_divider = 2131296262;
    public static final int action_menu_presenter = 2131296263;
    public static final int action_mode_bar = 2131296340;
    public static final int action_mode_bar_stub = 2131296339;
    public static final int action_mode_close_button = 2131296316;
    public static final int activity_chooser_view_content = 2131296317;
    public static final int adjust_height = 2131296266;
    public static final int adjust_width = 2131296267;
    public static final int alertTitle = 2131296327;
    public static final int always = 2131296304;
    public static final int beginning = 2131296311;
    public static final int book_now = 2131296283;
    public static final int btnId = 2131296423;
    public static final int buttonPanel = 2131296333;
    public static final int buttons = 2131296384;
    public static final int buyButton = 2131296279;
    public static final int buy_now = 2131296284;
    public static final int buy_with_google = 2131296285;
    public static final int cancel_action = 2131296408;
    /**
     * cast_notification_id holds 2131296256, the lowest value in the class, with home and up next
     * at 2131296257 and 2131296258.
     */
    public static final int cast_notification_id = 2131296256;
    public static final int checkbox = 2131296335;
    public static final int chronometer = 2131296414;
    public static final int classic = 2131296287;
    public static final int collapseActionView = 2131296305;
    public static final int contentPanel = 2131296328;
    public static final int controls = 2131296388;
    /**
     * currDir, selectDir, selectSelections, defaultDir, dirList and empty take 2131296360 through
     * 2131296365, just above FILE_TYPE at 2131296358 and FILE_NAME at 2131296359.
     */
    public static final int currDir = 2131296360;
    public static final int custom = 2131296332;
    public static final int customPanel = 2131296331;
    public static final int decor_content_parent = 2131296341;
    public static final int defaultDir = 2131296363;
    public static final int default_activity_button = 2131296320;
    public static final int dialog = 2131296309;
    public static final int dirList = 2131296364;
    public static final int disableHome = 2131296293;
    public static final int discstr;
    public static final int donate_with_google = 2131296286;
    public static final int dontshowagain;
    /**
     * dontshowagainstr is 2131296385 and dontshowagain is 2131296386, so the two stay adjacent in
     * value even though they are set in different places.
     */
    public static final int dontshowagainstr = 2131296385;
    public static final int dropdown = 2131296310;
    public static final int editId = 2131296422;
    public static final int edit_query = 2131296345;
    public static final int empty = 2131296365;
    public static final int end = 2131296312;
    public static final int end_padder = 2131296419;
    public static final int expand_activities_button = 2131296318;
    public static final int expanded_menu = 2131296334;
    /**
     * filter and filterStr are blank finals whose values, 2131296406 and 2131296405, run in the
     * opposite order to their names, with scan just below at 2131296404.
     */
    public static final int filter;
    public static final int filterStr;
    public static final int grayscale = 2131296288;
    public static final int help_back = 2131296389;
    public static final int help_back_text = 2131296390;
    public static final int help_image = 2131296394;
    public static final int help_next = 2131296391;
    public static final int help_next_text = 2131296392;
    public static final int help_text = 2131296395;
    public static final int holo_dark = 2131296273;
    public static final int holo_light = 2131296274;
    public static final int home = 2131296257;
    public static final int homeAsUp = 2131296294;
    public static final int hybrid = 2131296269;
    public static final int icon = 2131296322;
    public static final int ifRoom = 2131296306;
    public static final int image = 2131296319;
    public static final int info = 2131296418;
    /**
     * A LayoutIds field has the same name with a different value, 2130903074 there against
     * 2131296396 here.
     */
    public static final int instrument_list = 2131296396;
    public static final int line1 = 2131296412;
    public static final int line3 = 2131296416;
    /**
     * The static block sets this blank final to 2131296366, so it cannot be used as a switch case
     * label the way the initialized fields can.
     */
    public static final int list;
    public static final int listMode = 2131296291;
    public static final int list_item = 2131296321;
    public static final int match_parent = 2131296281;
    public static final int media_actions = 2131296410;
    public static final int middle = 2131296313;
    public static final int monochrome = 2131296289;
    public static final int multiply = 2131296299;
    public static final int never = 2131296307;
    public static final int none = 2131296268;
    public static final int normal = 2131296270;
    public static final int parentPanel = 2131296324;
    public static final int production = 2131296275;
    public static final int progress_circular = 2131296264;
    public static final int progress_horizontal = 2131296265;
    public static final int radio = 2131296337;
    public static final int sandbox = 2131296276;
    public static final int satellite = 2131296271;
    public static final int scan;
    public static final int screen = 2131296300;
    public static final int scrollView = 2131296329;
    public static final int search_badge = 2131296347;
    public static final int search_bar = 2131296346;
    public static final int search_button = 2131296348;
    public static final int search_close_btn = 2131296353;
    public static final int search_edit_frame = 2131296349;
    public static final int search_go_btn = 2131296355;
    public static final int search_mag_icon = 2131296350;
    public static final int search_plate = 2131296351;
    public static final int search_src_text = 2131296352;
    public static final int search_voice_btn = 2131296356;
    public static final int selectDir = 2131296361;
    public static final int selectSelections = 2131296362;
    public static final int select_dialog_listview = 2131296357;
    public static final int selectionDetails = 2131296280;
    public static final int setstart = 2131296401;
    public static final int shortcut = 2131296336;
    public static final int showCustom = 2131296295;
    public static final int showHome = 2131296296;
    public static final int showTitle = 2131296297;
    public static final int slide = 2131296290;
    public static final int split_action_bar = 2131296261;
    public static final int src_atop = 2131296301;
    public static final int src_in = 2131296302;
    public static final int src_over = 2131296303;
    public static final int startlayout = 2131296400;
    public static final int startloop = 2131296402;
    public static final int status_bar_latest_event_content = 2131296409;
    public static final int strict_sandbox = 2131296277;
    public static final int submit_area = 2131296354;
    public static final int tabMode = 2131296292;
    public static final int terrain = 2131296272;
    public static final int test = 2131296278;
    public static final int text = 2131296417;
    public static final int text1 = 2131296378;
    public static final int text2 = 2131296415;
    public static final int textSpacerNoButtons = 2131296330;
    public static final int time = 2131296413;
    public static final int timeStart = 2131296403;
    public static final int title = 2131296323;
    public static final int title_template = 2131296326;
    public static final int topPanel = 2131296325;
    /**
     * track_list holds 2131296424, the highest value here, and shares its name with
     * LayoutIds.track_list at 2130903095.
     */
    public static final int track_list = 2131296424;
    /**
     * up is 2131296258 here and 2131230785 in StringIds, so the enclosing class decides which one
     * a reference means.
     */
    public static final int up = 2131296258;
    public static final int useLogo = 2131296298;
    public static final int withText = 2131296308;
    public static final int wrap_content = 2131296282;

    /**
     * The class declares no instance fields, so an instance adds nothing beyond the static values.
     */
    public ViewIds() {
    }

    static {
        // The assignments here need not follow declaration order; each blank final just has to be
        // assigned exactly once before the initializer ends. Leaving one out, or assigning one
        // twice, stops the class from compiling.
        list = 2131296366;
        CHANNEL_INDEX = 2131296383;
        TRACK_VIEW_LAYOUT = 2131296379;
        TRACK_VIEW = 2131296380;
        TRACK_NAME = 2131296381;
        TRACK_NUM = 2131296382;
        // The INSTRUMENT_ pair sits on either side of INSTRUMENT_SAMPLE's 2131296370, and
        // FILE_TYPE and FILE_NAME take 2131296358 and 2131296359, just below currDir.
        INSTRUMENT_TYPE = 2131296369;
        INSTRUMENT_NAME = 2131296371;
        FILE_NAME = 2131296359;
        FILE_PATH = 2131296368;
        FILE_TYPE = 2131296358;
        FILE_LINK = 2131296399;
        // Like the rest of this block, CANCEL and OK are read from the class at run time, so the
        // first read of any of them triggers this initializer.
        CANCEL = 2131296421;
        OK = 2131296387;
        dontshowagain = 2131296386;
        discstr = 2131296420;
        filter = 2131296406;
        filterStr = 2131296405;
        scan = 2131296404;
    }
}
