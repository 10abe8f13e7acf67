package com.xw.repo;

public final class R {
    public static final class attr {
        public static final int x_clearDrawable = 0x7f010171;
        public static final int x_disableClear = 0x7f010170;
        public static final int x_disableEmoji = 0x7f010174;
        public static final int x_disableTogglePwdDrawable = 0x7f010175;
        public static final int x_hidePwdDrawable = 0x7f010173;
        public static final int x_separator = 0x7f01016f;
        public static final int x_showPwdDrawable = 0x7f010172;
    }
    public static final class drawable {
        public static final int x_et_svg_ic_clear_24dp = 0x7f020088;
        public static final int x_et_svg_ic_hide_password_24dp = 0x7f020089;
        public static final int x_et_svg_ic_show_password_24dp = 0x7f02008a;
    }
    public static final class string {
        public static final int app_name = 0x7f060038;
    }
    public static final class styleable {
        public static final int[] XEditText = {
            0x7f01016f, 0x7f010170, 0x7f010171, 0x7f010172,
            0x7f010173, 0x7f010174, 0x7f010175
        };
        public static final int XEditText_x_clearDrawable = 2;
        public static final int XEditText_x_disableClear = 1;
        public static final int XEditText_x_disableEmoji = 5;
        public static final int XEditText_x_disableTogglePwdDrawable = 6;
        public static final int XEditText_x_hidePwdDrawable = 4;
        public static final int XEditText_x_separator = 0;
        public static final int XEditText_x_showPwdDrawable = 3;
    }
}
