package com.sylator;

public final class R {
    public static final class array {
        public static final int mycard_telco_code_list = 0x7f010000;
        public static final int upay_telco_code_list = 0x7f010001;
        public static final int vnpt_telco_code_list = 0x7f010002;
    }
    public static final class attr {
        public static final int auxiliary_view_position=0x7f020005;
        public static final int confirm_logout=0x7f020012;
        public static final int foreground_color=0x7f020014;
        public static final int horizontal_alignment=0x7f020017;
        public static final int is_cropped=0x7f02001a;
        public static final int login_text=0x7f02001c;
        public static final int logout_text=0x7f02001d;
        public static final int object_id=0x7f020026;
        public static final int object_type=0x7f020027;
        public static final int style=0x7f02002a;
        public static final int preset_size=0x7f020028;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f030000;
        public static final int com_facebook_button_background_color=0x7f030001;
        public static final int com_facebook_button_background_color_disabled=0x7f030002;
        public static final int com_facebook_button_background_color_pressed=0x7f030003;
        public static final int com_facebook_button_like_background_color_selected=0x7f030004;
        public static final int com_facebook_button_login_silver_background_color=0x7f030005;
        public static final int com_facebook_button_login_silver_background_color_pressed=0x7f030006;
        public static final int com_facebook_button_send_background_color=0x7f030007;
        public static final int com_facebook_button_send_background_color_pressed=0x7f030008;
        public static final int com_facebook_likeboxcountview_border_color=0x7f030009;
        public static final int com_facebook_likeboxcountview_text_color=0x7f03000a;
        public static final int com_facebook_likeview_text_color=0x7f03000b;
        public static final int com_facebook_share_button_text_color=0x7f03000c;
        public static final int mol_black=0x7f030022;
        public static final int mol_black_1=0x7f030023;
        public static final int mol_gray=0x7f030024;
        public static final int mol_gray_1=0x7f030025;
        public static final int mol_input_txtcolor=0x7f030026;
        public static final int mol_opertor=0x7f030027;
        public static final int mol_pink=0x7f030028;
        public static final int mol_red=0x7f030029;
        public static final int mol_text_red=0x7f03002a;
        public static final int mol_white=0x7f03002b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f040002;
        public static final int com_facebook_likeboxcountview_border_width=0x7f040003;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f040004;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f040005;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f040006;
        public static final int com_facebook_likeboxcountview_text_size=0x7f040007;
        public static final int com_facebook_likeview_edge_padding=0x7f040008;
        public static final int com_facebook_likeview_internal_padding=0x7f040009;
        public static final int com_facebook_likeview_text_size=0x7f04000a;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f04000b;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f04000c;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f04000d;
        public static final int com_facebook_share_button_compound_drawable_padding=0x7f04000e;
        public static final int com_facebook_share_button_padding_bottom=0x7f04000f;
        public static final int com_facebook_share_button_padding_left=0x7f040010;
        public static final int com_facebook_share_button_padding_right=0x7f040011;
        public static final int com_facebook_share_button_padding_top=0x7f040012;
        public static final int com_facebook_share_button_text_size=0x7f040013;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f040014;
        public static final int mol_activity_horizontal_margin=0x7f040015;
        public static final int mol_activity_vertical_margin=0x7f040016;
        public static final int mol_confirm_botton=0x7f040017;
        public static final int mol_confirm_text=0x7f040018;
        public static final int mol_dialog_width=0x7f040019;
        public static final int mol_info_height=0x7f04001a;
        public static final int mol_input_error_height=0x7f04001b;
        public static final int mol_item_small_text=0x7f04001c;
        public static final int mol_item_text=0x7f04001d;
        public static final int mol_item_text2=0x7f04001e;
        public static final int mol_line_distance=0x7f04001f;
        public static final int mol_line_pad_top=0x7f040020;
        public static final int mol_line_padding=0x7f040021;
        public static final int mol_line_padding_small=0x7f040022;
        public static final int mol_login_pin_height=0x7f040023;
        public static final int mol_padding_dialog_width=0x7f040024;
        public static final int mol_pagtogo_info=0x7f040025;
        public static final int mol_pay_line_height=0x7f040026;
        public static final int mol_payment_dialog_height=0x7f040027;
        public static final int mol_payment_minute=0x7f040028;
        public static final int mol_payment_state=0x7f040029;
        public static final int mol_paytogo_dialog=0x7f04002a;
        public static final int mol_paytogo_info=0x7f04002b;
        public static final int mol_pb_size=0x7f04002c;
        public static final int mol_pb_wait_height=0x7f04002d;
        public static final int mol_progressbar_height=0x7f04002e;
        public static final int mol_select_itme_height=0x7f04002f;
        public static final int mol_select_wallet_height=0x7f040030;
        public static final int mol_title_botton_padding=0x7f040031;
        public static final int mol_title_text=0x7f040032;
        public static final int mol_title_text_width=0x7f040033;
        public static final int mol_wallet_select_dialog_height=0x7f040034;
        public static final int mold_padding=0x7f040035;
    }
    public static final class drawable {
        public static final int account_text_color_blue=0x7f050000;
        public static final int com_facebook_button_background=0x7f050006;
        public static final int com_facebook_button_icon=0x7f050007;
        public static final int com_facebook_button_like_background=0x7f050008;
        public static final int com_facebook_button_like_icon_selected=0x7f050009;
        public static final int com_facebook_button_login_silver_background=0x7f05000a;
        public static final int com_facebook_button_send_background=0x7f05000b;
        public static final int com_facebook_button_send_icon=0x7f05000c;
        public static final int com_facebook_close=0x7f05000d;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f05000e;
        public static final int com_facebook_profile_picture_blank_square=0x7f05000f;
        public static final int com_facebook_tooltip_black_background=0x7f050010;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f050011;
        public static final int com_facebook_tooltip_black_topnub=0x7f050012;
        public static final int com_facebook_tooltip_black_xout=0x7f050013;
        public static final int com_facebook_tooltip_blue_background=0x7f050014;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f050015;
        public static final int com_facebook_tooltip_blue_topnub=0x7f050016;
        public static final int com_facebook_tooltip_blue_xout=0x7f050017;
        public static final int edit_error=0x7f050042;
        public static final int edit_ok=0x7f050043;
        public static final int facebook_login_background_color_blue=0x7f050044;
        public static final int hfb_application=0x7f050047;
        public static final int hfb_btn_normal=0x7f050048;
        public static final int hfb_btn_normal2=0x7f050049;
        public static final int hfb_btn_pressed=0x7f05004a;
        public static final int hfb_btn_pressed2=0x7f05004b;
        public static final int hfb_fail=0x7f05004c;
        public static final int hfb_succ=0x7f05004d;
        public static final int hfb_top_bg=0x7f05004e;
        public static final int hfb_top_logo=0x7f05004f;
        public static final int ic_launcher=0x7f050050;
        public static final int img_ais=0x7f050055;
        public static final int img_ais_down=0x7f050056;
        public static final int img_ais_up=0x7f050057;
        public static final int img_truemoney=0x7f050058;
        public static final int img_truemoney_down=0x7f050059;
        public static final int img_truemoney_up=0x7f05005a;
        public static final int input=0x7f05005b;
        public static final int input_border=0x7f05005c;
        public static final int input_box_border=0x7f05005d;
        public static final int logo=0x7f050060;
        public static final int messenger_bubble_large_blue=0x7f050061;
        public static final int messenger_bubble_large_white=0x7f050062;
        public static final int messenger_bubble_small_blue=0x7f050063;
        public static final int messenger_bubble_small_white=0x7f050064;
        public static final int messenger_button_blue_bg_round=0x7f050065;
        public static final int messenger_button_blue_bg_selector=0x7f050066;
        public static final int messenger_button_send_round_shadow=0x7f050067;
        public static final int messenger_button_white_bg_round=0x7f050068;
        public static final int messenger_button_white_bg_selector=0x7f050069;
        public static final int mol_btn_back=0x7f05006a;
        public static final int mol_btn_back_onclick=0x7f05006b;
        public static final int mol_btn_bg=0x7f05006c;
        public static final int mol_btn_unable=0x7f05006d;
        public static final int mol_click_back=0x7f05006e;
        public static final int mol_edit_bg=0x7f05006f;
        public static final int mol_folder=0x7f050070;
        public static final int mol_go=0x7f050071;
        public static final int mol_input_text_clear=0x7f050072;
        public static final int mol_logo=0x7f050073;
        public static final int mol_p2g=0x7f050074;
        public static final int mol_unfolder=0x7f050075;
        public static final int payeco_camera_clicked=0x7f050076;
        public static final int payeco_camera_normal=0x7f050077;
        public static final int payeco_plugin_checkbox_checked=0x7f050078;
        public static final int payeco_plugin_checkbox_normal=0x7f050079;
        public static final int payeco_plugin_radiobt_bg=0x7f05007a;
        public static final int payeco_plugin_radiobt_bg_checked=0x7f05007b;
        public static final int round_corner=0x7f050081;
        public static final int round_corner_white=0x7f050082;
        public static final int select_ok=0x7f050083;
        public static final int signing_test_color_green=0x7f050084;
        public static final int submit_registration_background_color_yello=0x7f050085;
        public static final int test_round_corner=0x7f050086;
        public static final int vealogo=0x7f050087;
    }
    public static final class id {
        public static final int Mycard_Button=0x7f060000;
        public static final int UPay_Button=0x7f060001;
        public static final int account_dialog_layout=0x7f060002;
        public static final int account_textView=0x7f060003;
        public static final int action_settings=0x7f060004;
        public static final int back_textView=0x7f06000c;
        public static final int bind_account_check_psw_editText=0x7f06000d;
        public static final int bind_account_email_editText=0x7f06000e;
        public static final int bind_account_psw_editText=0x7f06000f;
        public static final int bind_account_textView=0x7f060010;
        public static final int bind_account_username_editText=0x7f060011;
        public static final int bottom=0x7f060013;
        public static final int box_count=0x7f060014;
        public static final int button=0x7f060015;
        public static final int buyMsg=0x7f060017;
        public static final int cancel_bind_textView=0x7f06001b;
        public static final int cancel_change_textView=0x7f06001c;
        public static final int center=0x7f06001e;
        public static final int change_account_textView=0x7f06001f;
        public static final int change_password_textView=0x7f060020;
        public static final int change_psw_account_textView=0x7f060021;
        public static final int change_psw_new_editText=0x7f060022;
        public static final int change_psw_old_editText=0x7f060023;
        public static final int com_facebook_body_frame=0x7f060026;
        public static final int com_facebook_button_xout=0x7f060027;
        public static final int com_facebook_fragment_container=0x7f060028;
        public static final int com_facebook_login_activity_progress_bar=0x7f060029;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f06002a;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f06002b;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f06002c;
        public static final int consumeMsg=0x7f06002d;
        public static final int copywrite_label=0x7f06002e;
        public static final int entergame_textview=0x7f060032;
        public static final int facebook_bind_textView=0x7f060033;
        public static final int facebook_bind_textView_layout=0x7f060034;
        public static final int facebook_login_textView=0x7f060035;
        public static final int fbshare_listView=0x7f060036;
        public static final int forgot_account_editText=0x7f060037;
        public static final int google_play_Button=0x7f060039;
        public static final int greeting=0x7f06003e;
        public static final int imageView=0x7f060043;
        public static final int info=0x7f060044;
        public static final int inline=0x7f060045;
        public static final int item_like_view=0x7f060046;
        public static final int item_share_view=0x7f060047;
        public static final int large=0x7f060048;
        public static final int left=0x7f060049;
        public static final int login_button=0x7f06004b;
        public static final int login_forgot_passwort_textView=0x7f06004c;
        public static final int login_password_editText=0x7f06004d;
        public static final int login_textView=0x7f06004e;
        public static final int login_textView_layout=0x7f06004f;
        public static final int login_username_editText=0x7f060050;
        public static final int main_ui_container=0x7f060053;
        public static final int messenger_send_button=0x7f060055;
        public static final int mol_affirm=0x7f060056;
        public static final int mol_alter_msg=0x7f060057;
        public static final int mol_balance_state=0x7f060058;
        public static final int mol_cancel=0x7f060059;
        public static final int mol_description=0x7f06005a;
        public static final int mol_descriptionId=0x7f06005b;
        public static final int mol_despair=0x7f06005c;
        public static final int mol_email=0x7f06005d;
        public static final int mol_folder=0x7f06005e;
        public static final int mol_folder_content=0x7f06005f;
        public static final int mol_folder_image=0x7f060060;
        public static final int mol_is_banlance=0x7f060061;
        public static final int mol_is_selected=0x7f060062;
        public static final int mol_isfolder=0x7f060063;
        public static final int mol_line=0x7f060064;
        public static final int mol_loading_dialog=0x7f060065;
        public static final int mol_login=0x7f060066;
        public static final int mol_login_info=0x7f060067;
        public static final int mol_money_group=0x7f060068;
        public static final int mol_money_type=0x7f060069;
        public static final int mol_other_wallets=0x7f06006a;
        public static final int mol_other_wallets_btn=0x7f06006b;
        public static final int mol_pay_points=0x7f06006c;
        public static final int mol_pay_toall_money=0x7f06006d;
        public static final int mol_paytogo_clear=0x7f06006e;
        public static final int mol_paytogo_description=0x7f06006f;
        public static final int mol_paytogo_msisdn=0x7f060070;
        public static final int mol_paytogo_singin=0x7f060071;
        public static final int mol_paytogo_submit=0x7f060072;
        public static final int mol_phone_loading=0x7f060073;
        public static final int mol_phone_num=0x7f060074;
        public static final int mol_pin_Button=0x7f060075;
        public static final int mol_pin_code=0x7f060076;
        public static final int mol_pin_input=0x7f060077;
        public static final int mol_point_opertor=0x7f060078;
        public static final int mol_progress=0x7f060079;
        public static final int mol_selectorList=0x7f06007a;
        public static final int mol_serial_no=0x7f06007b;
        public static final int mol_ten_money=0x7f06007c;
        public static final int mol_three_five=0x7f06007d;
        public static final int mol_three_money=0x7f06007e;
        public static final int mol_total_money_points=0x7f06007f;
        public static final int mol_wait_info=0x7f060080;
        public static final int mol_wallet_Button=0x7f060081;
        public static final int mol_wallet_email=0x7f060082;
        public static final int mol_wallet_info=0x7f060083;
        public static final int mol_wallet_pay=0x7f060084;
        public static final int mol_wallet_pays=0x7f060085;
        public static final int mol_wallet_pwd=0x7f060086;
        public static final int mol_wallet_select_list=0x7f060087;
        public static final int mol_wallet_title_line=0x7f060088;
        public static final int mol_you_need_points=0x7f060089;
        public static final int mol_you_own_points=0x7f06008a;
        public static final int mycard_line=0x7f06008c;
        public static final int mycard_pin_charge=0x7f06008d;
        public static final int mycard_pin_code=0x7f06008e;
        public static final int mycard_serial_no=0x7f06008f;
        public static final int mycard_telco_code=0x7f060090;
        public static final int normal=0x7f060092;
        public static final int open_graph=0x7f060093;
        public static final int page=0x7f060094;
        public static final int pay_panel_Layout=0x7f060095;
        public static final int paypal_Button=0x7f060096;
        public static final int purchaseMsg=0x7f06009a;
        public static final int recharge_center_account_textView=0x7f06009c;
        public static final int recharge_center_amounts_payable_textView=0x7f06009d;
        public static final int recharge_center_goods_name_textView=0x7f06009e;
        public static final int register_email_editText=0x7f06009f;
        public static final int register_password_editText=0x7f0600a0;
        public static final int register_textView=0x7f0600a1;
        public static final int register_username_editText=0x7f0600a2;
        public static final int right=0x7f0600a4;
        public static final int shareCenterFBSubmit=0x7f0600a8;
        public static final int small=0x7f0600aa;
        public static final int standard=0x7f0600ab;
        public static final int submit_bind_textView=0x7f0600ad;
        public static final int submit_change_textView=0x7f0600ae;
        public static final int submit_textView=0x7f0600af;
        public static final int title=0x7f0600b3;
        public static final int title_textView=0x7f0600b4;
        public static final int top=0x7f0600b5;
        public static final int try_game_textView=0x7f0600b6;
        public static final int txt=0x7f0600b7;
        public static final int unknown=0x7f0600b8;
        public static final int upay_description=0x7f0600b9;
        public static final int upay_line=0x7f0600ba;
        public static final int upay_pin_charge=0x7f0600bb;
        public static final int upay_serial_no=0x7f0600bc;
        public static final int upay_telco_code=0x7f0600bd;
        public static final int vnpt_description=0x7f0600be;
        public static final int vnpt_line=0x7f0600bf;
        public static final int vnpt_pay_Button=0x7f0600c0;
        public static final int vnpt_pin_charge=0x7f0600c1;
        public static final int vnpt_pin_code=0x7f0600c2;
        public static final int vnpt_serial_no=0x7f0600c3;
        public static final int vnpt_telco_code=0x7f0600c4;
    }
    public static final class layout {
        public static final int account_dialog_view_layout=0x7f080000;
        public static final int bind_account_view_layout=0x7f080001;
        public static final int change_password_view_layout=0x7f080002;
        public static final int com_facebook_activity_layout=0x7f080003;
        public static final int com_facebook_login_fragment=0x7f080004;
        public static final int com_facebook_tooltip_bubble=0x7f080005;
        public static final int facebookshare_view_item_layout=0x7f080006;
        public static final int facebookshare_view_layout=0x7f080007;
        public static final int forgot_password_view_layouy=0x7f080008;
        public static final int google_layout=0x7f08000a;
        public static final int login_view_layout=0x7f08000b;
        public static final int main=0x7f08000c;
        public static final int messenger_button_send_blue_large=0x7f08000d;
        public static final int messenger_button_send_blue_round=0x7f08000e;
        public static final int messenger_button_send_blue_small=0x7f08000f;
        public static final int messenger_button_send_white_large=0x7f080010;
        public static final int messenger_button_send_white_round=0x7f080011;
        public static final int messenger_button_send_white_small=0x7f080012;
        public static final int mol_msg_dialog=0x7f080013;
        public static final int mol_p2g_dialog=0x7f080014;
        public static final int mol_pin_input_dialog=0x7f080015;
        public static final int mol_wait_dialog=0x7f080016;
        public static final int mol_wall_login=0x7f080017;
        public static final int mol_wall_pay=0x7f080018;
        public static final int mol_wall_select=0x7f080019;
        public static final int mol_wallet_select_item=0x7f08001a;
        public static final int mycard_input_dialog=0x7f08001b;
        public static final int recharge_layout=0x7f08001c;
        public static final int register_view_layout=0x7f08001d;
        public static final int transit_before_entering_game_view_layout=0x7f08001f;
        public static final int transit_before_entering_game_view_layout_new=0x7f080020;
        public static final int upay_input_dialog=0x7f080021;
        public static final int vi_login_view_layout=0x7f080022;
        public static final int vnpt_input_dialog=0x7f080023;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int accountBind=0x7f0c0001;
        public static final int accountChange=0x7f0c0002;
        public static final int accountChangePwd=0x7f0c0003;
        public static final int accountEnter=0x7f0c0004;
        public static final int accountUname=0x7f0c0005;
        public static final int action_settings=0x7f0c0006;
        public static final int alterDialogConfirm=0x7f0c0007;
        public static final int alterDialogNo=0x7f0c0008;
        public static final int alterDialogTitle=0x7f0c0009;
        public static final int app_name=0x7f0c000a;
        public static final int bindAccount=0x7f0c000d;
        public static final int bindAccountEmail=0x7f0c000e;
        public static final int bindCancel=0x7f0c000f;
        public static final int bindCheck=0x7f0c0010;
        public static final int bindEmailInit=0x7f0c0011;
        public static final int bindMima=0x7f0c0012;
        public static final int bindPwd=0x7f0c0013;
        public static final int bindPwdError=0x7f0c0014;
        public static final int bindSubmit=0x7f0c0015;
        public static final int bindSuccess=0x7f0c0016;
        public static final int bindTitle=0x7f0c0017;
        public static final int bindUname=0x7f0c0018;
        public static final int binded=0x7f0c0019;
        public static final int bindtoFackbook=0x7f0c001a;
        public static final int cancel=0x7f0c001b;
        public static final int cancelLogin=0x7f0c001c;
        public static final int cancelled=0x7f0c001d;
        public static final int changeCancel=0x7f0c0021;
        public static final int changeNewPwd=0x7f0c0022;
        public static final int changeNewPwdCheck=0x7f0c0023;
        public static final int changeNewPwdHint=0x7f0c0024;
        public static final int changeOldPwd=0x7f0c0025;
        public static final int changeOldPwdHint=0x7f0c0026;
        public static final int changePswAccount=0x7f0c0027;
        public static final int changePswUsername=0x7f0c0028;
        public static final int changePwdError=0x7f0c0029;
        public static final int changeSubmit=0x7f0c002a;
        public static final int changeSuccess=0x7f0c002b;
        public static final int changeTitle=0x7f0c002c;
        public static final int com_facebook_image_download_unknown_error=0x7f0c002d;
        public static final int com_facebook_internet_permission_error_message=0x7f0c002e;
        public static final int com_facebook_internet_permission_error_title=0x7f0c002f;
        public static final int com_facebook_like_button_liked=0x7f0c0030;
        public static final int com_facebook_like_button_not_liked=0x7f0c0031;
        public static final int com_facebook_loading=0x7f0c0032;
        public static final int com_facebook_loginview_cancel_action=0x7f0c0033;
        public static final int com_facebook_loginview_log_in_button=0x7f0c0034;
        public static final int com_facebook_loginview_log_in_button_long=0x7f0c0035;
        public static final int com_facebook_loginview_log_out_action=0x7f0c0036;
        public static final int com_facebook_loginview_log_out_button=0x7f0c0037;
        public static final int com_facebook_loginview_logged_in_as=0x7f0c0038;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0c0039;
        public static final int com_facebook_send_button_text=0x7f0c003a;
        public static final int com_facebook_share_button_text=0x7f0c003b;
        public static final int com_facebook_tooltip_default=0x7f0c003c;
        public static final int copywrite=0x7f0c005d;
        public static final int error=0x7f0c0061;
        public static final int exception=0x7f0c0062;
        public static final int facebookLoginButton=0x7f0c0063;
        public static final int facebookLoginButton_Land=0x7f0c0064;
        public static final int framework_tips_ServerRespondDataIsNoErrorCodeField=0x7f0c0067;
        public static final int framework_tips_gp_error=0x7f0c0068;
        public static final int framework_tips_netRequestBean_valid_test_EmailIsNull=0x7f0c0069;
        public static final int framework_tips_netRequestBean_valid_test_FirstLoginSecondCallGetOrderSignature=0x7f0c006a;
        public static final int framework_tips_netRequestBean_valid_test_FirstLoginSecondChangePassword=0x7f0c006b;
        public static final int framework_tips_netRequestBean_valid_test_NewPasswordIsNull=0x7f0c006c;
        public static final int framework_tips_netRequestBean_valid_test_OldPasswordIsNull=0x7f0c006d;
        public static final int framework_tips_netRequestBean_valid_test_PasswordIsNull=0x7f0c006e;
        public static final int framework_tips_netRequestBean_valid_test_RequestBeanTypeError=0x7f0c006f;
        public static final int framework_tips_netRequestBean_valid_test_UsernameIsNull=0x7f0c0070;
        public static final int framework_tips_netRequestBean_valid_test_channelIsNull=0x7f0c0071;
        public static final int framework_tips_netRequestBean_valid_test_checkNetwork=0x7f0c0072;
        public static final int framework_tips_netRequestBean_valid_test_checkSignIsNull=0x7f0c0073;
        public static final int framework_tips_netRequestBean_valid_test_formalPasswordIsNull=0x7f0c0074;
        public static final int framework_tips_netRequestBean_valid_test_formalUsernameIsNull=0x7f0c0075;
        public static final int framework_tips_netRequestBean_valid_test_goodsNameIsNull=0x7f0c0076;
        public static final int framework_tips_netRequestBean_valid_test_goodsIdIsNull=0x7f0c0100;
        public static final int framework_tips_netRequestBean_valid_test_partenerOrderIDIsNull=0x7f0c0077;
        public static final int framework_tips_netRequestBean_valid_test_serverIDIsNull=0x7f0c0078;
        public static final int framework_tips_netRequestBean_valid_test_suffixIsNull=0x7f0c0079;
        public static final int framework_tips_netRequestBean_valid_test_tryGamePasswordIsNull=0x7f0c007a;
        public static final int framework_tips_netRequestBean_valid_test_tryGameUsernameIsNull=0x7f0c007b;
        public static final int framework_tips_netRequestBean_valid_test_uidIsNull=0x7f0c007c;
        public static final int framework_tips_netRequestBean_valid_test_unameIsNull=0x7f0c007d;
        public static final int framework_tips_netRequestBean_valid_test_usernameOrVerificationCodeIsNull=0x7f0c007e;
        public static final int framework_tips_netlayer_errorinfo_ServerError=0x7f0c007f;
        public static final int framework_tips_netlayer_errorinfo_TimeoutError=0x7f0c0080;
        public static final int framework_tips_netlayer_errorinfo_Unkown=0x7f0c0081;
        public static final int framework_tips_permission_error=0x7f0c0082;
        public static final int framework_tips_recharge_error=0x7f0c0083;
        public static final int hello_user=0x7f0c0085;
        public static final int hello_world=0x7f0c0086;
        public static final int loading=0x7f0c0087;
        public static final int loginAccount=0x7f0c0088;
        public static final int loginButton=0x7f0c0089;
        public static final int loginMima=0x7f0c008a;
        public static final int loginOther=0x7f0c008b;
        public static final int loginPwd=0x7f0c008c;
        public static final int loginRegister=0x7f0c008d;
        public static final int loginSuccess=0x7f0c008e;
        public static final int loginTitle=0x7f0c008f;
        public static final int loginUname=0x7f0c0090;
        public static final int messenger_send_button_text=0x7f0c0091;
        public static final int mol_app_name=0x7f0c0092;
        public static final int mol_cancle=0x7f0c0093;
        public static final int mol_close=0x7f0c0094;
        public static final int mol_email=0x7f0c0095;
        public static final int mol_example=0x7f0c0096;
        public static final int mol_expense=0x7f0c0097;
        public static final int mol_login=0x7f0c0098;
        public static final int mol_login_title=0x7f0c0099;
        public static final int mol_p2g_desine_1=0x7f0c009a;
        public static final int mol_p2g_desine_2=0x7f0c009b;
        public static final int mol_p2g_success=0x7f0c009c;
        public static final int mol_password=0x7f0c009d;
        public static final int mol_pay_no=0x7f0c009e;
        public static final int mol_pay_text=0x7f0c009f;
        public static final int mol_pay_yes=0x7f0c00a0;
        public static final int mol_phone_num=0x7f0c00a1;
        public static final int mol_pin=0x7f0c00a2;
        public static final int mol_pin_input_title=0x7f0c00a3;
        public static final int mol_security_warning=0x7f0c00a4;
        public static final int mol_serial_no=0x7f0c00a5;
        public static final int mol_ssl_cancel=0x7f0c00a6;
        public static final int mol_ssl_continue=0x7f0c00a7;
        public static final int mol_ssl_warnings_header=0x7f0c00a8;
        public static final int mol_total_money=0x7f0c00a9;
        public static final int mol_wall_description=0x7f0c00aa;
        public static final int mol_wall_select=0x7f0c00ab;
        public static final int mol_wati_dialog_info=0x7f0c00ac;
        public static final int mycard_input_title=0x7f0c00ad;
        public static final int mycard_pay_text=0x7f0c00ae;
        public static final int mycard_pin=0x7f0c00af;
        public static final int mycard_serial_no=0x7f0c00b0;
        public static final int mycard_telco_code_prompt=0x7f0c00b1;
        public static final int mycardpayment=0x7f0c00b2;
        public static final int no_friends_selected=0x7f0c00b3;
        public static final int no_place_selected=0x7f0c00b4;
        public static final int ok=0x7f0c00b5;
        public static final int permission_not_granted=0x7f0c00b6;
        public static final int photo_post=0x7f0c00b7;
        public static final int pick_seattle_place=0x7f0c00b8;
        public static final int quite=0x7f0c00b9;
        public static final int rechargeCenter=0x7f0c00ba;
        public static final int rechargeCenterAccount=0x7f0c00bb;
        public static final int rechargeCenterAmountsPayable=0x7f0c00bc;
        public static final int rechargeCenterChoosePayment=0x7f0c00bd;
        public static final int rechargeCenterClose=0x7f0c00be;
        public static final int rechargeCenterGoodsName=0x7f0c00bf;
        public static final int rechargeCenterTips=0x7f0c00c0;
        public static final int regAccount=0x7f0c00c1;
        public static final int regBack=0x7f0c00c2;
        public static final int regEmail=0x7f0c00c3;
        public static final int regEmailInit=0x7f0c00c4;
        public static final int regMima=0x7f0c00c5;
        public static final int regOther=0x7f0c00c6;
        public static final int regOtherHint=0x7f0c00c7;
        public static final int regOtherKey=0x7f0c00c8;
        public static final int regPwd=0x7f0c00c9;
        public static final int regSubmit=0x7f0c00ca;
        public static final int regTitle=0x7f0c00cb;
        public static final int regUname=0x7f0c00cc;
        public static final int rorgotAccount=0x7f0c00cd;
        public static final int rorgotBack=0x7f0c00ce;
        public static final int rorgotPasswordEmail=0x7f0c00cf;
        public static final int rorgotPasswordTitle=0x7f0c00d0;
        public static final int rorgotPasswordYouxiang=0x7f0c00d1;
        public static final int rorgotSubmit=0x7f0c00d2;
        public static final int rorgotUname=0x7f0c00d3;
        public static final int shareCenterFBSubmit=0x7f0c00d4;
        public static final int shareCenterRegisterInfo=0x7f0c00d5;
        public static final int shareCenterTitle=0x7f0c00d6;
        public static final int status_update=0x7f0c00d7;
        public static final int success=0x7f0c00da;
        public static final int successfully_posted_post=0x7f0c00db;
        public static final int toast_cannot_repeat_calling_initSDK_method=0x7f0c00dc;
        public static final int toast_email_not_be_empty=0x7f0c00dd;
        public static final int toast_enter_different_password_twice=0x7f0c00de;
        public static final int toast_key_parameters_missing=0x7f0c00df;
        public static final int toast_new_password_cannot_be_empty=0x7f0c00e0;
        public static final int toast_parameters_activity_type_is_incorrect=0x7f0c00e1;
        public static final int toast_password_not_be_empty=0x7f0c00e2;
        public static final int toast_pay_completion=0x7f0c00e3;
        public static final int toast_previous_password_cannot_be_empty=0x7f0c00e4;
        public static final int toast_quit_pay_platform_ask=0x7f0c00e5;
        public static final int toast_sdk_has_not_been_initialized=0x7f0c00e6;
        public static final int toast_sdk_init_success=0x7f0c00e7;
        public static final int toast_sdk_key_parameters_missing=0x7f0c00e8;
        public static final int toast_sdk_parameters_init_failed=0x7f0c00e9;
        public static final int toast_upay_has_not_been_initialized=0x7f0c00ea;
        public static final int toast_upay_payment_failed=0x7f0c00eb;
        public static final int toast_user_canceled=0x7f0c00ec;
        public static final int toast_username_not_be_empty=0x7f0c00ed;
        public static final int toast_vnpt_pin_miss=0x7f0c00ee;
        public static final int toast_vnpt_serial_miss=0x7f0c00ef;
        public static final int toast_welcome_back=0x7f0c00f0;
        public static final int tryGame=0x7f0c00f1;
        public static final int tryGame_Land=0x7f0c00f2;
        public static final int upay_input_title=0x7f0c00f3;
        public static final int upay_pay_text=0x7f0c00f4;
        public static final int upay_serial_no=0x7f0c00f5;
        public static final int upay_telco_code_prompt=0x7f0c00f6;
        public static final int upaypayment=0x7f0c00f7;
        public static final int vecopywrite=0x7f0c00f8;
        public static final int vnpayment=0x7f0c00f9;
        public static final int vnpt_input_title=0x7f0c00fa;
        public static final int vnpt_pay_text=0x7f0c00fb;
        public static final int vnpt_pin=0x7f0c00fc;
        public static final int vnpt_serial_no=0x7f0c00fd;
        public static final int vnpt_telco_code_prompt=0x7f0c00fe;
        public static final int wait_promot=0x7f0c00ff;
        public static final int you_picked=0x7f0c0101;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0d0000;
        public static final int MOLBaseTheme=0x7f0d0001;
        public static final int MessengerButton=0x7f0d0002;
        public static final int MessengerButtonText=0x7f0d0009;
        public static final int MessengerButtonText_Blue=0x7f0d000a;
        public static final int MessengerButtonText_Blue_Large=0x7f0d000b;
        public static final int MessengerButtonText_Blue_Small=0x7f0d000c;
        public static final int MessengerButtonText_White=0x7f0d000d;
        public static final int MessengerButtonText_White_Large=0x7f0d000e;
        public static final int MessengerButtonText_White_Small=0x7f0d000f;
        public static final int MessengerButton_Blue=0x7f0d0003;
        public static final int MessengerButton_Blue_Large=0x7f0d0004;
        public static final int MessengerButton_Blue_Small=0x7f0d0005;
        public static final int MessengerButton_White=0x7f0d0006;
        public static final int MessengerButton_White_Large=0x7f0d0007;
        public static final int MessengerButton_White_Small=0x7f0d0008;
        public static final int Theme_Transparent=0x7f0d0012;
        public static final int com_facebook_button=0x7f0d0017;
        public static final int com_facebook_button_like=0x7f0d0018;
        public static final int com_facebook_button_send=0x7f0d0019;
        public static final int com_facebook_button_share=0x7f0d001a;
        public static final int com_facebook_loginview_default_style=0x7f0d001b;
        public static final int com_facebook_loginview_silver_style=0x7f0d001c;
        public static final int mol_base_confirm_text=0x7f0d001e;
        public static final int mol_base_item_title=0x7f0d001f;
        public static final int mol_base_title_text=0x7f0d0020;
        public static final int mol_edit_title=0x7f0d0021;
        public static final int mol_myDialog=0x7f0d0022;
        public static final int mol_title_text=0x7f0d0023;
        public static final int tooltip_bubble_text=0x7f0d0024;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_facebook_like_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_like_view_auxiliary_view_position com_facebook_like_view_auxiliary_view_position}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_foreground_color com_facebook_like_view_foreground_color}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_horizontal_alignment com_facebook_like_view_horizontal_alignment}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_object_id com_facebook_like_view_object_id}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_object_type com_facebook_like_view_object_type}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_style com_facebook_like_view_style}</code></td><td></td></tr>
           </table>
           @see #com_facebook_like_view_auxiliary_view_position
           @see #com_facebook_like_view_foreground_color
           @see #com_facebook_like_view_horizontal_alignment
           @see #com_facebook_like_view_object_id
           @see #com_facebook_like_view_object_type
           @see #com_facebook_like_view_style
         */
        public static final int[] com_facebook_like_view = {
            0x7f020005, 0x7f020014, 0x7f020017, 0x7f020026,
            0x7f020027, 0x7f02002a
        };
        /** Offsets where each attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
        public static final int com_facebook_like_view_auxiliary_view_position = 0;
        public static final int com_facebook_like_view_foreground_color = 1;
        public static final int com_facebook_like_view_horizontal_alignment = 2;
        public static final int com_facebook_like_view_object_id = 3;
        public static final int com_facebook_like_view_object_type = 4;
        public static final int com_facebook_like_view_style = 5;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_login_view_confirm_logout com_facebook_login_view_confirm_logout}</code></td><td>com_facebook_login_view_confirm_logout</td></tr>
           <tr><td><code>{@link #com_facebook_login_view_login_text com_facebook_login_view_login_text}</code></td><td>com_facebook_login_view_login_text</td></tr>
           <tr><td><code>{@link #com_facebook_login_view_logout_text com_facebook_login_view_logout_text}</code></td><td>com_facebook_login_view_logout_text</td></tr>
           </table>
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f020012, 0x7f02001c, 0x7f02001d
        };
        /** <p>This symbol is the offset where the {@link com.sylator.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /** <p>This symbol is the offset where the {@link com.sylator.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
        public static final int com_facebook_login_view_login_text = 1;
        /** <p>This symbol is the offset where the {@link com.sylator.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
        public static final int com_facebook_login_view_logout_text = 2;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped com_facebook_profile_picture_view_is_cropped}</code></td><td>com_facebook_profile_picture_view_is_cropped</td></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size com_facebook_profile_picture_view_preset_size}</code></td><td>com_facebook_profile_picture_view_preset_size</td></tr>
           </table>
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f02001a, 0x7f020028
        };
        /** <p>This symbol is the offset where the {@link com.sylator.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         */
        public static final int com_facebook_profile_picture_view_is_cropped = 0;
        /** <p>This symbol is the offset where the {@link com.sylator.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         */
        public static final int com_facebook_profile_picture_view_preset_size = 1;
    };
}
