package com.cyrino.JiangShen;

public final class R {
    public static final class attr {
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f070000;
        public static final int ga_reportUncaughtExceptions = 0x7f070001;
    }

    public static final class color {
        public static final int background = 0x7f080000;
        public static final int tableborder = 0x7f080001;
        public static final int tableheader = 0x7f080002;
        public static final int tablebody = 0x7f080003;
        public static final int black = 0x7f080004;
        public static final int none = 0x7f080005;
        public static final int link = 0x7f080006;
        public static final int edittext = 0x7f080007;
        public static final int linked = 0x7f080008;
        public static final int label = 0x7f080009;
        public static final int white = 0x7f08000a;
        public static final int serverlist_label = 0x7f08000b;
        public static final int serverlist_current = 0x7f08000c;
        public static final int uc_label = 0x7f08000d;
        public static final int uc_label_pressed = 0x7f08000e;
        public static final int TextColorBlack = 0x7f08000f;
        public static final int TextColorWhite = 0x7f080010;
        public static final int TextColorGray = 0x7f080011;
        public static final int ToastBgColor = 0x7f080012;
        public static final int btnColor = 0x7f080013;
        public static final int textColorforItemTitle = 0x7f080014;
        public static final int secondbtntextColor = 0x7f080015;
        public static final int textColorforCheckBox = 0x7f080016;
        public static final int bgColor = 0x7f080017;
        public static final int downLoadTextNomal = 0x7f080018;
        public static final int downLoadTextPressed = 0x7f080019;
        public static final int downLoadBackNomal = 0x7f08001a;
        public static final int downLoadBackFocus = 0x7f08001b;
        public static final int downLoadBackPressed = 0x7f08001c;
        public static final int dialog_tiltle_blue = 0x7f08001d;
    }

    public static final class dimen {
        public static final int form_element_width = 0x7f090000;
        public static final int button_height = 0x7f090001;
        public static final int input_height = 0x7f090002;
        public static final int input_heightali = 0x7f090003;
        public static final int list_button_height = 0x7f090004;
    }

    public static final class drawable {
        public static final int login_pushed = 0x7f020028;
        public static final int logout_active = 0x7f02002c;
        public static final int register = 0x7f020038;
        public static final int switch_button = 0x7f020042;
        public static final int switch_button_push = 0x7f020043;
        public static final int charge_form = 0x7f020004;
        public static final int user_info = 0x7f020047;
        public static final int liquan = 0x7f020015;
        public static final int alipay_form = 0x7f020000;
        public static final int refresh = 0x7f020035;
        public static final int goto_lishi = 0x7f020011;
        public static final int login_form = 0x7f020026;
        public static final int welcome = 0x7f02004b;
        public static final int register_form = 0x7f020039;
        public static final int recharge_push = 0x7f020034;
        public static final int switcher = 0x7f020044;
        public static final int refresh_button = 0x7f020036;
        public static final int goto_liquan = 0x7f020010;
        public static final int dialog_bg_click = 0x7f020008;
        public static final int dialog_bg_normal = 0x7f020009;
        public static final int round = 0x7f02003b;
        public static final int goto_alipay = 0x7f02000f;
        public static final int popup_bg = 0x7f020030;
        public static final int zfb = 0x7f02004d;
        public static final int lishi = 0x7f020018;
        public static final int ios_servers_title = 0x7f020014;
        public static final int liquan_push = 0x7f020017;
        public static final int logout = 0x7f02002b;
        public static final int xlogout = 0x7f02004c;
        public static final int login_push = 0x7f020027;
        public static final int refresh_push = 0x7f020037;
        public static final int lishi_push = 0x7f020019;
        public static final int login = 0x7f020024;
        public static final int zfb_push = 0x7f02004e;
        public static final int close = 0x7f020006;
        public static final int qq_button = 0x7f020031;
        public static final int verycd_button = 0x7f020048;
        public static final int avatar = 0x7f020002;
        public static final int liquan_btn = 0x7f020016;
        public static final int lq_title = 0x7f02002d;
        public static final int login_button = 0x7f020025;
        public static final int app_icon = 0x7f020001;
        public static final int zfb_title = 0x7f02004f;
        public static final int servers_title = 0x7f020040;
        public static final int spinner_style = 0x7f020041;
        public static final int register_title = 0x7f02003a;
        public static final int qq_login_title = 0x7f020032;
        public static final int verycd_login_title = 0x7f020049;
        public static final int cz_title = 0x7f020007;
        public static final int chongzhi_title = 0x7f020005;
        public static final int back_icon = 0x7f020003;
        public static final int ic_launcher = 0x7f020013;
        public static final int platform_logo = 0x7f02002e;
        public static final int platform_title = 0x7f02002f;
        public static final int list_bottom_arrow = 0x7f02001a;
        public static final int list_bottom_arrow_active = 0x7f02001b;
        public static final int dialog_button_colorlist = 0x7f02000a;
        public static final int dialog_cut_line = 0x7f02000c;
        public static final int dialog_split_h = 0x7f02000d;
        public static final int dialog_split_v = 0x7f02000e;
        public static final int dialog_button_submit = 0x7f02000b;
        public static final int list_button_bottom = 0x7f02001c;
        public static final int list_button_middle = 0x7f02001d;
        public static final int list_button_top = 0x7f02001e;
        public static final int list_middle_arrow = 0x7f02001f;
        public static final int list_middle_arrow_active = 0x7f020020;
        public static final int list_top = 0x7f020021;
        public static final int list_top_arrow = 0x7f020022;
        public static final int list_top_arrow_active = 0x7f020023;
        public static final int scroll_mask_bottom = 0x7f02003c;
        public static final int scroll_mask_top = 0x7f02003d;
        public static final int title = 0x7f020045;
        public static final int title_background = 0x7f020046;
        public static final int server_list_button = 0x7f02003e;
        public static final int server_list_button2 = 0x7f02003f;
        public static final int logo_js = 0x7f020029;
        public static final int logo_sxd = 0x7f02002a;
        public static final int history_servers_title = 0x7f020012;
        public static final int recharge = 0x7f020033;
        public static final int web_servers_title = 0x7f02004a;
    }

    public static final class id {
        public static final int imageView1 = 0x7f0a001d;
        public static final int username = 0x7f0a0004;
        public static final int password = 0x7f0a001e;
        public static final int forget_password = 0x7f0a001f;
        public static final int loginButton = 0x7f0a0020;
        public static final int thirpartLabel = 0x7f0a0021;
        public static final int qqLogin = 0x7f0a0022;
        public static final int verycdLogin = 0x7f0a0023;
        public static final int switchToRegister = 0x7f0a0024;
        public static final int per_value = 0x7f0a0025;
        public static final int open_history = 0x7f0a0026;
        public static final int open_alipay = 0x7f0a0027;
        public static final int open_liquan = 0x7f0a0028;
        public static final int reg_username = 0x7f0a0029;
        public static final int reg_password = 0x7f0a002a;
        public static final int reg_confirm = 0x7f0a002b;
        public static final int registerButton = 0x7f0a002c;
        public static final int serverlist = 0x7f0a002d;
        public static final int serverlist_all = 0x7f0a002e;
        public static final int uc_username = 0x7f0a002f;
        public static final int changePassword = 0x7f0a0030;
        public static final int ucbutton1 = 0x7f0a0031;
        public static final int ucbutton2 = 0x7f0a0032;
        public static final int ucbutton3 = 0x7f0a0033;
        public static final int logoutButton = 0x7f0a0034;
        public static final int Spinner01 = 0x7f0a0005;
        public static final int Spinner02 = 0x7f0a0006;
        public static final int fee_val = 0x7f0a0007;
        public static final int submitButton = 0x7f0a0008;
        public static final int relativeLayout = 0x7f0a000d;
        public static final int dialog_title = 0x7f0a000e;
        public static final int dialog_divider = 0x7f0a000f;
        public static final int dialog_message = 0x7f0a0010;
        public static final int dialog_content_view = 0x7f0a0011;
        public static final int dialog_button_group = 0x7f0a0012;
        public static final int left_button = 0x7f0a0013;
        public static final int dialog_split_v = 0x7f0a0014;
        public static final int right_button = 0x7f0a0015;
        public static final int dialoglayout = 0x7f0a0016;
        public static final int serverlist_layout = 0x7f0a0017;
        public static final int history_shadow = 0x7f0a0018;
        public static final int scrollView1 = 0x7f0a0019;
        public static final int history_list = 0x7f0a001a;
        public static final int liquan_list = 0x7f0a001b;
        public static final int loginLayout = 0x7f0a001c;
        public static final int captcha_image = 0x7f0a000c;
        public static final int captcha = 0x7f0a000b;
        public static final int btn_refresh = 0x7f0a000a;
        public static final int AlipayTitle = 0x7f0a0009;
        public static final int web = 0x7f0a0035;
        public static final int webtitle = 0x7f0a0001;
        public static final int back = 0x7f0a0000;
        public static final int close = 0x7f0a0002;
        public static final int alipay_shadow = 0x7f0a0003;
        public static final int webView1 = 0x7f0a0036;
    }

    public static final class layout {
        public static final int serverlist_all = 0x7f03000e;
        public static final int histroy = 0x7f030006;
        public static final int serverlist = 0x7f03000d;
        public static final int usercenter = 0x7f030010;
        public static final int usercenter_form = 0x7f030011;
        public static final int spinnerlayout = 0x7f03000f;
        public static final int recharge = 0x7f03000b;
        public static final int dialoglayout = 0x7f030005;
        public static final int login = 0x7f030008;
        public static final int liquan = 0x7f030007;
        public static final int webview = 0x7f030013;
        public static final int register = 0x7f03000c;
        public static final int login_form = 0x7f030009;
        public static final int captcha = 0x7f030002;
        public static final int alipay_title = 0x7f030001;
        public static final int alipay = 0x7f030000;
        public static final int web = 0x7f030012;
        public static final int dialog_alert = 0x7f030004;
        public static final int makesure = 0x7f03000a;
        public static final int cglayer = 0x7f030003;
    }

    public static final class raw {
        public static final int jscg = 0x7f040000;
    }

    public static final class string {
        /**
         *************************************************
         * Program constant
         ************************************************
         */
        public static final int app_name = 0x7f050000;
        public static final int ga_trackingId = 0x7f050001;
        public static final int exit = 0x7f050002;
        public static final int quit = 0x7f050003;
        public static final int go_on = 0x7f050004;
        public static final int exit_title = 0x7f050005;
        /**
         *************************************************
         * 自动更新的字符串
         ************************************************
         */
        public static final int update = 0x7f050006;
        public static final int downloading = 0x7f050007;
        public static final int wait = 0x7f050008;
        public static final int cancel = 0x7f050009;
        public static final int has_new_version = 0x7f05000a;
        public static final int version_local = 0x7f05000b;
        public static final int version_net = 0x7f05000c;
        public static final int version_suggest = 0x7f05000d;
        public static final int no_wifi = 0x7f05000e;
        public static final int no_wifi_no_3g = 0x7f05000f;
        public static final int no_wifi_paraphrase = 0x7f050010;
        public static final int no_wifi_no_3g_paraphrase = 0x7f050011;
        
        public static final int confirm_title = 0x7f050012;
        public static final int ensure = 0x7f050013;
        public static final int content_description_icon = 0x7f050014;
        public static final int refresh = 0x7f050015;
        public static final int processing = 0x7f050016;
        public static final int download = 0x7f050017;
        public static final int download_fail = 0x7f050018;
        public static final int cancel_install_msp = 0x7f050019;
        public static final int cancel_install_alipay = 0x7f05001a;
        public static final int redo = 0x7f05001b;
        public static final int install_msp = 0x7f05001c;
        public static final int install_alipay = 0x7f05001d;
        public static final int forgetPassword = 0x7f05001e;
        public static final int usercenterButton1 = 0x7f05001f;
        public static final int usercenterButton2 = 0x7f050020;
        public static final int usercenterButton3 = 0x7f050021;
        public static final int open_history = 0x7f050022;
        public static final int open_alipay = 0x7f050023;
        public static final int open_liquan = 0x7f050024;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
        public static final int dialog = 0x7f060002;
        public static final int AlertDialog = 0x7f060003;
    }
}
