/*
 * Holds the integer ids of drawable images as compile-time constants, so other code can name an
 * image by a Java field instead of a bare number. The class has only public static final int
 * fields with literal values, and no methods or mutable state, so nothing needs setting up and no
 * call order applies. The 323 fields take values from 2130837504 to 2130837828, and no two fields
 * share a value. Every number in that span belongs to some field except 2130837729 and 2130837731.
 * Apart from the final field, the numeric order of the values matches the character-by-character
 * alphabetical order of the names.
 */
package com.soltevo.android.b.constants;

/**
 * Constants representing the drawable ids in the APK
 */
public final class DrawableIds {

        /**
         * The first 32 declarations, down to white_key_pressed_b9s, are out of numeric order: each
         * one fills a hole in the ascending run that starts further down. For example, the five
         * black_key_pressed constants take 2130837582 to 2130837586, which fall between black at
         * 2130837581 and cast_ic_notification_0 at 2130837587. Reading the file from the top
         * therefore does not list the ids in sequence, so to check whether a value is taken,
         * search the whole class.
         */
        public static final int black_key_pressed_b10 = 2130837582;
        public static final int black_key_pressed_b3 = 2130837583;
        public static final int black_key_pressed_b6 = 2130837584;
        public static final int black_key_pressed_b8 = 2130837585;
        public static final int black_key_pressed_r1 = 2130837586;
        /**
         * eye_32x32 at 2130837648 lies between exit_64x64 at 2130837647 and eye_48x48 at
         * 2130837649, which are declared in the long run below.
         */
        public static final int eye_32x32 = 2130837648;
        public static final int hand_32x32 = 2130837661;
        /**
         * help_empty and help_filter take 2130837663 and 2130837664, help_loadsong further down
         * takes 2130837665, and the three help entries after this pair continue at 2130837666 to
         * 2130837668.
         */
        public static final int help_empty = 2130837663;
        public static final int help_filter = 2130837664;
        public static final int help_midifiles = 2130837666;
        public static final int help_midisites = 2130837667;
        public static final int help_wrenchkey = 2130837668;
        /**
         * The menu ids interleave with ones declared below: menu_clock and menu_folder are
         * 2130837699 and 2130837700, menu_guitar is 2130837701, then menu_instruments and
         * menu_mode are 2130837702 and 2130837703, the two menu_notes entries are 2130837704 and
         * 2130837705, and menu_piano is 2130837706.
         */
        public static final int menu_clock = 2130837699;
        public static final int menu_folder = 2130837700;
        public static final int menu_instruments = 2130837702;
        public static final int menu_mode = 2130837703;
        public static final int menu_piano = 2130837706;
        /**
         * muted, at 2130837717, sits between mode_48x48 at 2130837716 and note at 2130837718.
         * note_64x64, at 2130837721, comes after note_48 at 2130837720 because '4' sorts before
         * '6'.
         */
        public static final int muted = 2130837717;
        public static final int note_64x64 = 2130837721;
        /**
         * pause, at 2130837726, comes just before pause_32x32 at 2130837727. A name that is a
         * prefix of another always gets the smaller id in this table.
         */
        public static final int pause = 2130837726;
        /**
         * piano7 is 2130837730. pause_48 is 2130837728 and piano_instructor is 2130837732, so
         * 2130837729 and 2130837731, on either side of this value, are held by no constant here.
         */
        public static final int piano7 = 2130837730;
        /**
         * piano_instructor_ii_64x64 is 2130837738, just after piano_instructor_icon_app at
         * 2130837737, because "ic" sorts before "ii".
         */
        public static final int piano_instructor_ii_64x64 = 2130837738;
        /**
         * play, at 2130837747, follows pianopro_64x64 at 2130837746 and precedes play_32x32 at
         * 2130837748.
         */
        public static final int play = 2130837747;
        /**
         * unmuted, at 2130837800, is placed between tuba_64x64 at 2130837799 and up_16x16 at
         * 2130837801, because "un" sorts before "up".
         */
        public static final int unmuted = 2130837800;
        /**
         * These suffixed white key entries pair with the plain ones declared near the end. For
         * example, white_key_pressed_b0 is 2130837812, b0fs is 2130837813, b0s is 2130837814 and
         * b11 is 2130837815. The ids then alternate plain and "s" up to b9s at 2130837826, so the
         * two groups must be read together to see the sequence.
         */
        public static final int white_key_pressed_b0fs = 2130837813;
        public static final int white_key_pressed_b0s = 2130837814;
        public static final int white_key_pressed_b11s = 2130837816;
        public static final int white_key_pressed_b2s = 2130837818;
        public static final int white_key_pressed_b4s = 2130837820;
        public static final int white_key_pressed_b5s = 2130837822;
        public static final int white_key_pressed_b7s = 2130837824;
        public static final int white_key_pressed_b9s = 2130837826;
        /**
         * This is the lowest value in the class. From here through black, 78 fields take
         * 2130837504 to 2130837581 one after another with no holes. Because each field is a static
         * final int with a literal value, javac copies the number into any class that reads it, so
         * a changed value only reaches those classes when they are recompiled.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
        public static final int abc_btn_borderless_material = 2130837505;
        public static final int abc_btn_check_material = 2130837506;
        public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
        public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
        public static final int abc_btn_default_mtrl_shape = 2130837509;
        public static final int abc_btn_radio_material = 2130837510;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
        public static final int abc_cab_background_internal_bg = 2130837517;
        public static final int abc_cab_background_top_material = 2130837518;
        public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
        public static final int abc_dialog_material_background_dark = 2130837520;
        public static final int abc_dialog_material_background_light = 2130837521;
        public static final int abc_edit_text_material = 2130837522;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
        public static final int abc_ic_clear_mtrl_alpha = 2130837524;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
        public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
        public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
        public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
        public static final int abc_item_background_holo_dark = 2130837535;
        public static final int abc_item_background_holo_light = 2130837536;
        public static final int abc_list_divider_mtrl_alpha = 2130837537;
        public static final int abc_list_focused_holo = 2130837538;
        public static final int abc_list_longpressed_holo = 2130837539;
        public static final int abc_list_pressed_holo_dark = 2130837540;
        public static final int abc_list_pressed_holo_light = 2130837541;
        public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
        public static final int abc_list_selector_background_transition_holo_light = 2130837543;
        public static final int abc_list_selector_disabled_holo_dark = 2130837544;
        public static final int abc_list_selector_disabled_holo_light = 2130837545;
        public static final int abc_list_selector_holo_dark = 2130837546;
        public static final int abc_list_selector_holo_light = 2130837547;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
        public static final int abc_popup_background_mtrl_mult = 2130837549;
        public static final int abc_ratingbar_full_material = 2130837550;
        public static final int abc_spinner_mtrl_am_alpha = 2130837551;
        public static final int abc_spinner_textfield_background_material = 2130837552;
        public static final int abc_switch_thumb_material = 2130837553;
        public static final int abc_switch_track_mtrl_alpha = 2130837554;
        public static final int abc_tab_indicator_material = 2130837555;
        public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
        public static final int abc_text_cursor_mtrl_alpha = 2130837557;
        public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
        public static final int abc_textfield_default_mtrl_alpha = 2130837559;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
        public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
        public static final int abc_textfield_search_material = 2130837562;
        public static final int about3_32x32 = 2130837563;
        public static final int about3_64x64 = 2130837564;
        public static final int about_32x32 = 2130837565;
        public static final int about_48x48 = 2130837566;
        public static final int about_64x64 = 2130837567;
        /**
         * accordion, at 2130837568, follows about_64x64 at 2130837567. "abo" sorts before "acc",
         * just as "abc" sorts before "abo" for the block above.
         */
        public static final int accordion = 2130837568;
        public static final int accordion_32x32 = 2130837569;
        public static final int accordion_64x64 = 2130837570;
        public static final int aguitar = 2130837571;
        public static final int aguitar_32x32 = 2130837572;
        public static final int aguitar_64x64 = 2130837573;
        public static final int apiano = 2130837574;
        public static final int apiano2_32x32 = 2130837575;
        public static final int apiano_32x32 = 2130837576;
        public static final int apiano_64x64 = 2130837577;
        public static final int apiano_pro_32x32 = 2130837578;
        public static final int apiano_pro_64x64 = 2130837579;
        public static final int back = 2130837580;
        public static final int black = 2130837581;
        /**
         * The step from black at 2130837581 to this 2130837587 is not a hole in the table, because
         * the five black_key_pressed constants at the top use 2130837582 to 2130837586.
         */
        public static final int cast_ic_notification_0 = 2130837587;
        public static final int cast_ic_notification_1 = 2130837588;
        public static final int cast_ic_notification_2 = 2130837589;
        public static final int cast_ic_notification_connecting = 2130837590;
        public static final int cast_ic_notification_on = 2130837591;
        public static final int cello = 2130837592;
        public static final int cello_32x32 = 2130837593;
        public static final int cello_64x64 = 2130837594;
        public static final int chords = 2130837595;
        public static final int clarinet = 2130837596;
        public static final int clarinet_32x32 = 2130837597;
        public static final int clarinet_64x64 = 2130837598;
        public static final int cleft = 2130837599;
        public static final int cleft_32x32 = 2130837600;
        public static final int cleft_64x64 = 2130837601;
        public static final int cleftr_32x32 = 2130837602;
        public static final int clock = 2130837603;
        public static final int clock_16x16 = 2130837604;
        public static final int clock_32x32 = 2130837605;
        public static final int clock_48x48 = 2130837606;
        public static final int clock_64x64 = 2130837607;
        /**
         * The common entries run in 26 consecutive ids, 2130837608 to 2130837633. Each name with a
         * disabled or focus part sorts before normal and pressed, which fixes their order.
         */
        public static final int common_full_open_on_phone = 2130837608;
        public static final int common_ic_googleplayservices = 2130837609;
        public static final int common_signin_btn_icon_dark = 2130837610;
        public static final int common_signin_btn_icon_disabled_dark = 2130837611;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837612;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837613;
        public static final int common_signin_btn_icon_disabled_light = 2130837614;
        public static final int common_signin_btn_icon_focus_dark = 2130837615;
        public static final int common_signin_btn_icon_focus_light = 2130837616;
        public static final int common_signin_btn_icon_light = 2130837617;
        public static final int common_signin_btn_icon_normal_dark = 2130837618;
        public static final int common_signin_btn_icon_normal_light = 2130837619;
        public static final int common_signin_btn_icon_pressed_dark = 2130837620;
        public static final int common_signin_btn_icon_pressed_light = 2130837621;
        public static final int common_signin_btn_text_dark = 2130837622;
        public static final int common_signin_btn_text_disabled_dark = 2130837623;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837624;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837625;
        public static final int common_signin_btn_text_disabled_light = 2130837626;
        public static final int common_signin_btn_text_focus_dark = 2130837627;
        public static final int common_signin_btn_text_focus_light = 2130837628;
        public static final int common_signin_btn_text_light = 2130837629;
        public static final int common_signin_btn_text_normal_dark = 2130837630;
        public static final int common_signin_btn_text_normal_light = 2130837631;
        public static final int common_signin_btn_text_pressed_dark = 2130837632;
        public static final int common_signin_btn_text_pressed_light = 2130837633;
        /**
         * custom_ad_view, at 2130837634, closes the run that began at cast_ic_notification_0. The
         * next values, 2130837635 onward, go to the down entries.
         */
        public static final int custom_ad_view = 2130837634;
        public static final int down_16x16 = 2130837635;
        public static final int down_32x32 = 2130837636;
        public static final int down_64x64 = 2130837637;
        public static final int drums = 2130837638;
        public static final int drums_32x32 = 2130837639;
        public static final int drums_64x64 = 2130837640;
        public static final int eguitar = 2130837641;
        public static final int eguitar_32x32 = 2130837642;
        public static final int eguitar_64x64 = 2130837643;
        public static final int empty = 2130837644;
        public static final int exit5_64x64 = 2130837645;
        public static final int exit_48x48 = 2130837646;
        public static final int exit_64x64 = 2130837647;
        /**
         * eye_48x48 resumes at 2130837649 because eye_32x32 took 2130837648 in the top group.
         */
        public static final int eye_48x48 = 2130837649;
        public static final int eye_64x64 = 2130837650;
        public static final int folder = 2130837651;
        public static final int folder_apps = 2130837652;
        public static final int folder_docs = 2130837653;
        public static final int folder_large = 2130837654;
        public static final int folder_movies = 2130837655;
        public static final int folder_music = 2130837656;
        public static final int folder_pics = 2130837657;
        public static final int folder_plain = 2130837658;
        public static final int guitarlite_64x64 = 2130837659;
        public static final int guitarpro_64x64 = 2130837660;
        /**
         * hand_64x64 is 2130837662, one above hand_32x32, which is declared at the top with
         * 2130837661.
         */
        public static final int hand_64x64 = 2130837662;
        /**
         * help_loadsong, at 2130837665, sits between help_filter at 2130837664 and help_midifiles
         * at 2130837666, both in the top group.
         */
        public static final int help_loadsong = 2130837665;
        public static final int horn = 2130837669;
        public static final int horn_32x32 = 2130837670;
        public static final int horn_64x64 = 2130837671;
        public static final int ic_launcher = 2130837672;
        public static final int ic_media_back = 2130837673;
        public static final int ic_media_next = 2130837674;
        public static final int ic_menu_find = 2130837675;
        public static final int ic_plusone_medium_off_client = 2130837676;
        public static final int ic_plusone_small_off_client = 2130837677;
        public static final int ic_plusone_standard_off_client = 2130837678;
        public static final int ic_plusone_tall_off_client = 2130837679;
        /**
         * key20 gets 2130837683, between key2 and key3, because names compare one character at a
         * time and "key2" is a prefix of "key20".
         */
        public static final int key0 = 2130837680;
        public static final int key1 = 2130837681;
        public static final int key2 = 2130837682;
        public static final int key20 = 2130837683;
        public static final int key3 = 2130837684;
        public static final int key4 = 2130837685;
        public static final int key5 = 2130837686;
        public static final int key6 = 2130837687;
        public static final int key7 = 2130837688;
        public static final int learn_mode = 2130837689;
        public static final int left = 2130837690;
        /**
         * left2 and left3 come before left_48x48 because digits sort before the underscore. left3r
         * follows left3 because a prefix sorts first.
         */
        public static final int left2 = 2130837691;
        public static final int left3 = 2130837692;
        public static final int left3r = 2130837693;
        public static final int left_48x48 = 2130837694;
        public static final int loop = 2130837695;
        public static final int loop_32x32 = 2130837696;
        public static final int loop_64x64 = 2130837697;
        public static final int main_head_selector = 2130837698;
        public static final int menu_guitar = 2130837701;
        public static final int menu_notes = 2130837704;
        public static final int menu_notes1 = 2130837705;
        public static final int mic = 2130837707;
        public static final int mic_32x32 = 2130837708;
        public static final int mic_64x64 = 2130837709;
        public static final int micr_32x32 = 2130837710;
        public static final int minus_24x24 = 2130837711;
        public static final int minus_24x24s = 2130837712;
        public static final int minus_32x32 = 2130837713;
        public static final int minus_64x64 = 2130837714;
        public static final int mode_32x32 = 2130837715;
        public static final int mode_48x48 = 2130837716;
        public static final int note = 2130837718;
        public static final int note_32x32 = 2130837719;
        public static final int note_48 = 2130837720;
        public static final int notes_32x32 = 2130837722;
        public static final int open_32x32 = 2130837723;
        public static final int open_48x48 = 2130837724;
        public static final int open_64x64 = 2130837725;
        /**
         * pause_32x32 and pause_48 take 2130837727 and 2130837728. The next id, 2130837729,
         * belongs to no field.
         */
        public static final int pause_32x32 = 2130837727;
        public static final int pause_48 = 2130837728;
        /**
         * piano_instructor starts at 2130837732, after the unused 2130837731 and after piano7 at
         * 2130837730 in the top group. "piano7" sorts before "piano_" because '7' is below '_'.
         */
        public static final int piano_instructor = 2130837732;
        public static final int piano_instructor1_64x64 = 2130837733;
        public static final int piano_instructor1_lite_64x64 = 2130837734;
        public static final int piano_instructor_38x38 = 2130837735;
        public static final int piano_instructor_64x64 = 2130837736;
        public static final int piano_instructor_icon_app = 2130837737;
        /**
         * The lite entries continue at 2130837739 because piano_instructor_ii_64x64, in the top
         * group, took 2130837738.
         */
        public static final int piano_instructor_lite_40 = 2130837739;
        public static final int piano_instructor_lite_512x512 = 2130837740;
        public static final int piano_instructor_lite_64x64 = 2130837741;
        public static final int piano_instructor_pro_64x64 = 2130837742;
        public static final int piano_large = 2130837743;
        public static final int piano_large_92x92 = 2130837744;
        public static final int pianolite_64x64 = 2130837745;
        public static final int pianopro_64x64 = 2130837746;
        /**
         * From here to tuba_64x64, 52 fields hold 2130837748 to 2130837799 with no holes.
         */
        public static final int play_32x32 = 2130837748;
        public static final int play_48 = 2130837749;
        public static final int plus_24x24 = 2130837750;
        public static final int plus_24x24s = 2130837751;
        public static final int plus_32x32 = 2130837752;
        public static final int plus_64x64 = 2130837753;
        public static final int powered_by_google_dark = 2130837754;
        public static final int powered_by_google_light = 2130837755;
        public static final int reel = 2130837756;
        public static final int reel_32x32 = 2130837757;
        public static final int reel_64x64 = 2130837758;
        public static final int reelb_48x48 = 2130837759;
        public static final int right = 2130837760;
        public static final int right2 = 2130837761;
        public static final int right3 = 2130837762;
        public static final int right3r = 2130837763;
        public static final int right_48x48 = 2130837764;
        public static final int rminus_32x32 = 2130837765;
        public static final int rminus_64x64 = 2130837766;
        public static final int round_button = 2130837767;
        public static final int rplus_32x32 = 2130837768;
        public static final int rplus_64x64 = 2130837769;
        public static final int saxophone = 2130837770;
        public static final int saxophone_32x32 = 2130837771;
        public static final int saxophone_64x64 = 2130837772;
        public static final int scales = 2130837773;
        public static final int search = 2130837774;
        public static final int search_32x32 = 2130837775;
        public static final int search_48x48 = 2130837776;
        public static final int search_64x64 = 2130837777;
        public static final int settings = 2130837778;
        public static final int settings3_32x32 = 2130837779;
        public static final int settings3_64x64 = 2130837780;
        public static final int stop = 2130837781;
        public static final int stop_32x32 = 2130837782;
        public static final int synth = 2130837783;
        public static final int synth_24x24 = 2130837784;
        public static final int synth_32x32 = 2130837785;
        /**
         * synth_32x32_1, at 2130837786, follows synth_32x32 at 2130837785 and comes before
         * synth_48x48, because the shorter name is a prefix of the longer one.
         */
        public static final int synth_32x32_1 = 2130837786;
        public static final int synth_48x48 = 2130837787;
        public static final int synth_64x64 = 2130837788;
        public static final int synth_64x64_1 = 2130837789;
        public static final int tracks = 2130837790;
        public static final int tracks_32x32 = 2130837791;
        public static final int tracks_48x48 = 2130837792;
        public static final int tracks_64x64 = 2130837793;
        public static final int trumpet = 2130837794;
        public static final int trumpet_32x32 = 2130837795;
        public static final int trumpet_64x64 = 2130837796;
        public static final int tuba = 2130837797;
        public static final int tuba_32x32 = 2130837798;
        public static final int tuba_64x64 = 2130837799;
        /**
         * up_16x16 continues at 2130837801 after unmuted at 2130837800, which is declared in the
         * top group.
         */
        public static final int up_16x16 = 2130837801;
        public static final int up_32x32 = 2130837802;
        public static final int up_64x64 = 2130837803;
        public static final int upgrade = 2130837804;
        public static final int upgrade_32x32 = 2130837805;
        public static final int upgrade_48x48 = 2130837806;
        public static final int upgrade_64x64 = 2130837807;
        public static final int violin = 2130837808;
        public static final int violin_32x32 = 2130837809;
        public static final int violin_64x64 = 2130837810;
        public static final int vol = 2130837811;
        /**
         * Each plain white key entry is followed in value by its suffixed form from the top group.
         * For example, white_key_pressed_b11 is 2130837815 and b11s is 2130837816.
         */
        public static final int white_key_pressed_b0 = 2130837812;
        public static final int white_key_pressed_b11 = 2130837815;
        public static final int white_key_pressed_b2 = 2130837817;
        public static final int white_key_pressed_b4 = 2130837819;
        public static final int white_key_pressed_b5 = 2130837821;
        public static final int white_key_pressed_b7 = 2130837823;
        public static final int white_key_pressed_b9 = 2130837825;
        /**
         * wood_32x32 is 2130837827, the highest value whose position matches the alphabetical
         * order of the names.
         */
        public static final int wood_32x32 = 2130837827;
        /**
         * This is the highest value, 2130837828, and the one break in the name order. By spelling
         * it would fall between notes_32x32 at 2130837722 and open_32x32 at 2130837723, so the id
         * of an entry cannot always be inferred from where its name sorts.
         */
        public static final int notification_template_icon_bg = 2130837828;
}
