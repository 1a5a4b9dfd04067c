package com.evnotec.sqsg;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int cz_background=0x7f010000;
        public static final int cz_black=0x7f010001;
        public static final int cz_blue=0x7f010002;
        public static final int cz_blue_deep=0x7f010003;
        public static final int cz_blue_lighter=0x7f010004;
        public static final int cz_btn_pressed=0x7f010005;
        public static final int cz_divider=0x7f010006;
        public static final int cz_gray_darker=0x7f010007;
        public static final int cz_gray_lighter=0x7f010008;
        public static final int cz_gray_more_lighter=0x7f010009;
        public static final int cz_gray_normal=0x7f01000a;
        public static final int cz_green=0x7f01000b;
        public static final int cz_green_light=0x7f01000c;
        public static final int cz_hint_color=0x7f01000d;
        public static final int cz_main_color=0x7f01000e;
        public static final int cz_orange=0x7f01000f;
        public static final int cz_red=0x7f010010;
        public static final int cz_red_light=0x7f010011;
        public static final int cz_title_btn_pressed=0x7f010012;
        public static final int cz_translucence=0x7f010013;
        public static final int cz_translucence_lighter=0x7f010014;
        public static final int cz_transparent=0x7f010015;
        public static final int cz_white=0x7f010016;
        public static final int egn_gray_pressed=0x7f010017;
    }
    public static final class dimen {
        public static final int cz_common_item_height=0x7f070000;
        public static final int cz_common_large=0x7f070001;
        public static final int cz_common_larger=0x7f070002;
        public static final int cz_common_little=0x7f070003;
        public static final int cz_common_medium=0x7f070004;
        public static final int cz_common_small=0x7f070005;
    }
    public static final class drawable {
        public static final int cz_close_normal=0x7f020001;
        public static final int cz_close_pressed=0x7f020002;
        public static final int cz_edit_input=0x7f020003;
        public static final int cz_logo=0x7f020004;
        public static final int cz_selector_btn_title=0x7f020005;
        public static final int cz_selector_close_btn=0x7f020006;
        public static final int cz_selector_dialog_btn=0x7f020007;
        public static final int cz_selector_dialog_btn_bottom=0x7f020008;
        public static final int cz_shape_dialog_round_corner=0x7f020009;
        public static final int cz_shape_dialog_title_bg=0x7f02000a;
        public static final int cz_title_back=0x7f02000b;
        public static final int cz_title_menu=0x7f02000c;
        public static final int ic_launcher=0x7f020000;
        public static final int qk_game_load01=0x7f02000d;
        public static final int qk_game_load02=0x7f02000e;
        public static final int qk_game_load03=0x7f02000f;
        public static final int qk_game_load04=0x7f020010;
        public static final int qk_game_load05=0x7f020011;
        public static final int qk_game_load06=0x7f020012;
        public static final int qk_game_load07=0x7f020013;
        public static final int qk_game_load08=0x7f020014;
        public static final int qk_game_loadbg=0x7f020015;
        public static final int qk_game_loading=0x7f020016;
    }
    public static final class id {
        public static final int cz_btn_pay=0x7f060001;
        public static final int cz_common_dialog_bottom_bar=0x7f060002;
        public static final int cz_common_dialog_btn_cancel=0x7f060003;
        public static final int cz_common_dialog_btn_divider=0x7f060004;
        public static final int cz_common_dialog_btn_ok=0x7f060005;
        public static final int cz_common_dialog_close_img=0x7f060006;
        public static final int cz_common_dialog_content=0x7f060007;
        public static final int cz_common_dialog_title_text=0x7f060008;
        public static final int cz_common_diaog_title_bar=0x7f060009;
        public static final int cz_common_layout=0x7f06000a;
        public static final int cz_common_title_bar=0x7f06000b;
        public static final int cz_dialog_btn_diver=0x7f06000c;
        public static final int cz_et_password=0x7f06000d;
        public static final int cz_et_username=0x7f06000e;
        public static final int cz_layer_back_image=0x7f06000f;
        public static final int cz_layer_right_image=0x7f060010;
        public static final int cz_layer_title_text=0x7f060011;
        public static final int cz_tv_dialog_message=0x7f060012;
        public static final int cz_tv_money=0x7f060013;
        public static final int cz_tv_pay_intro=0x7f060014;
        public static final int cz_tv_title=0x7f060015;
        public static final int qk_img_loading=0x7f060016;
        public static final int webview=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int cz_activity_recharge=0x7f030001;
        public static final int cz_dialog_common=0x7f030002;
        public static final int cz_dialog_common_bottom=0x7f030003;
        public static final int cz_dialog_common_text=0x7f030004;
        public static final int cz_dialog_common_titlebar=0x7f030005;
        public static final int cz_dialog_login=0x7f030006;
        public static final int cz_dialog_pay=0x7f030007;
        public static final int cz_dialog_register=0x7f030008;
        public static final int qk_game_view_loading=0x7f030009;
    }
    public static final class raw {
        public static final int chengzi_channel=0x7f080001;
        public static final int cz_ver=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int cz_change_account_success_and_ready_to_restart=0x7f040001;
        public static final int cz_check_your_network=0x7f040002;
        public static final int cz_comfirm_dialog_title=0x7f040003;
        public static final int cz_connecting_server_and_wait=0x7f040004;
        public static final int cz_dialog_cancel=0x7f040005;
        public static final int cz_dialog_ensure=0x7f040006;
        public static final int cz_exit_game=0x7f040007;
        public static final int cz_goto_login=0x7f040008;
        public static final int cz_goto_register=0x7f040009;
        public static final int cz_has_used_high_grade_test_account=0x7f04000a;
        public static final int cz_i_want_to_download=0x7f04000b;
        public static final int cz_if_sure_to_exit_game=0x7f04000c;
        public static final int cz_if_sure_to_logout_game=0x7f04000d;
        public static final int cz_input_password=0x7f04000e;
        public static final int cz_input_password_register=0x7f04000f;
        public static final int cz_input_username=0x7f040010;
        public static final int cz_input_username_register=0x7f040011;
        public static final int cz_knowed=0x7f040012;
        public static final int cz_login=0x7f040013;
        public static final int cz_login_failed=0x7f040014;
        public static final int cz_login_failed_and_try=0x7f040015;
        public static final int cz_login_success=0x7f040016;
        public static final int cz_login_unusual=0x7f040017;
        public static final int cz_logining_and_wait=0x7f040018;
        public static final int cz_logout_game_tips=0x7f040019;
        public static final int cz_messages_of_submit=0x7f04001a;
        public static final int cz_need_login_first=0x7f04001b;
        public static final int cz_order_cannot_be_empty=0x7f04001c;
        public static final int cz_order_submit_failed_and_try=0x7f04001d;
        public static final int cz_password=0x7f04001e;
        public static final int cz_pay_failed=0x7f04001f;
        public static final int cz_pay_need_login_first=0x7f040020;
        public static final int cz_pay_params_cannot_be_empty=0x7f040021;
        public static final int cz_pay_success=0x7f040022;
        public static final int cz_pay_title=0x7f040023;
        public static final int cz_pay_with_coin=0x7f040024;
        public static final int cz_paying_and_wait=0x7f040025;
        public static final int cz_price_must_lager_then_zero=0x7f040026;
        public static final int cz_pwd_cannot_be_empty=0x7f040027;
        public static final int cz_ready_to_accelerate=0x7f040028;
        public static final int cz_register=0x7f040029;
        public static final int cz_register_success=0x7f04002a;
        public static final int cz_register_unusual=0x7f04002b;
        public static final int cz_registering_and_wait=0x7f04002c;
        public static final int cz_rmb_unit=0x7f04002d;
        public static final int cz_sdk_not_init=0x7f04002e;
        public static final int cz_stop_accelerating=0x7f04002f;
        public static final int cz_submitting_order_and_waiting=0x7f040030;
        public static final int cz_use_test_account=0x7f040031;
        public static final int cz_username=0x7f040032;
        public static final int cz_username_cannot_be_empty=0x7f040033;
        public static final int cz_using_accelerate_mode=0x7f040034;
        public static final int cz_warm_hint_1=0x7f040035;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int CzSDK=0x7f050003;
        public static final int CzSDK_Divider=0x7f050004;
        public static final int CzSDK_Divider_Horizontal=0x7f050005;
        public static final int CzSDK_Divider_Vertical=0x7f050006;
        public static final int CzSdkDialog=0x7f050007;
        public static final int Theme_Dialog_Custom=0x7f050002;
        public static final int qk_game_style_loading=0x7f050008;
    }
}
