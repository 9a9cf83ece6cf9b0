package com.xiaomi.smarthomebughelper;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int colorAccent = 2131099648;
        public static final int colorPrimary = 2131099649;
        public static final int colorPrimaryDark = 2131099650;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int common_btn_disable = 2130837504;
        public static final int common_btn_highlight = 2130837505;
        public static final int common_btn_pressed = 2130837506;
        public static final int common_button_highlight = 2130837507;
        public static final int common_title_bar_bg = 2130837508;
    }

    public static final class id {
        public static final int start_fix = 2131230721;
        public static final int title_bar = 2131230720;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2131165184;
    }
}
