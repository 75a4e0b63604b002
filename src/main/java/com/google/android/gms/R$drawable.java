/*
 * Maps names of drawable entries to integer values through static final fields, in a class with no
 * methods. Fields set inline are compile-time constants that are copied into code that reads them.
 * The eight blank finals get their values in the static initialiser, so reading any of them loads
 * and initialises this class. Each value falls between 2130837587 and 2130837755 and is unique
 * within the class. Some names, such as common_signin_btn_text_dark, also appear in R$color with a
 * different value, so the enclosing class decides which entry is meant.
 */
package com.google.android.gms;

public final class R$drawable
{
  /**
   * The three numbered notification entries run consecutively from 2130837587 to 2130837589, and
   * the connecting and on entries assigned below continue the run with 2130837590 and 2130837591.
   */
  public static final int cast_ic_notification_0 = 2130837587;
  public static final int cast_ic_notification_1 = 2130837588;
  public static final int cast_ic_notification_2 = 2130837589;
  public static final int cast_ic_notification_connecting;
  public static final int cast_ic_notification_on;
  public static final int common_full_open_on_phone;
  public static final int common_ic_googleplayservices;
  public static final int common_signin_btn_icon_dark;
  public static final int common_signin_btn_icon_disabled_dark = 2130837611;
  public static final int common_signin_btn_icon_disabled_focus_dark = 2130837612;
  public static final int common_signin_btn_icon_disabled_focus_light = 2130837613;
  public static final int common_signin_btn_icon_disabled_light = 2130837614;
  public static final int common_signin_btn_icon_focus_dark = 2130837615;
  public static final int common_signin_btn_icon_focus_light = 2130837616;
  public static final int common_signin_btn_icon_light;
  public static final int common_signin_btn_icon_normal_dark = 2130837618;
  public static final int common_signin_btn_icon_normal_light = 2130837619;
  public static final int common_signin_btn_icon_pressed_dark = 2130837620;
  public static final int common_signin_btn_icon_pressed_light = 2130837621;
  public static final int common_signin_btn_text_dark;
  public static final int common_signin_btn_text_disabled_dark = 2130837623;
  public static final int common_signin_btn_text_disabled_focus_dark = 2130837624;
  public static final int common_signin_btn_text_disabled_focus_light = 2130837625;
  public static final int common_signin_btn_text_disabled_light = 2130837626;
  public static final int common_signin_btn_text_focus_dark = 2130837627;
  public static final int common_signin_btn_text_focus_light = 2130837628;
  public static final int common_signin_btn_text_light;
  public static final int common_signin_btn_text_normal_dark = 2130837630;
  public static final int common_signin_btn_text_normal_light = 2130837631;
  public static final int common_signin_btn_text_pressed_dark = 2130837632;
  public static final int common_signin_btn_text_pressed_light = 2130837633;
  public static final int ic_plusone_medium_off_client = 2130837676;
  public static final int ic_plusone_small_off_client = 2130837677;
  public static final int ic_plusone_standard_off_client = 2130837678;
  public static final int ic_plusone_tall_off_client = 2130837679;
  public static final int powered_by_google_dark = 2130837754;
  public static final int powered_by_google_light = 2130837755;
  
  static
  {
    // The order of these assignments does not matter, since no field here reads another; each
    // blank final above is assigned exactly once.
    cast_ic_notification_connecting = 2130837590;
    cast_ic_notification_on = 2130837591;
    common_full_open_on_phone = 2130837608;
    common_ic_googleplayservices = 2130837609;
    common_signin_btn_icon_dark = 2130837610;
    common_signin_btn_icon_light = 2130837617;
    common_signin_btn_text_dark = 2130837622;
    common_signin_btn_text_light = 2130837629;
  }
}
