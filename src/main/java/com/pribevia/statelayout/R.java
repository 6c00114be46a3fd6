package com.pribevia.statelayout;

public final class R {
    public R() {
    }

    public static final class styleable {
        public static final int[] StateLayout = new int[]{2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387, 2130772388, 2130772389, 2130772390, 2130772391, 2130772392};
        public static final int StateLayout_errorImg = 0;
        public static final int StateLayout_errorText = 1;
        public static final int StateLayout_emptyImg = 2;
        public static final int StateLayout_emptyText = 3;
        public static final int StateLayout_noNetworkImg = 4;
        public static final int StateLayout_noNetworkText = 5;
        public static final int StateLayout_timeOutImg = 6;
        public static final int StateLayout_timeOutText = 7;
        public static final int StateLayout_loginImg = 8;
        public static final int StateLayout_loginText = 9;
        public static final int StateLayout_loadingText = 10;
        public static final int[] customLoader = new int[]{2130772483, 2130772484, 2130772485, 2130772486, 2130772487, 2130772488, 2130772489, 2130772490, 2130772491, 2130772492, 2130772493, 2130772494, 2130772495};
        public static final int customLoader_text = 0;
        public static final int customLoader_textSize = 1;
        public static final int customLoader_textColor = 2;
        public static final int customLoader_image = 3;
        public static final int customLoader_imageHeight = 4;
        public static final int customLoader_spacing = 5;
        public static final int customLoader_backgroundColor = 6;
        public static final int customLoader_cycle = 7;
        public static final int customLoader_cornerRadius = 8;
        public static final int customLoader_paddingLeft = 9;
        public static final int customLoader_paddingTop = 10;
        public static final int customLoader_paddingRight = 11;
        public static final int customLoader_paddingBottom = 12;

        public styleable() {
        }
    }

    public static final class string {
        public static final int btn_login = 2131230743;
        public static final int empty_tip = 2131230744;
        public static final int error_tip = 2131230745;
        public static final int loading_tip = 2131230746;
        public static final int no_login_tip = 2131230747;
        public static final int no_network_tip = 2131230748;
        public static final int time_out_tip = 2131230758;
        public static final int retry_tip = 2131230757;

        public string() {
        }
    }

    public static final class layout {
        public static final int layout_empty = 2130968731;
        public static final int layout_error = 2130968732;
        public static final int layout_loading = 2130968733;
        public static final int layout_login = 2130968734;
        public static final int layout_no_network = 2130968735;
        public static final int layout_time_out = 2130968743;

        public layout() {
        }
    }

    public static final class id {
        public static final int button = 2131690139;
        public static final int iv_img = 2131690136;
        public static final int loading_layout = 2131689917;
        public static final int tv_message = 2131690137;
        public static final int tv_retry = 2131690138;

        public id() {
        }
    }

    public static final class drawable {
        public static final int app_btn = 2130837588;
        public static final int bg_loading = 2130837596;
        public static final int ic_progress_spinner = 2130837789;
        public static final int ic_state_empty = 2130837793;
        public static final int ic_state_error = 2130837794;
        public static final int ic_state_loading = 2130837795;
        public static final int ic_state_login = 2130837796;
        public static final int ic_state_no_network = 2130837797;
        public static final int ic_state_time_out = 2130837798;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int app_button_height = 2131296356;
        public static final int retry_tip = 2131296496;
        public static final int text_tip = 2131296498;
        public static final int layout_margin = 2131296439;

        public dimen() {
        }
    }

    public static final class color {
        public static final int app_color = 2131558547;
        public static final int content_color = 2131558584;
        public static final int retry_color = 2131558958;
        public static final int tip_color = 2131558985;
        public static final int white = 2131559074;

        public color() {
        }
    }

    public static final class attr {
        public static final int paddingBottom = 2130772495;
        public static final int paddingLeft = 2130772492;
        public static final int paddingRight = 2130772494;
        public static final int paddingTop = 2130772493;
        public static final int backgroundColor = 2130772489;
        public static final int cycle = 2130772490;
        public static final int cornerRadius = 2130772491;
        public static final int emptyImg = 2130772384;
        public static final int emptyText = 2130772385;
        public static final int errorImg = 2130772382;
        public static final int errorText = 2130772383;
        public static final int loadingText = 2130772392;
        public static final int loginImg = 2130772390;
        public static final int loginText = 2130772391;
        public static final int noNetworkImg = 2130772386;
        public static final int noNetworkText = 2130772387;
        public static final int timeOutImg = 2130772388;
        public static final int timeOutText = 2130772389;
        public static final int text = 2130772483;
        public static final int textColor = 2130772485;
        public static final int textSize = 2130772484;
        public static final int image = 2130772486;
        public static final int imageHeight = 2130772487;
        public static final int spacing = 2130772488;

        public attr() {
        }
    }
}
