/*
 * Holds the int identifiers of the app's mipmap images, one public static final field per image
 * name, for Android calls that take a resource id, such as setImageResource or Resources lookups.
 * The class has no state and no methods, and nothing can create an instance, so callers only read
 * the fields. Each field is a constant expression, so the Java compiler copies its value into any
 * class that reads it. A changed value here reaches such code only after that code is compiled
 * again.
 */
package vip.qqf.qfq_app;

/**
 * Final with a private constructor, so the class cannot be subclassed or instantiated and serves
 * only as a holder of names for ids.
 */
public final class R$mipmap {
    /**
     * This constructor is the only one, so code outside the class cannot create an instance.
     */
    private R$mipmap() {
    }

    /**
     * Every id shares the high part 0x7f0c, and the low 16 bits count up by one per field in the
     * order listed, starting here at 0x0000. The names run alphabetically, so adding or removing
     * an image can shift the values of every field after it.
     */
    public static final int bg_account_card = 0x7f0c0000;
    public static final int bg_check_in_dialog = 0x7f0c0001;
    public static final int bg_check_in_reward_v2 = 0x7f0c0002;
    public static final int bg_exercise_page_head = 0x7f0c0003;
    public static final int bg_float_package = 0x7f0c0004;
    public static final int bg_guide_text = 0x7f0c0005;
    public static final int bg_newcomer_reward_header = 0x7f0c0006;
    public static final int bg_newcomer_reward_v2 = 0x7f0c0007;
    public static final int bg_packet_withdraw = 0x7f0c0008;
    /**
     * The enabled and disabled versions of an image are separate ids, here 0x0008 and 0x0009, so
     * code that switches between them must pick the id itself.
     */
    public static final int bg_packet_withdraw_disabled = 0x7f0c0009;
    public static final int bg_qfq_wallet_dialog = 0x7f0c000a;
    public static final int bg_reward_v2 = 0x7f0c000b;
    public static final int bg_video_reward_coin = 0x7f0c000c;
    public static final int btn_check_in_packet = 0x7f0c000d;
    public static final int btn_check_in_packet_v2 = 0x7f0c000e;
    public static final int btn_float_package_open = 0x7f0c000f;
    public static final int btn_login_wx = 0x7f0c0010;
    public static final int btn_reward_v2 = 0x7f0c0011;
    public static final int btn_withdraw_in_account = 0x7f0c0012;
    public static final int btn_withdraw_tips = 0x7f0c0013;
    public static final int dialog_header = 0x7f0c0014;
    public static final int ic_about_us_feedback = 0x7f0c0015;
    public static final int ic_about_us_privacy = 0x7f0c0016;
    public static final int ic_about_us_protocol = 0x7f0c0017;
    public static final int ic_add_habit = 0x7f0c0018;
    public static final int ic_arrow_down = 0x7f0c0019;
    public static final int ic_back = 0x7f0c001a;
    public static final int ic_banana = 0x7f0c001b;
    public static final int ic_btn_withdraw = 0x7f0c001c;
    public static final int ic_btn_withdraw_disabled = 0x7f0c001d;
    public static final int ic_calculate_bmi = 0x7f0c001e;
    public static final int ic_check_in_font = 0x7f0c001f;
    public static final int ic_check_in_packet_title = 0x7f0c0020;
    public static final int ic_exercise_record = 0x7f0c0021;
    public static final int ic_exercise_tips1 = 0x7f0c0022;
    public static final int ic_exercise_tips2 = 0x7f0c0023;
    public static final int ic_exercise_tips3 = 0x7f0c0024;
    public static final int ic_float_packet = 0x7f0c0025;
    public static final int ic_float_packet_left = 0x7f0c0026;
    public static final int ic_float_packet_right = 0x7f0c0027;
    public static final int ic_gray_close = 0x7f0c0028;
    public static final int ic_guide_finger = 0x7f0c0029;
    /**
     * The ten habit ids are consecutive, so a number n from 1 to 10 maps to ic_habit_01 + (n - 1).
     * For example, 0x7f0c002a + 4 gives 0x7f0c002e, which is ic_habit_05. That arithmetic holds
     * only while no other name sorts between these entries.
     */
    public static final int ic_habit_01 = 0x7f0c002a;
    public static final int ic_habit_02 = 0x7f0c002b;
    public static final int ic_habit_03 = 0x7f0c002c;
    public static final int ic_habit_04 = 0x7f0c002d;
    public static final int ic_habit_05 = 0x7f0c002e;
    public static final int ic_habit_06 = 0x7f0c002f;
    public static final int ic_habit_07 = 0x7f0c0030;
    public static final int ic_habit_08 = 0x7f0c0031;
    public static final int ic_habit_09 = 0x7f0c0032;
    public static final int ic_habit_10 = 0x7f0c0033;
    public static final int ic_healthy_info = 0x7f0c0034;
    public static final int ic_launcher = 0x7f0c0035;
    public static final int ic_newcomer_font = 0x7f0c0036;
    public static final int ic_playground = 0x7f0c0037;
    public static final int ic_qfq_settings_checked = 0x7f0c0038;
    public static final int ic_qfq_settings_icon1 = 0x7f0c0039;
    public static final int ic_qfq_settings_unchecked = 0x7f0c003a;
    public static final int ic_qfq_wallet_detail = 0x7f0c003b;
    public static final int ic_qfq_wallet_package = 0x7f0c003c;
    public static final int ic_qfq_wallet_supplement = 0x7f0c003d;
    /**
     * Another enabled/disabled pair, at 0x003d and 0x003e, following the same sort order as the
     * pair above.
     */
    public static final int ic_qfq_wallet_supplement_disabled = 0x7f0c003e;
    public static final int ic_qfq_withdraw_detail_packet = 0x7f0c003f;
    public static final int ic_tips_close = 0x7f0c0040;
    public static final int ic_tips_walk = 0x7f0c0041;
    public static final int ic_tips_weight = 0x7f0c0042;
    public static final int ic_video = 0x7f0c0043;
    public static final int ic_video_reward_coin = 0x7f0c0044;
    public static final int ic_withdraw_help = 0x7f0c0045;
    public static final int ic_withdraw_tips_header = 0x7f0c0046;
    public static final int iv_verify_code_load_failed = 0x7f0c0047;
    public static final int nor_middle_close = 0x7f0c0048;
    public static final int pendant_icon = 0x7f0c0049;
    public static final int qfq_back_icon = 0x7f0c004a;
    public static final int qfq_black_circle_icon = 0x7f0c004b;
    public static final int qfq_close_icon = 0x7f0c004c;
    public static final int qfq_luckpan_dialog_dl_tv = 0x7f0c004d;
    public static final int qfq_page_ad_get_arrow = 0x7f0c004e;
    public static final int qfq_page_ad_get_redpack = 0x7f0c004f;
    public static final int qfq_pop_bcoin = 0x7f0c0050;
    public static final int qfq_pop_light = 0x7f0c0051;
    public static final int qfq_pop_scoin = 0x7f0c0052;
    public static final int qfq_popwindow_bg = 0x7f0c0053;
    public static final int qfq_pull_video_dialog_circle = 0x7f0c0054;
    public static final int qfq_pull_video_dialog_coin = 0x7f0c0055;
    public static final int qfq_pull_video_dialog_gift = 0x7f0c0056;
    public static final int qfq_pull_video_dialog_star = 0x7f0c0057;
    public static final int qfq_pull_video_dialog_text_bg = 0x7f0c0058;
    public static final int qfq_reward_countdown_black_close = 0x7f0c0059;
    public static final int qfq_reward_countdown_close = 0x7f0c005a;
    public static final int qfq_splash_bg = 0x7f0c005b;
    public static final int qfq_splash_bottom = 0x7f0c005c;
    public static final int qfq_splash_logo = 0x7f0c005d;
    public static final int qfq_splash_top = 0x7f0c005e;
    public static final int walk_count_notice_bg = 0x7f0c005f;
    /**
     * This is the last field, with low part 0x0060 (96), so the class holds 97 ids numbered 0
     * through 96 with no gaps.
     */
    public static final int walk_count_notice_inner_bg = 0x7f0c0060;
}
