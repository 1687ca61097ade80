package com.selnoVio.GCOffers;

public final class R {
    private R() {}

    public static final class id {
        public static final int img_appIcon = 0x7f0700af;
        public static final int tv_desc = 0x7f0701fd;
        public static final int tv_left_btn = 0x7f0701ff;
        public static final int tv_right_btn = 0x7f070205;
        public static final int tv_tittle = 0x7f070209;

        private id() {}
    }
    public static final class layout {
        public static final int dialog_vigame_update = 0x7f0a0028;

        private layout() {}
    }
    public static final class string {
        public static final int txt_logout_content1 = 0x7f0b00b4;
        public static final int txt_logout_content2 = 0x7f0b00b5;
        public static final int txt_logout_title1 = 0x7f0b00b6;
        public static final int txt_logout_title2 = 0x7f0b00b7;

        private string() {}
    }
}
