package com.lanreLio.Oppo;

public final class R {
    private R() {}

    public static final class style {
        public static final int AppBaseTheme=0x7f0c0007;
        public static final int AppTheme=0x7f0c0008;
        public static final int Theme_Dialog_Custom=0x7f0c012d;

        private style() {}
    }

    public static final class xml {
        public static final int oppo_pay_file_path=0x7f0e0004;

        private xml() {}
    }
}
