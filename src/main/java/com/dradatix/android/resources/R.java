package com.dradatix.android.resources;

public final class R {
    public static final class anim {
        public static final int csgame_anim_translate_leftin = 2130771992;
        public static final int csgame_anim_translate_leftout = 2130771993;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int cagame_new_float_close = 2131165284;
        public static final int cagame_new_login_btn_selector = 2131165285;
        public static final int cagame_new_login_dialog_backgroud = 2131165286;
        public static final int cagame_new_textview_selector = 2131165287;
        public static final int csgame_new_cancel_btn_selector = 2131165336;
        public static final int csgame_progressbar = 2131165337;
        public static final int csgame_update_bg = 2131165338;
        public static final int csgame_update_probar_bg = 2131165339;
        public static final int csgame_update_probar_front = 2131165340;
        public static final int csgame_update_start = 2131165341;
        public static final int csgame_update_stop = 2131165342;
        public static final int white_back = 2131165396;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_update = 2131230800;
        public static final int btn_login_login = 2131230801;
        public static final int cs_close = 2131230830;
        public static final int cs_progress_bar = 2131230831;
        public static final int fm_update_probar = 2131230856;
        public static final int imageView1 = 2131230927;
        public static final int iv_splash = 2131230937;
        public static final int pay_title = 2131231001;
        public static final int tv1 = 2131231072;
        public static final int tv2 = 2131231073;
        public static final int tv_title = 2131231075;
        public static final int tv_update_hint = 2131231076;
        public static final int tv_update_probar = 2131231077;
        public static final int tv_update_size = 2131231078;
        public static final int tv_update_start = 2131231079;
        public static final int txt_agreement_close = 2131231081;
        public static final int txt_login_register = 2131231082;
        public static final int txt_register_agree_jq_protocol = 2131231083;
        public static final int txt_register_jq_private_protocol = 2131231084;
        public static final int txt_register_jq_private_protocol1 = 2131231085;
        public static final int txt_register_jq_protocol = 2131231086;
        public static final int web_agreement = 2131231096;
        public static final int webview = 2131231097;
        public static final int wv_left_layout = 2131231102;

        private id() {
        }
    }

    public static final class integer {
        public static final int KKGAME_APPID = 2131296256;

        private integer() {
        }
    }

    public static final class layout {
        public static final int com_tencent_ysdk_lg = 2131427369;
        public static final int cs_layout = 2131427371;
        public static final int csgame_new_agreement_view = 2131427372;
        public static final int csgame_new_webview_agreement = 2131427373;
        public static final int csgame_popup_dialog = 2131427374;
        public static final int csgame_update_dialog = 2131427375;
        public static final int csmaster_splash_9377 = 2131427376;

        private layout() {
        }
    }

    public static final class style {
        public static final int PopupDialogAnim = 2131624117;
        public static final int PopupDialogStyle = 2131624118;
        public static final int updata_dialog = 2131624323;

        private style() {
        }
    }

    public static final class xml {
        public static final int cs_file_path = 2131755008;
        public static final int lebian_network_security_config = 2131755009;

        private xml() {
        }
    }

    private R() {
    }
}
