package com.prinodor.ntss.common;

public final class R {
    private R() {
    }

    ;

    public static final class color {

        public static final int activityBlueButton = 2131034139;
        public static final int activityTextMainClor = 2131034140;
        public static final int activityTitle = 2131034141;
        public static final int black = 2131034148;
        public static final int black_b3 = 2131034149;
        public static final int blue_text = 2131034150;
        public static final int c_sdk_bg_content = 2131034163;
        public static final int c_sdk_bg_tip = 2131034164;
        public static final int c_sdk_button_ok_text = 2131034165;
        public static final int c_sdk_button_vcode_click_text = 2131034166;
        public static final int c_sdk_button_vcode_text = 2131034167;
        public static final int c_sdk_edit_hint = 2131034168;
        public static final int c_sdk_edit_text = 2131034169;
        public static final int c_sdk_login_item_bg = 2131034170;
        public static final int c_sdk_menu_text1 = 2131034171;
        public static final int c_sdk_menu_text2 = 2131034172;
        public static final int c_sdk_privacy_chara1 = 2131034173;
        public static final int c_sdk_privacy_chara2 = 2131034174;
        public static final int c_sdk_view_title = 2131034175;
        public static final int colorAccent = 2131034180;
        public static final int colorPrimary = 2131034181;
        public static final int colorPrimaryDark = 2131034182;
        public static final int cs_floatmenu_item_selector = 2131034211;
        public static final int dark_blue = 2131034212;
        public static final int gray_5c = 2131034221;
        public static final int gray_a6 = 2131034222;
        public static final int gray_a7 = 2131034223;
        public static final int gray_text = 2131034224;
        public static final int gray_text2 = 2131034225;
        public static final int gray_textcolor = 2131034226;
        public static final int red = 2131034252;
        public static final int smsedittextcolor = 2131034259;
        public static final int violet = 2131034268;
        public static final int white = 2131034269;

        private color() {
        }

        ;
    }

    public static final class dimen {


        public static final int dimen10 = 2131099754;
        public static final int dimen120 = 2131099755;
        public static final int dimen13 = 2131099756;
        public static final int dimen15 = 2131099757;
        public static final int dimen20 = 2131099758;
        public static final int dimen35 = 2131099759;
        public static final int dimen40 = 2131099760;
        public static final int dimen5 = 2131099761;
        public static final int dimen50 = 2131099762;
        public static final int dimen55 = 2131099763;
        public static final int dimen8 = 2131099764;
        public static final int dimen80 = 2131099765;
        public static final int land_margin = 2131099775;
        public static final int screen_left = 2131099791;
        public static final int sp_13 = 2131099792;
        public static final int sp_16 = 2131099793;
        public static final int sp_18 = 2131099794;
        public static final int sp_20 = 2131099795;

        private dimen() {
        }

        ;
    }

    public static final class drawable {

        public static final int ancplaneimg = 2131165270;
        public static final int appliedimg = 2131165272;
        public static final int assignmentsavoidunt = 2131165273;
        public static final int bedsteadcon = 2131165274;
        public static final int befriendunt = 2131165275;
        public static final int cargonoxiousimg = 2131165288;
        public static final int casespsd = 2131165289;
        public static final int celestialide = 2131165290;
        public static final int clutchescon = 2131165291;
        public static final int concludingose = 2131165334;
        public static final int cropimg = 2131165335;
        public static final int dadsfirmnessbtn = 2131165343;
        public static final int dueimg = 2131165344;
        public static final int earsplittingagreeablygle = 2131165345;
        public static final int easilyook = 2131165346;
        public static final int engendered_bg = 2131165347;
        public static final int exceedown = 2131165348;
        public static final int exercisingcon = 2131165349;
        public static final int expressedown = 2131165350;
        public static final int eyeglassesone = 2131165351;
        public static final int fathomlesstricking = 2131165352;
        public static final int gaskincon = 2131165353;
        public static final int glovescal = 2131165354;
        public static final int hangingcon = 2131165357;
        public static final int hazycon = 2131165358;
        public static final int impressionite = 2131165359;
        public static final int installunt = 2131165360;
        public static final int lambencountersbtn = 2131165361;
        public static final int libertyimg = 2131165362;
        public static final int likeimg = 2131165363;
        public static final int mattersremarktor = 2131165364;
        public static final int overstockedabq = 2131165377;
        public static final int owlishbtn = 2131165378;
        public static final int popinjayimg = 2131165379;
        public static final int preferenceimg = 2131165380;
        public static final int preoccupationsbtn = 2131165381;
        public static final int reasoningimg = 2131165382;
        public static final int reemergedbtn = 2131165383;
        public static final int remorselesslynamesimg = 2131165384;
        public static final int showinghow = 2131165385;
        public static final int sprightlycon = 2131165386;
        public static final int starveimg = 2131165387;
        public static final int tacttrippingcon = 2131165388;
        public static final int thankedkneescle = 2131165389;
        public static final int thimblesimg = 2131165390;
        public static final int traffic_bg = 2131165393;
        public static final int warningtor = 2131165394;
        public static final int whirringpsd = 2131165395;

        private drawable() {
        }

        ;
    }

    public static final class id {

        public static final int account_image = 2131230759;
        public static final int account_textview = 2131230760;
        public static final int cb_protocol = 2131230806;
        public static final int delete_account_image = 2131230837;
        public static final int delete_account_rl = 2131230838;
        public static final int deleteaccount_cancel = 2131230839;
        public static final int deleteaccount_confirm = 2131230840;
        public static final int deleteaccount_text = 2131230841;
        public static final int flattaffirm_rl = 2131230855;
        public static final int fr_select = 2131230858;
        public static final int giftbag_rl = 2131230860;
        public static final int goback_image = 2131230861;
        public static final int idsed_account_bind_tv = 2131230870;
        public static final int idsed_bind_platform_tv = 2131230871;
        public static final int idsed_cancel_rl = 2131230872;
        public static final int idsed_cancel_tv = 2131230873;
        public static final int idsed_close_iv = 2131230874;
        public static final int idsed_com_close_iv = 2131230875;
        public static final int idsed_com_webview_wv = 2131230876;
        public static final int idsed_confirm_change_btn = 2131230877;
        public static final int idsed_confirm_tv = 2131230878;
        public static final int idsed_confirmpsw_et = 2131230879;
        public static final int idsed_custom_service_ll = 2131230880;
        public static final int idsed_facebook_bind_ll = 2131230881;
        public static final int idsed_facebook_bind_tv = 2131230882;
        public static final int idsed_facebook_login_rl = 2131230883;
        public static final int idsed_forgot_psd_tv = 2131230884;
        public static final int idsed_getsmscode_tv = 2131230885;
        public static final int idsed_google_bind_ll = 2131230886;
        public static final int idsed_google_bind_tv = 2131230887;
        public static final int idsed_google_login_rl = 2131230888;
        public static final int idsed_login_back_iv = 2131230889;
        public static final int idsed_login_back_rl = 2131230890;
        public static final int idsed_login_name_list_iv = 2131230891;
        public static final int idsed_login_protocol_cb = 2131230892;
        public static final int idsed_login_tv = 2131230893;
        public static final int idsed_login_type_iv = 2131230894;
        public static final int idsed_login_view_ll = 2131230895;
        public static final int idsed_mail_bind_ll = 2131230896;
        public static final int idsed_mail_bind_tv = 2131230897;
        public static final int idsed_phone_bind_ll = 2131230898;
        public static final int idsed_phone_bind_tv = 2131230899;
        public static final int idsed_phonecode_et = 2131230900;
        public static final int idsed_platform_bind_ll = 2131230901;
        public static final int idsed_platform_bind_tv = 2131230902;
        public static final int idsed_platformlogin_account_ll = 2131230903;
        public static final int idsed_privace_protocol_tv = 2131230904;
        public static final int idsed_protocol_cb = 2131230905;
        public static final int idsed_random_generate_tv = 2131230906;
        public static final int idsed_register_tv = 2131230907;
        public static final int idsed_resetpsw_emailaddress_et = 2131230908;
        public static final int idsed_resetpsw_username_et = 2131230909;
        public static final int idsed_select_iv = 2131230910;
        public static final int idsed_select_ll = 2131230911;
        public static final int idsed_select_tv = 2131230912;
        public static final int idsed_service_protocol_tv = 2131230913;
        public static final int idsed_show_version_iv = 2131230914;
        public static final int idsed_smscode_tv = 2131230915;
        public static final int idsed_switch_account_ll = 2131230916;
        public static final int idsed_user_id_tv = 2131230917;
        public static final int idsed_user_name_et = 2131230918;
        public static final int idsed_user_psd2_et = 2131230919;
        public static final int idsed_user_psd_et = 2131230920;
        public static final int idsed_useragain_psd_et = 2131230921;
        public static final int idsed_version_tv = 2131230922;
        public static final int idsed_visitor_login_rl = 2131230923;
        public static final int idsed_vpsd_iv = 2131230924;
        public static final int iv_close_rl = 2131230932;
        public static final int iv_identify_code = 2131230933;
        public static final int iv_login_back_rl = 2131230934;
        public static final int iv_login_name_list = 2131230935;
        public static final int iv_login_type = 2131230936;
        public static final int iv_vpsd = 2131230938;
        public static final int ll_fast_login_shot = 2131230946;
        public static final int login_view = 2131230947;
        public static final int login_view_ll = 2131230948;
        public static final int lseaid_close_icon_image_iv = 2131230949;
        public static final int lseaid_flattaffirm_bg_iv = 2131230950;
        public static final int lseaid_icon_img_iv = 2131230951;
        public static final int lseaid_l_icon_image_iv = 2131230952;
        public static final int lseaid_r_icon_image_iv = 2131230953;
        public static final int lzagn_ad_affirm_btn = 2131230954;
        public static final int lzagn_ad_privacy_policy = 2131230955;
        public static final int lzagn_comment_background = 2131230956;
        public static final int lzagn_comment_bottom_imageview = 2131230957;
        public static final int lzagn_comment_gridview = 2131230958;
        public static final int lzagn_common_close_imageview = 2131230959;
        public static final int lzagn_copy_text = 2131230960;
        public static final int lzagn_exit_cancel_btn = 2131230961;
        public static final int lzagn_exit_confirm_btn = 2131230962;
        public static final int lzagn_floatleft_float_iv = 2131230963;
        public static final int lzagn_good_reputation_image = 2131230964;
        public static final int lzagn_guide_background = 2131230965;
        public static final int lzagn_guide_btn = 2131230966;
        public static final int lzagn_guide_closeimage = 2131230967;
        public static final int lzagn_guide_url_iv = 2131230968;
        public static final int lzagn_loading_dialoghint_tv = 2131230969;
        public static final int lzagn_make_sure_iv = 2131230970;
        public static final int lzagn_ofhfinepay_background = 2131230971;
        public static final int lzagn_ofhfinepay_close_iv = 2131230972;
        public static final int lzagn_ofhfinepay_iv = 2131230973;
        public static final int lzagn_refund_close_btn = 2131230974;
        public static final int lzagn_refund_close_rel = 2131230975;
        public static final int lzagn_refund_to_service_btn = 2131230976;
        public static final int lzagn_refund_to_service_rel = 2131230977;
        public static final int lzagn_successlogin_uname_tv = 2131230978;
        public static final int lzagn_successlogin_welcome_tv = 2131230979;
        public static final int lzagn_toptile_back_iv = 2131230980;
        public static final int lzagn_toptile_close_iv = 2131230981;
        public static final int lzagn_toptile_tip_tv = 2131230982;
        public static final int phonecode_imageview = 2131231003;
        public static final int progressBar = 2131231004;
        public static final int refund_ll_bottom = 2131231009;
        public static final int refund_ll_content = 2131231010;
        public static final int refund_rl_top = 2131231011;
        public static final int rl_title_with_icon = 2131231015;
        public static final int select_image = 2131231031;
        public static final int select_listview = 2131231032;
        public static final int select_text = 2131231033;
        public static final int textnotremind_rl = 2131231065;
        public static final int tv_protocol = 2131231074;
        public static final int tv_user_id = 2131231080;

        private id() {
        }

        ;
    }

    public static final class layout {
        public static final int abilitiesgqs = 2131427356;
        public static final int acquaintedorm = 2131427357;
        public static final int agreedtip = 2131427358;
        public static final int barteroriginallylog = 2131427359;

        public static final int blockinglog = 2131427360;
        public static final int browslog = 2131427363;
        public static final int controversieslog = 2131427370;
        public static final int cudgelslog = 2131427377;
        public static final int decipheredlog = 2131427379;
        public static final int degeneratedlog = 2131427380;

        public static final int diminutionlog = 2131427381;
        public static final int feverishlog = 2131427382;
        public static final int frivoloustip = 2131427383;
        public static final int gesturelog = 2131427384;
        public static final int illegiblegrinningile = 2131427385;
        public static final int interestedpitylog = 2131427386;

        public static final int jumbledbatterode = 2131427387;
        public static final int lineslog = 2131427388;
        public static final int maturelytem = 2131427389;
        public static final int nativesing = 2131427390;
        public static final int oddersuccessivelyity = 2131427406;
        public static final int sessiongivelog = 2131427410;

        public static final int slablog = 2131427411;
        public static final int strayedclosenesstem = 2131427412;
        public static final int strugglingeft = 2131427413;
        public static final int suspendcrieslog = 2131427415;
        public static final int telephonelog = 2131427416;
        public static final int traipsedcelllog = 2131427417;

        public static final int understanndscrutoiretem = 2131427418;

        private layout() {
        }

        ;
    }

    public static final class string {

        public static final int appl_switch_config = 2131558430;
        public static final int config_formal_dn = 2131558473;
        public static final int twoarpg_ad_accept_our_privacy_policy = 2131558487;
        public static final int twoarpg_agree_protocol = 2131558488;
        public static final int twoarpg_already_bind = 2131558489;
        public static final int twoarpg_area_code = 2131558490;
        public static final int twoarpg_back = 2131558491;
        public static final int twoarpg_binding_success = 2131558492;
        public static final int twoarpg_can_be_closed_after = 2131558493;
        public static final int twoarpg_cancel = 2131558494;
        public static final int twoarpg_change_account = 2131558495;
        public static final int twoarpg_change_account_link = 2131558496;
        public static final int twoarpg_change_your_password_you_need_a_linked_email = 2131558497;
        public static final int twoarpg_changepwd_str = 2131558498;
        public static final int twoarpg_click_fast_tip = 2131558499;
        public static final int twoarpg_code_null = 2131558500;
        public static final int twoarpg_confirm = 2131558501;
        public static final int twoarpg_confirm_bind = 2131558502;
        public static final int twoarpg_confirm_text2 = 2131558503;
        public static final int twoarpg_confirm_to_delete_account = 2131558504;
        public static final int twoarpg_contact_us = 2131558505;
        public static final int twoarpg_continue_game = 2131558506;
        public static final int twoarpg_copy_success = 2131558507;
        public static final int twoarpg_delete_records = 2131558508;
        public static final int twoarpg_differentpwd_str = 2131558509;
        public static final int twoarpg_download_the_latest_version = 2131558510;
        public static final int twoarpg_email_null = 2131558511;
        public static final int twoarpg_email_string = 2131558512;
        public static final int twoarpg_emailerror_str = 2131558513;
        public static final int twoarpg_exit_game = 2131558514;
        public static final int twoarpg_forgetpwd_str = 2131558515;
        public static final int twoarpg_game = 2131558516;
        public static final int twoarpg_get_vcode = 2131558517;
        public static final int twoarpg_gotobind = 2131558518;
        public static final int twoarpg_important = 2131558519;
        public static final int twoarpg_leave_for = 2131558520;
        public static final int twoarpg_login = 2131558521;
        public static final int twoarpg_login_account_less6 = 2131558522;
        public static final int twoarpg_login_account_null = 2131558523;
        public static final int twoarpg_login_input_new_account = 2131558524;

        public static final int twoarpg_login_input_verification_code = 2131558525;
        public static final int twoarpg_login_psd_less6 = 2131558526;
        public static final int twoarpg_login_psd_null = 2131558527;
        public static final int twoarpg_members_agree_to = 2131558528;
        public static final int twoarpg_mobile_phone_number_and_verification_code_cannot_be_blank = 2131558529;
        public static final int twoarpg_mobile_phone_number_cannot_be_empty = 2131558530;
        public static final int twoarpg_network_anomaly = 2131558531;
        public static final int twoarpg_no_reminder_today = 2131558532;
        public static final int twoarpg_notobind = 2131558533;

        public static final int twoarpg_one_key_generate = 2131558534;
        public static final int twoarpg_phone_string = 2131558535;
        public static final int twoarpg_pinputaccount_str = 2131558536;
        public static final int twoarpg_pinputbindemail_str = 2131558537;
        public static final int twoarpg_pinputemailcode_str = 2131558538;
        public static final int twoarpg_pinputnewpwd_str = 2131558539;
        public static final int twoarpg_pinputoldpwd_str = 2131558540;
        public static final int twoarpg_pinputpwd_str = 2131558541;

        public static final int twoarpg_pinputwonewpwd_str = 2131558542;
        public static final int twoarpg_platform_account = 2131558543;
        public static final int twoarpg_please_aggre = 2131558544;
        public static final int twoarpg_please_enter_your_email_address = 2131558545;
        public static final int twoarpg_please_enter_your_mobile_phone_number = 2131558546;
        public static final int twoarpg_please_import_email = 2131558547;
        public static final int twoarpg_please_login = 2131558548;

        public static final int twoarpg_please_rate_us = 2131558549;
        public static final int twoarpg_please_select_the_area_code = 2131558550;
        public static final int twoarpg_please_update_the_latest_version_of_google_store = 2131558551;
        public static final int twoarpg_praise_gift = 2131558552;
        public static final int twoarpg_privacy = 2131558553;
        public static final int twoarpg_privacy_policy = 2131558554;

        public static final int twoarpg_quick_register = 2131558555;
        public static final int twoarpg_recharge_cancel = 2131558556;
        public static final int twoarpg_recharge_failed = 2131558557;
        public static final int twoarpg_recharge_success = 2131558558;
        public static final int twoarpg_register = 2131558559;
        public static final int twoarpg_register_str = 2131558560;
        public static final int twoarpg_service_center = 2131558561;

        public static final int twoarpg_smillconfirm = 2131558562;
        public static final int twoarpg_sure_exit_game = 2131558563;
        public static final int twoarpg_termsofuse = 2131558564;
        public static final int twoarpg_toBandPhoneTips = 2131558565;
        public static final int twoarpg_to_change_your_password_you_need_a_linked_phone = 2131558566;
        public static final int twoarpg_user_center = 2131558567;
        public static final int twoarpg_welcome_back = 2131558568;

        private string() {
        }

        ;
    }

    public static final class style {
        public static final int AppTheme = 2131623941;
        public static final int AppTheme_AppBarOverlay = 2131623942;
        public static final int AppTheme_NoActionBar = 2131623943;
        public static final int AppTheme_PopupOverlay = 2131623944;
        public static final int CustomCheckboxTheme = 2131624106;


        public static final int activityDialog = 2131624307;
        public static final int buttonTextStytle = 2131624308;
        public static final int dialog = 2131624317;
        public static final int dialogActivityStytle = 2131624318;
        public static final int dialogLinearLayoutStytle = 2131624319;
        public static final int editText = 2131624320;
        public static final int line = 2131624321;

        private style() {
        }

        ;
    }


    public static final class xml {
        public static final int network_security_config = 2131755010;

        private xml() {
        }

        ;
    }
}
