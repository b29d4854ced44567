/*
 * Holds int identifiers for the app's drawable resources, one public static final field per
 * drawable name, all in one class that cannot be instantiated. Callers read a field such as
 * R$drawable.abc_vector_test and pass the int to Android resource APIs, which turn it into the
 * actual image, shape or animation. The class has no logic and no mutable state, so reading a
 * field is the only way to use it. Every value starts with the 0x7f08 prefix, so the whole set
 * shares one package byte and one type byte. Values rise down the file but are not contiguous, so
 * no identifier should be computed from another by arithmetic.
 */
package com.dorvonix.ui;

/**
 * Being final with only a private constructor, the class works purely as a namespace of constants.
 * Its binary name matches the name a nested class drawable inside a class R of this package would
 * get. A class like that cannot exist alongside this one on the same classpath.
 */
public final class R$drawable {
  /**
   * Android resource identifiers pack three parts into one int. For example, 0x7f08000d splits
   * into package byte 0x7f, type byte 0x08 and entry index 0x000d, which is 13. As a decimal int
   * that is 2130706432 + 524288 + 13 = 2131230733. The top byte 0x7f is below 0x80, so every value
   * in this class is a positive int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000d;

  /**
   * Each field is a constant expression, so javac copies the literal into every class that reads
   * it. Changing a value here does not reach callers compiled earlier until they are recompiled as
   * well.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08000e;

  public static final int abc_btn_borderless_material = 0x7f08000f;

  public static final int abc_btn_check_material = 0x7f080010;

  public static final int abc_btn_check_material_anim = 0x7f080011;

  /**
   * This field and the next get adjacent entries 0x12 and 0x13 only because they sit next to each
   * other in the list. Adjacent values carry no meaning a caller can rely on, such as adding one
   * to move to the following drawable.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_colored_material = 0x7f080014;

  public static final int abc_btn_default_mtrl_shape = 0x7f080015;

  public static final int abc_btn_radio_material = 0x7f080016;

  public static final int abc_btn_radio_material_anim = 0x7f080017;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080018;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080019;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001a;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001b;

  /**
   * These are static final ints with constant initialisers, so they can serve directly as case
   * labels in a switch over a drawable identifier. Every value in the file is larger than the one
   * above it, so all are distinct and no two labels taken from this class clash.
   */
  public static final int abc_cab_background_internal_bg = 0x7f08001c;

  public static final int abc_cab_background_top_material = 0x7f08001d;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001e;

  public static final int abc_control_background_material = 0x7f08001f;

  public static final int abc_dialog_material_background = 0x7f080020;

  public static final int abc_edit_text_material = 0x7f080021;

  /**
   * No field holds 0, since the smallest value is 0x7f08000d. Code can therefore use 0 as a "no
   * drawable" marker without clashing with any constant here. Resources.getIdentifier also returns
   * 0 when it finds no resource with the given name.
   */
  public static final int abc_ic_ab_back_material = 0x7f080022;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080023;

  public static final int abc_ic_clear_material = 0x7f080024;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_go_search_api_material = 0x7f080026;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080027;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080028;

  public static final int abc_ic_menu_overflow_material = 0x7f080029;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002a;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002b;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002c;

  public static final int abc_ic_search_api_material = 0x7f08002d;

  public static final int abc_ic_star_black_16dp = 0x7f08002e;

  public static final int abc_ic_star_black_36dp = 0x7f08002f;

  public static final int abc_ic_star_black_48dp = 0x7f080030;

  public static final int abc_ic_star_half_black_16dp = 0x7f080031;

  public static final int abc_ic_star_half_black_36dp = 0x7f080032;

  public static final int abc_ic_star_half_black_48dp = 0x7f080033;

  public static final int abc_ic_voice_search_api_material = 0x7f080034;

  /**
   * Names that differ only in a suffix, such as this one and the next, get separate unrelated ints
   * (0x35 and 0x36). The class offers no way to go from one name to a related one, so callers
   * choosing between them must reference each field explicitly.
   */
  public static final int abc_item_background_holo_dark = 0x7f080035;

  public static final int abc_item_background_holo_light = 0x7f080036;

  public static final int abc_list_divider_material = 0x7f080037;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080038;

  public static final int abc_list_focused_holo = 0x7f080039;

  public static final int abc_list_longpressed_holo = 0x7f08003a;

  public static final int abc_list_pressed_holo_dark = 0x7f08003b;

  public static final int abc_list_pressed_holo_light = 0x7f08003c;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003d;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08003e;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08003f;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080040;

  public static final int abc_list_selector_holo_dark = 0x7f080041;

  public static final int abc_list_selector_holo_light = 0x7f080042;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080043;

  public static final int abc_popup_background_mtrl_mult = 0x7f080044;

  public static final int abc_ratingbar_indicator_material = 0x7f080045;

  public static final int abc_ratingbar_material = 0x7f080046;

  public static final int abc_ratingbar_small_material = 0x7f080047;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080048;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080049;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004a;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004b;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004c;

  public static final int abc_seekbar_thumb_material = 0x7f08004d;

  public static final int abc_seekbar_tick_mark_material = 0x7f08004e;

  public static final int abc_seekbar_track_material = 0x7f08004f;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080050;

  public static final int abc_spinner_textfield_background_material = 0x7f080051;

  public static final int abc_switch_thumb_material = 0x7f080052;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080053;

  public static final int abc_tab_indicator_material = 0x7f080054;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080055;

  public static final int abc_text_cursor_material = 0x7f080056;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080057;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080058;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080059;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08005a;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005b;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f08005c;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005d;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08005e;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005f;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080060;

  public static final int abc_textfield_search_material = 0x7f080061;

  /**
   * At entry 0x62, which is 98, this is the last abc_ field. The next prefix continues at 0x63
   * with no break, so the identifiers themselves do not mark where one name group ends and another
   * begins.
   */
  public static final int abc_vector_test = 0x7f080062;

  public static final int anythink_banner_close = 0x7f080063;

  public static final int anythink_bottom_media_control = 0x7f080064;

  public static final int anythink_browser_close_icon = 0x7f080065;

  public static final int anythink_browser_left_icon = 0x7f080066;

  public static final int anythink_browser_refresh_icon = 0x7f080067;

  public static final int anythink_browser_right_icon = 0x7f080068;

  public static final int anythink_browser_unleft_icon = 0x7f080069;

  public static final int anythink_browser_unright_icon = 0x7f08006a;

  public static final int anythink_cm_backward_disabled = 0x7f08006b;

  public static final int anythink_cm_backward_nor = 0x7f08006c;

  public static final int anythink_cm_backward_selected = 0x7f08006d;

  public static final int anythink_cm_circle_50black = 0x7f08006e;

  public static final int anythink_cm_end_animation = 0x7f08006f;

  public static final int anythink_cm_exits_nor = 0x7f080070;

  public static final int anythink_cm_exits_selected = 0x7f080071;

  public static final int anythink_cm_feedback_btn_bg = 0x7f080072;

  public static final int anythink_cm_feedback_choice_btn_bg = 0x7f080073;

  public static final int anythink_cm_feedback_choice_btn_bg_nor = 0x7f080074;

  public static final int anythink_cm_feedback_choice_btn_bg_pressed = 0x7f080075;

  public static final int anythink_cm_feedback_dialog_view_bg = 0x7f080076;

  public static final int anythink_cm_feedback_dialog_view_btn_bg = 0x7f080077;

  public static final int anythink_cm_forward_disabled = 0x7f080078;

  public static final int anythink_cm_forward_nor = 0x7f080079;

  public static final int anythink_cm_forward_selected = 0x7f08007a;

  public static final int anythink_cm_head = 0x7f08007b;

  public static final int anythink_cm_highlight = 0x7f08007c;

  public static final int anythink_cm_progress = 0x7f08007d;

  public static final int anythink_cm_refresh_nor = 0x7f08007e;

  public static final int anythink_cm_refresh_selected = 0x7f08007f;

  public static final int anythink_cm_tail = 0x7f080080;

  /**
   * The field after this one holds 0x83, not 0x82, so the entry numbers jump here. The first value
   * has entry 0x0d and the last has 0x216, which leaves room for 522 entries, yet the file
   * declares 315 fields. Entry indexes therefore cannot serve as positions in an array of
   * drawables.
   */
  public static final int anythink_confirm_dialog_btn_cta = 0x7f080081;

  public static final int anythink_core_icon_close = 0x7f080083;

  public static final int anythink_core_loading = 0x7f080084;

  public static final int anythink_expressad_alertview_bg = 0x7f080086;

  public static final int anythink_expressad_alertview_cancel_bg = 0x7f080087;

  public static final int anythink_expressad_alertview_cancel_bg_nor = 0x7f080088;

  public static final int anythink_expressad_alertview_cancel_bg_pressed = 0x7f080089;

  public static final int anythink_expressad_alertview_confirm_bg = 0x7f08008a;

  public static final int anythink_expressad_alertview_confirm_bg_nor = 0x7f08008b;

  public static final int anythink_expressad_alertview_confirm_bg_pressed = 0x7f08008c;

  public static final int anythink_expressad_backward = 0x7f08008d;

  public static final int anythink_expressad_exits = 0x7f08008e;

  public static final int anythink_expressad_forward = 0x7f08008f;

  public static final int anythink_expressad_progress_drawable = 0x7f080090;

  public static final int anythink_expressad_refresh = 0x7f080091;

  public static final int anythink_finger_media_control = 0x7f080092;

  public static final int anythink_icon_click_circle = 0x7f080093;

  public static final int anythink_icon_click_hand = 0x7f080094;

  public static final int anythink_icon_play_bg = 0x7f080095;

  public static final int anythink_interstitial_loading_default = 0x7f080096;

  /**
   * The value jumps from 0x96 on the field above to 0x9a here, a step of four. This is another
   * case where ordering holds but consecutive numbering does not.
   */
  public static final int anythink_myoffer_banner_close = 0x7f08009a;

  public static final int anythink_myoffer_base_close_icon = 0x7f08009b;

  public static final int anythink_myoffer_bg_banner = 0x7f08009c;

  public static final int anythink_myoffer_bg_banner_ad_choice = 0x7f08009d;

  public static final int anythink_myoffer_bg_bottom_banner = 0x7f08009f;

  public static final int anythink_myoffer_bg_btn_cta_banner = 0x7f0800a0;

  public static final int anythink_myoffer_bg_circle_white = 0x7f0800a4;

  public static final int anythink_myoffer_bg_feedback_button = 0x7f0800a5;

  public static final int anythink_myoffer_bg_feedback_dialog = 0x7f0800a6;

  public static final int anythink_myoffer_bg_feedback_submit = 0x7f0800a7;

  public static final int anythink_myoffer_bg_feedback_submit_normal = 0x7f0800a8;

  public static final int anythink_myoffer_bg_feedback_submit_pressed = 0x7f0800a9;

  public static final int anythink_myoffer_bg_feedback_textview = 0x7f0800aa;

  public static final int anythink_myoffer_bg_feedback_textview_color = 0x7f0800ab;

  public static final int anythink_myoffer_bg_feedback_textview_normal = 0x7f0800ac;

  public static final int anythink_myoffer_bg_feedback_textview_pressed = 0x7f0800ad;

  public static final int anythink_myoffer_bg_shake_border_thumb = 0x7f0800ae;

  public static final int anythink_myoffer_close_icon = 0x7f0800b0;

  public static final int anythink_myoffer_feedback_dialog_close = 0x7f0800b2;

  public static final int anythink_myoffer_feedback_icon = 0x7f0800b3;

  /**
   * The entry rises from 0xb3 to 0xbe, a step of 11, which is the largest step within the
   * anythink_ group. Code that iterates over a range of these values would hit entries with no
   * field in this class.
   */
  public static final int anythink_myoffer_guide_to_click_finger = 0x7f0800be;

  public static final int anythink_myoffer_half_screen_bg_feedback_normal = 0x7f0800bf;

  public static final int anythink_myoffer_half_screen_bg_feedback_pressed = 0x7f0800c0;

  public static final int anythink_myoffer_loading = 0x7f0800c8;

  public static final int anythink_myoffer_panel_textview_2 = 0x7f0800c9;

  public static final int anythink_myoffer_panel_textview_banner = 0x7f0800ca;

  public static final int anythink_myoffer_reward_icon = 0x7f0800ce;

  public static final int anythink_myoffer_right_arrow = 0x7f0800cf;

  public static final int anythink_myoffer_shake_icon = 0x7f0800d1;

  public static final int anythink_myoffer_splash_ad_label_bg = 0x7f0800d2;

  public static final int anythink_myoffer_splash_bg_info = 0x7f0800d3;

  public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f0800d4;

  public static final int anythink_myoffer_splash_bg_shake_hint_text = 0x7f0800d6;

  public static final int anythink_myoffer_splash_bg_skip = 0x7f0800d7;

  public static final int anythink_myoffer_splash_star = 0x7f0800d9;

  public static final int anythink_myoffer_splash_star_gray = 0x7f0800da;

  public static final int anythink_myoffer_video_mute_icon = 0x7f0800db;

  public static final int anythink_myoffer_video_mute_v2 = 0x7f0800dd;

  public static final int anythink_myoffer_video_no_mute_v2 = 0x7f0800de;

  public static final int anythink_myoffer_webview_bg_reload_button = 0x7f0800df;

  public static final int anythink_myoffer_webview_reload_icon = 0x7f0800e0;

  public static final int anythink_native_advanced_close_icon = 0x7f0800e1;

  public static final int anythink_order_layout_list_bg = 0x7f0800e2;

  public static final int anythink_reward_activity_ad_end_land_des_rl_hot = 0x7f0800e3;

  public static final int anythink_reward_close = 0x7f0800e4;

  public static final int anythink_reward_close_ec = 0x7f0800e5;

  public static final int anythink_reward_end_close_shape_oval = 0x7f0800e6;

  public static final int anythink_reward_end_land_shape = 0x7f0800e7;

  public static final int anythink_reward_end_pager_logo = 0x7f0800e8;

  public static final int anythink_reward_end_shape_oval = 0x7f0800e9;

  public static final int anythink_reward_flag_cn = 0x7f0800ea;

  public static final int anythink_reward_flag_en = 0x7f0800eb;

  public static final int anythink_reward_more_offer_default_bg = 0x7f0800ec;

  public static final int anythink_reward_notice = 0x7f0800ed;

  public static final int anythink_reward_shape_choice = 0x7f0800ef;

  public static final int anythink_reward_shape_choice_rl = 0x7f0800f0;

  public static final int anythink_reward_shape_end_pager = 0x7f0800f1;

  public static final int anythink_reward_shape_mf_selector = 0x7f0800f2;

  public static final int anythink_reward_shape_mof_like_normal = 0x7f0800f3;

  public static final int anythink_reward_shape_mof_like_pressed = 0x7f0800f4;

  public static final int anythink_reward_shape_order = 0x7f0800f5;

  public static final int anythink_reward_shape_order_history = 0x7f0800f6;

  public static final int anythink_reward_shape_progress = 0x7f0800f7;

  public static final int anythink_reward_shape_videoend_buttonbg = 0x7f0800f8;

  public static final int anythink_reward_sound_close = 0x7f0800f9;

  public static final int anythink_reward_sound_open = 0x7f0800fa;

  public static final int anythink_reward_user = 0x7f0800fb;

  public static final int anythink_reward_vast_end_close = 0x7f0800fc;

  public static final int anythink_reward_vast_end_ok = 0x7f0800fd;

  public static final int anythink_reward_video_icon = 0x7f0800fe;

  public static final int anythink_reward_video_progressbar_bg = 0x7f0800ff;

  public static final int anythink_reward_video_time_count_num_bg = 0x7f080100;

  public static final int anythink_shape_corners_bg = 0x7f080101;

  public static final int anythink_shape_splash_circle_14 = 0x7f080102;

  public static final int anythink_shape_splash_corners_14 = 0x7f080103;

  public static final int anythink_shape_splash_rightbottom_corners_10 = 0x7f080104;

  /**
   * The value 0x107 follows 0x104 on the field above. The same rule applies: only each field's own
   * literal is meaningful.
   */
  public static final int anythink_splash_ad = 0x7f080107;

  public static final int anythink_splash_ad_en = 0x7f080108;

  public static final int anythink_splash_ad_right_bottom_corner_en = 0x7f080109;

  public static final int anythink_splash_ad_right_bottom_corner_zh = 0x7f08010a;

  public static final int anythink_splash_btn_arrow_right = 0x7f08010b;

  public static final int anythink_splash_btn_circle = 0x7f08010c;

  public static final int anythink_splash_btn_finger = 0x7f08010d;

  public static final int anythink_splash_btn_go = 0x7f08010e;

  public static final int anythink_splash_btn_light = 0x7f08010f;

  public static final int anythink_splash_btn_shake = 0x7f080110;

  public static final int anythink_splash_button_bg_gray = 0x7f080111;

  public static final int anythink_splash_button_bg_gray_55 = 0x7f080112;

  public static final int anythink_splash_button_bg_green = 0x7f080113;

  public static final int anythink_splash_close_bg = 0x7f080114;

  public static final int anythink_splash_m_circle = 0x7f080115;

  public static final int anythink_splash_notice = 0x7f080116;

  public static final int anythink_splash_popview_close = 0x7f080119;

  public static final int anythink_splash_popview_default = 0x7f08011a;

  public static final int anythink_video_common_full_star = 0x7f08011b;

  public static final int anythink_video_common_full_while_star = 0x7f08011c;

  public static final int anythink_video_common_half_star = 0x7f08011d;

  /**
   * This field and the next share the avd_ prefix and hold consecutive entries 0x11e and 0x11f.
   * The field after them then jumps to 0x126, a step of seven.
   */
  public static final int avd_hide_password = 0x7f08011e;

  public static final int avd_show_password = 0x7f08011f;

  public static final int bg_check_mine = 0x7f080126;

  public static final int brvah_sample_footer_loading = 0x7f080128;

  public static final int brvah_sample_footer_loading_progress = 0x7f080129;

  public static final int btn_checkbox_checked_mtrl = 0x7f08012a;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08012b;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08012c;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08012d;

  public static final int btn_radio_off_mtrl = 0x7f08012e;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08012f;

  public static final int btn_radio_on_mtrl = 0x7f080130;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080131;

  /**
   * The value 0x137 follows 0x131 from the btn_ group, a step of six. The design_ fields then run
   * consecutively from 0x137 to 0x13b.
   */
  public static final int design_fab_background = 0x7f080137;

  public static final int design_ic_visibility = 0x7f080138;

  public static final int design_ic_visibility_off = 0x7f080139;

  public static final int design_password_eye = 0x7f08013a;

  public static final int design_snackbar_background = 0x7f08013b;

  /**
   * At entry 0x141, this field is the only edit_ one. The value above it is 0x13b and the value
   * below it is 0x143.
   */
  public static final int edit_cursor = 0x7f080141;

  public static final int ic_clock_black_24dp = 0x7f080143;

  public static final int ic_keyboard_black_24dp = 0x7f080144;

  public static final int ic_mtrl_checked_circle = 0x7f080147;

  public static final int ic_mtrl_chip_checked_black = 0x7f080148;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080149;

  public static final int ic_mtrl_chip_close_circle = 0x7f08014a;

  /**
   * At entry 0x14c, this is followed by 0x1db on the next field. That step of 0x1db − 0x14c = 475
   * − 332 = 143 is the largest between any two neighbouring fields in the class.
   */
  public static final int img_activation_tips_text = 0x7f08014c;

  public static final int material_ic_calendar_black_24dp = 0x7f0801db;

  public static final int material_ic_clear_black_24dp = 0x7f0801dc;

  public static final int material_ic_edit_black_24dp = 0x7f0801dd;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801de;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801df;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801e0;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801e1;

  public static final int mtrl_dialog_background = 0x7f0801e2;

  public static final int mtrl_dropdown_arrow = 0x7f0801e3;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0801e4;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0801e5;

  public static final int mtrl_ic_cancel = 0x7f0801e6;

  public static final int mtrl_ic_error = 0x7f0801e7;

  public static final int mtrl_popupmenu_background = 0x7f0801e8;

  public static final int mtrl_popupmenu_background_dark = 0x7f0801e9;

  public static final int mtrl_tabs_default_indicator = 0x7f0801ea;

  /**
   * The single navigation_ field sits at 0x1eb, directly between the mtrl_ run ending at 0x1ea and
   * the notification_ run starting at 0x1ec.
   */
  public static final int navigation_empty_icon = 0x7f0801eb;

  public static final int notification_action_background = 0x7f0801ec;

  public static final int notification_bg = 0x7f0801ed;

  public static final int notification_bg_low = 0x7f0801ee;

  public static final int notification_bg_low_normal = 0x7f0801ef;

  public static final int notification_bg_low_pressed = 0x7f0801f0;

  public static final int notification_bg_normal = 0x7f0801f1;

  public static final int notification_bg_normal_pressed = 0x7f0801f2;

  public static final int notification_icon_background = 0x7f0801f3;

  public static final int notification_template_icon_bg = 0x7f0801f4;

  public static final int notification_template_icon_low_bg = 0x7f0801f5;

  public static final int notification_tile_bg = 0x7f0801f6;

  public static final int notify_panel_notification_icon_bg = 0x7f0801f7;

  /**
   * The shape_ fields rise by one step each from 0x1fa to 0x211, with no jump inside the group.
   * Their names are used verbatim as declared.
   */
  public static final int shape_a492ff_5 = 0x7f0801fa;

  public static final int shape_aqi_one = 0x7f0801fb;

  public static final int shape_c04945_8 = 0x7f0801fc;

  public static final int shape_calendar_holiday = 0x7f0801fd;

  public static final int shape_calendar_left_2 = 0x7f0801fe;

  public static final int shape_calendar_other = 0x7f0801ff;

  public static final int shape_calendar_red = 0x7f080200;

  public static final int shape_calendar_red_left_2 = 0x7f080201;

  public static final int shape_calendar_red_right_2 = 0x7f080202;

  public static final int shape_calendar_right_2 = 0x7f080203;

  public static final int shape_calendar_work = 0x7f080204;

  public static final int shape_d3d6e6_xx_1 = 0x7f080205;

  public static final int shape_f0f5fb_10 = 0x7f080206;

  public static final int shape_f0f5fb_8_top = 0x7f080207;

  public static final int shape_f3dedd_5 = 0x7f080208;

  /**
   * The order follows characters, not numbers: shape_fff_10 (0x209) comes before shape_fff_15
   * (0x20a) and shape_fff_5 (0x20b), because '1' sorts before '5'. Code must not assume that a
   * numeric suffix in a name tracks the size of its value.
   */
  public static final int shape_fff_10 = 0x7f080209;

  public static final int shape_fff_15 = 0x7f08020a;

  public static final int shape_fff_5 = 0x7f08020b;

  public static final int shape_ffffff_10 = 0x7f08020c;

  public static final int shape_ffffff_5 = 0x7f08020d;

  public static final int shape_ffffff_7 = 0x7f08020e;

  public static final int shape_native_5 = 0x7f08020f;

  public static final int shape_tab_selector = 0x7f080210;

  public static final int shape_white_da8b85_5dp = 0x7f080211;

  /**
   * The value 0x214 follows 0x211 from the shape_ group, a step of three. The two tooltip_ fields
   * then close the list at 0x215 and 0x216.
   */
  public static final int test_custom_background = 0x7f080214;

  public static final int tooltip_frame_dark = 0x7f080215;

  /**
   * At 0x7f080216, which in decimal is 2130706432 + 524288 + 534 = 2131231254, this is the highest
   * value in the class. All identifiers here therefore lie between 2131230733 and 2131231254
   * inclusive.
   */
  public static final int tooltip_frame_light = 0x7f080216;

  /**
   * The constructor is private and empty, so code outside the class cannot write new R$drawable().
   * The fields are reached only through static access on the class name.
   */
  private R$drawable() {}
}
