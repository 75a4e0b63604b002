/*
 * Holds named integer constants for color entries, read as R$color.name, in a class with no
 * methods. Most fields are initialised inline as compile-time constants, so code that reads them
 * copies the value in when that code is compiled. The two fields assigned in the static block are
 * read from this class at run time instead, and reading one of them first initialises the class.
 * Every value lies between 2131361792 and 2131361880, and no two fields share one.
 */
package com.google.android.gms;

public final class R$color
{
  public static final int common_action_bar_splitter = 2131361801;
  public static final int common_signin_btn_dark_text_default = 2131361792;
  public static final int common_signin_btn_dark_text_disabled = 2131361794;
  public static final int common_signin_btn_dark_text_focused = 2131361795;
  public static final int common_signin_btn_dark_text_pressed = 2131361793;
  public static final int common_signin_btn_default_background = 2131361800;
  public static final int common_signin_btn_light_text_default = 2131361796;
  public static final int common_signin_btn_light_text_disabled = 2131361798;
  public static final int common_signin_btn_light_text_focused = 2131361799;
  public static final int common_signin_btn_light_text_pressed = 2131361797;
  /**
   * Declared blank and given its value in the static block below; a blank final must be assigned
   * exactly once there or the class will not compile, and reads of it are not inlined into
   * callers.
   */
  public static final int common_signin_btn_text_dark;
  public static final int common_signin_btn_text_light;
  public static final int wallet_bright_foreground_disabled_holo_light = 2131361807;
  public static final int wallet_bright_foreground_holo_dark = 2131361802;
  public static final int wallet_bright_foreground_holo_light = 2131361808;
  public static final int wallet_dim_foreground_disabled_holo_dark = 2131361804;
  public static final int wallet_dim_foreground_holo_dark = 2131361803;
  public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131361806;
  public static final int wallet_dim_foreground_inverse_holo_dark = 2131361805;
  public static final int wallet_highlighted_text_holo_dark = 2131361812;
  public static final int wallet_highlighted_text_holo_light = 2131361811;
  public static final int wallet_hint_foreground_holo_dark = 2131361810;
  public static final int wallet_hint_foreground_holo_light = 2131361809;
  public static final int wallet_holo_blue_light = 2131361813;
  public static final int wallet_link_text_light = 2131361814;
  public static final int wallet_primary_text_holo_light = 2131361879;
  public static final int wallet_secondary_text_holo_dark = 2131361880;
  
  static
  {
    common_signin_btn_text_light = 2131361876;
    common_signin_btn_text_dark = 2131361875;
  }
}
