package com.tallalix.zxing;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837616;
        public static final int qr_code_bg = 2130837729;
        public static final int scan_line = 2130837732;
        public static final int shadow = 2130837734;
    }

    public static final class id {
        public static final int capture_container;
        public static final int capture_crop_view;
        public static final int capture_mask_bottom = 2131099908;
        public static final int capture_mask_left = 2131099909;
        public static final int capture_mask_right = 2131099910;
        public static final int capture_mask_top = 2131099905;
        public static final int capture_preview;
        public static final int capture_scan_line;
        public static final int decode;
        public static final int decode_failed;
        public static final int decode_succeeded;
        public static final int quit;
        public static final int restart_preview;
        public static final int result_image;
        public static final int result_text;
        public static final int return_scan_result;
        public static final int textView1 = 2131099911;

        static {
            capture_container = 2131099904;
            capture_crop_view = 2131099906;
            capture_preview = 2131099903;
            capture_scan_line = 2131099907;
            decode = 2131099648;
            decode_failed = 2131099649;
            decode_succeeded = 2131099650;
            quit = 2131099651;
            restart_preview = 2131099652;
            result_image = 2131099930;
            result_text = 2131099931;
            return_scan_result = 2131099653;
        }
    }

    public static final class layout {
        public static final int activity_capture;
        public static final int activity_result;

        static {
            activity_capture = 2130903103;
            activity_result = 2130903112;
        }
    }

    public static final class raw {
        public static final int beep = 2131034112;
    }

    public static final class string {
        public static final int app_name = 2131165184;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
