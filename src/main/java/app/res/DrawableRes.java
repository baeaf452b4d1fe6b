/*
 * Maps 143 drawable names to int values that share the upper half 0x7f08 and rise from 0x7f080007
 * to 0x7f0800c7. Unlike the animator table, the sequence has holes, so the lower 16 bits are not
 * list positions and no value can be worked out from its neighbours. The class holds only
 * compile-time constants; no method reads or changes them.
 */
package app.res;

/**
 * Because every field is static final with a constant initializer, Java copies each value into the
 * classes compiled against it, so renumbering an entry here reaches those classes only after they
 * are recompiled too.
 */
public final class DrawableRes {

    /**
     * The first value is 0x7f080007, not 0x7f080000; no constant in this class holds 0x7f080000
     * through 0x7f080006.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    /**
     * Being plain ints, these values are not told apart by the type system from the 0x7f02 and
     * 0x7f0a constants of the other two classes; only the second byte differs.
     */
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    /**
     * Each value appears once in this class, and a new constant needs a number not already used:
     * two names sharing one value could not be told apart wherever only the int is passed, and as
     * case labels in one switch they would not compile.
     */
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    /**
     * Name order is by character code, so an underscore sorts before a lowercase letter:
     * abc_text_select_handle_right_mtrl_light at 0x7f080056 precedes
     * abc_textfield_activated_mtrl_alpha at 0x7f080057.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The avd_ pair sits at 0x7f08005d and 0x7f08005e, adjacent in value as in name order, and the
     * table keeps that match throughout: sorting by name and sorting by value give the same
     * sequence.
     */
    public static final int avd_hide_password = 0x7f08005d;
    /**
     * This closes the unbroken run that started at 0x7f080007, 88 constants one step apart, from
     * abc_ab_share_pack_mtrl_alpha to this entry at 0x7f08005e.
     */
    public static final int avd_show_password = 0x7f08005e;
    /**
     * The sequence jumps from 0x7f08005e to 0x7f080062, so 0x7f08005f, 0x7f080060 and 0x7f080061
     * belong to no name in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080062;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080063;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080064;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080065;
    public static final int btn_radio_off_mtrl = 0x7f080066;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080067;
    public static final int btn_radio_on_mtrl = 0x7f080068;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080069;
    /**
     * A larger hole follows: after 0x7f080069 the next value is 0x7f08007e, leaving the twenty
     * values 0x7f08006a to 0x7f08007d unused here, and to keep the ascending order a name inserted
     * at this point needs a value from that range.
     */
    public static final int design_bottom_navigation_item_background = 0x7f08007e;
    public static final int design_fab_background = 0x7f08007f;
    public static final int design_ic_visibility = 0x7f080080;
    public static final int design_ic_visibility_off = 0x7f080081;
    public static final int design_password_eye = 0x7f080082;
    public static final int design_snackbar_background = 0x7f080083;
    /**
     * From here entries are sparse: 0x7f080083 is followed by 0x7f08008b, skipping seven values,
     * and the next two steps skip five each, to 0x7f080091 and then 0x7f080097.
     */
    public static final int ic_clock_black_24dp = 0x7f08008b;
    public static final int ic_keyboard_black_24dp = 0x7f080091;
    /**
     * Four consecutive values, 0x7f080097 to 0x7f08009a, run through ic_mtrl_chip_close_circle
     * before the next gap of seven.
     */
    public static final int ic_mtrl_checked_circle = 0x7f080097;
    public static final int ic_mtrl_chip_checked_black = 0x7f080098;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080099;
    public static final int ic_mtrl_chip_close_circle = 0x7f08009a;
    /**
     * Another unbroken run begins at 0x7f0800a2 and covers twenty constants up to
     * navigation_empty_icon at 0x7f0800b5.
     */
    public static final int material_cursor_drawable = 0x7f0800a2;
    public static final int material_ic_calendar_black_24dp = 0x7f0800a3;
    public static final int material_ic_clear_black_24dp = 0x7f0800a4;
    public static final int material_ic_edit_black_24dp = 0x7f0800a5;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800a6;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800a7;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800a8;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800a9;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800aa;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800ab;
    /**
     * The mtrl_ names continue straight on from the material_ ones, 0x7f0800ab then 0x7f0800ac,
     * because the run from 0x7f0800a2 spans both groups without a break.
     */
    public static final int mtrl_dialog_background = 0x7f0800ac;
    public static final int mtrl_dropdown_arrow = 0x7f0800ad;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0800ae;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0800af;
    public static final int mtrl_ic_cancel = 0x7f0800b0;
    public static final int mtrl_ic_error = 0x7f0800b1;
    public static final int mtrl_popupmenu_background = 0x7f0800b2;
    public static final int mtrl_popupmenu_background_dark = 0x7f0800b3;
    public static final int mtrl_tabs_default_indicator = 0x7f0800b4;
    public static final int navigation_empty_icon = 0x7f0800b5;
    /**
     * Only 0x7f0800b6 is skipped before this entry; the notification names then take twelve
     * consecutive values, 0x7f0800b7 to 0x7f0800c2.
     */
    public static final int notification_action_background = 0x7f0800b7;
    public static final int notification_bg = 0x7f0800b8;
    public static final int notification_bg_low = 0x7f0800b9;
    public static final int notification_bg_low_normal = 0x7f0800ba;
    public static final int notification_bg_low_pressed = 0x7f0800bb;
    public static final int notification_bg_normal = 0x7f0800bc;
    public static final int notification_bg_normal_pressed = 0x7f0800bd;
    public static final int notification_icon_background = 0x7f0800be;
    public static final int notification_template_icon_bg = 0x7f0800bf;
    public static final int notification_template_icon_low_bg = 0x7f0800c0;
    public static final int notification_tile_bg = 0x7f0800c1;
    public static final int notify_panel_notification_icon_bg = 0x7f0800c2;
    /**
     * Two values, 0x7f0800c3 and 0x7f0800c4, are skipped here, and the last three constants end
     * the table at 0x7f0800c7, the highest value in the class.
     */
    public static final int test_custom_background = 0x7f0800c5;
    public static final int tooltip_frame_dark = 0x7f0800c6;
    public static final int tooltip_frame_light = 0x7f0800c7;
}
