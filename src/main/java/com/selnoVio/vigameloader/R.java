package com.selnoVio.vigameloader;

public final class R {
    private R() {}

    public static final class id {
        public static final int btn_close = 0x7f07006f;
        public static final int btn_confirm = 0x7f070070;
        public static final int btn_negative = 0x7f070071;
        public static final int btn_positive = 0x7f070072;
        public static final int dialog_close = 0x7f07008e;
        public static final int dialog_message = 0x7f070090;
        public static final int img_to_open = 0x7f0700b6;
        public static final int layout2_location = 0x7f0700c6;
        public static final int layout2_phone = 0x7f0700c7;
        public static final int layout2_storage = 0x7f0700c8;
        public static final int layout_location = 0x7f0700c9;
        public static final int layout_phone = 0x7f0700ca;
        public static final int layout_storage = 0x7f0700cb;
        public static final int prorocol_container = 0x7f0700fa;
        public static final int protocol_cannel = 0x7f0700fb;
        public static final int protocol_close = 0x7f0700fc;
        public static final int protocol_ok = 0x7f0700fd;
        public static final int tag_first = 0x7f07012d;
        public static final int textView = 0x7f070138;
        public static final int tv_path = 0x7f070201;
        public static final int tv_permission_location = 0x7f070202;
        public static final int tv_permission_phone = 0x7f070203;
        public static final int tv_permission_storage = 0x7f070204;
        public static final int vigame_splash_bg = 0x7f070217;
        public static final int vigame_splash_copyright = 0x7f070218;
        public static final int vigame_splash_health_msg1 = 0x7f070219;
        public static final int vigame_splash_health_msg2 = 0x7f07021a;
        public static final int vigame_splash_health_title = 0x7f07021b;
        public static final int vigame_splash_publication = 0x7f07021c;
        public static final int vigame_splash_registeredNum = 0x7f07021d;
        public static final int vigame_splash_tip = 0x7f07021e;
        public static final int wb_protocol_content_1 = 0x7f070224;
        public static final int wb_protocol_content_2 = 0x7f070225;
        public static final int wb_protocol_content_3 = 0x7f070226;
        public static final int wb_protocol_permission_1 = 0x7f070227;
        public static final int wb_protocol_permission_2 = 0x7f070228;
        public static final int wb_protocol_permission_3 = 0x7f070229;
        public static final int wb_protocol_tv_title = 0x7f07022a;

        private id() {}
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0e0003;

        private xml() {}
    }

    public static final class layout {
        public static final int activity_permission = 0x7f0a001c;
        public static final int activity_permission2 = 0x7f0a001d;
        public static final int activity_permission2_english = 0x7f0a001e;
        public static final int activity_wb_protocol_dialog = 0x7f0a0020;
        public static final int dialog_layout = 0x7f0a0026;
        public static final int vigame_splash_layout = 0x7f0a008f;

        private layout() {}
    }

    public static final class string {
        public static final int agree = 0x7f0b001b;
        public static final int cancel_dialog_msg = 0x7f0b0047;
        public static final int decline = 0x7f0b0048;
        public static final int permission_imei_imsi = 0x7f0b005b;
        public static final int permission_introduce = 0x7f0b005c;
        public static final int permission_introduce2 = 0x7f0b005d;
        public static final int permission_location = 0x7f0b005e;
        public static final int permission_location2 = 0x7f0b005f;
        public static final int permission_location_introduce = 0x7f0b0060;
        public static final int permission_phone = 0x7f0b0061;
        public static final int permission_setting_path = 0x7f0b0062;
        public static final int permission_storage = 0x7f0b0063;
        public static final int permission_storage2 = 0x7f0b0064;
        public static final int permission_storage_introduce = 0x7f0b0065;
        public static final int permission_storage_location = 0x7f0b0066;
        public static final int protocol_bottom = 0x7f0b0068;
        public static final int protocol_content_1 = 0x7f0b0069;
        public static final int protocol_content_2 = 0x7f0b006a;
        public static final int protocol_content_3 = 0x7f0b006b;
        public static final int protocol_permission_1 = 0x7f0b006c;
        public static final int protocol_permission_2 = 0x7f0b006d;
        public static final int protocol_permission_3 = 0x7f0b006e;
        public static final int protocol_permission_4 = 0x7f0b006f;
        public static final int protocol_permission_5 = 0x7f0b0070;
        public static final int protocol_permission_6 = 0x7f0b0071;
        public static final int protocol_title = 0x7f0b0072;
        public static final int vigame_health_msg1 = 0x7f0b00c1;
        public static final int vigame_health_msg2 = 0x7f0b00c2;
        public static final int vigame_health_title = 0x7f0b00c3;

        private string() {}
    }

    public static final class style {
        public static final int ActivityDialogStyle = 0x7f0c0000;
        public static final int AppTheme = 0x7f0c0008;
        public static final int BaseAppTheme = 0x7f0c00a6;
        public static final int DialogButtonNegative = 0x7f0c00a9;
        public static final int DialogButtonPositive = 0x7f0c00aa;
        public static final int SelTheme = 0x7f0c00ce;
        public static final int WbPermissionDialog = 0x7f0c0132;
        public static final int dialog = 0x7f0c0185;

        private style() {}
    }

    public static final class drawable {
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f060016;
        public static final int background_protocol_activity = 0x7f060070;
        public static final int btn_bg_cancel = 0x7f060076;
        public static final int btn_bg_cancel_nomal = 0x7f060077;
        public static final int btn_bg_cancel_press = 0x7f060078;
        public static final int btn_bg_material_negative = 0x7f060079;
        public static final int btn_bg_material_positive = 0x7f06007a;
        public static final int btn_bg_ok = 0x7f06007b;
        public static final int btn_bg_ok_nomal = 0x7f06007c;
        public static final int btn_bg_ok_press = 0x7f06007d;
        public static final int community_down = 0x7f06008d;
        public static final int community_up = 0x7f06008e;
        public static final int dialog_background = 0x7f06008f;
        public static final int dialog_close = 0x7f060090;
        public static final int dialog_hint = 0x7f060091;
        public static final int ic_album = 0x7f0600b5;
        public static final int ic_back = 0x7f0600b6;
        public static final int ic_checked = 0x7f0600b7;
        public static final int ic_default_image = 0x7f0600b8;
        public static final int ic_folder_selected = 0x7f0600b9;
        public static final int ic_take_photo = 0x7f0600bc;
        public static final int ic_uncheck = 0x7f0600bd;
        public static final int pill_background = 0x7f0600e8;
        public static final int protocol_icon = 0x7f0600ec;
        public static final int raiders_down = 0x7f0600ed;
        public static final int raiders_up = 0x7f0600ee;
        public static final int scrollbar_gray = 0x7f0600f5;
        public static final int service_down = 0x7f0600f6;
        public static final int service_up = 0x7f0600f7;
        public static final int shap_permission = 0x7f0600f8;
        public static final int shap_permission2 = 0x7f0600f9;
        public static final int top_back = 0x7f0600ff;
        public static final int top_background = 0x7f060100;
        public static final int top_close = 0x7f060101;
        public static final int wb_english_permission_open = 0x7f060188;
        public static final int wb_permission_bottom = 0x7f06018d;
        public static final int wb_permission_close = 0x7f06018e;
        public static final int wb_permission_goopen = 0x7f06018f;
        public static final int wb_permission_item = 0x7f060190;
        public static final int wb_permission_location = 0x7f060191;
        public static final int wb_permission_open = 0x7f060192;
        public static final int wb_permission_phone = 0x7f060193;
        public static final int wb_permission_radio1 = 0x7f060194;
        public static final int wb_permission_radio2 = 0x7f060195;
        public static final int wb_permission_sdcard = 0x7f060196;

        private drawable() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f05004f;
        public static final int activity_vertical_margin = 0x7f050050;

        private dimen() {}
    }

    public static final class color {
        public static final int about_gray = 0x7f040019;
        public static final int black = 0x7f04002a;
        public static final int bottom_nav_text = 0x7f04002b;
        public static final int btn_text_blue = 0x7f040032;
        public static final int btn_text_gray = 0x7f040033;
        public static final int buy_color = 0x7f040036;
        public static final int buy_text = 0x7f040037;
        public static final int cache_color_hint = 0x7f040038;
        public static final int colorAccent = 0x7f040039;
        public static final int colorPressed = 0x7f04003a;
        public static final int colorPrimary = 0x7f04003b;
        public static final int colorPrimaryDark = 0x7f04003c;
        public static final int color_selector = 0x7f04003d;
        public static final int default_circle_indicator_fill_color = 0x7f04003e;
        public static final int default_circle_indicator_stroke_color = 0x7f04003f;
        public static final int default_title_indicator_footer_color = 0x7f040040;
        public static final int default_title_indicator_selected_color = 0x7f040041;
        public static final int default_title_indicator_text_color = 0x7f040042;
        public static final int detail_bg = 0x7f040044;
        public static final int detail_image_bg = 0x7f040045;
        public static final int dialog_btn_blue = 0x7f040046;
        public static final int dialog_btn_pressed_blue = 0x7f040047;
        public static final int diliver_color = 0x7f040048;
        public static final int disable_color = 0x7f04004d;
        public static final int frame_background_color = 0x7f040052;
        public static final int history_version_btn_text_color = 0x7f040055;
        public static final int network_check = 0x7f040063;
        public static final int network_connect = 0x7f040064;
        public static final int no_data_link = 0x7f040065;
        public static final int payresult_title = 0x7f04006a;
        public static final int payresult_youhui = 0x7f04006b;
        public static final int progress_color = 0x7f040075;
        public static final int recommend_color = 0x7f040076;
        public static final int resource_item_other_color = 0x7f040077;
        public static final int resource_item_other_selected_color = 0x7f040078;
        public static final int resource_item_title_color = 0x7f040079;
        public static final int resource_item_title_selected_color = 0x7f04007a;
        public static final int search_title_color = 0x7f04007d;
        public static final int second_title_color = 0x7f04007e;
        public static final int slide_gallery_divider_bg = 0x7f040083;
        public static final int state_blue_color = 0x7f040084;
        public static final int state_green_color = 0x7f040085;
        public static final int state_orange_color = 0x7f040086;
        public static final int telephone_color = 0x7f04008d;
        public static final int ten_color = 0x7f04008e;
        public static final int text_color_selector = 0x7f04008f;
        public static final int text_small = 0x7f040090;
        public static final int title_color = 0x7f040091;
        public static final int topic_des_color = 0x7f040094;
        public static final int topic_des_color_bg = 0x7f040095;
        public static final int topic_des_text = 0x7f040096;
        public static final int translucent = 0x7f040097;
        public static final int transparent_background = 0x7f040098;
        public static final int uninstall_text_color = 0x7f0400d3;
        public static final int upgrade_bottom_bg = 0x7f0400d4;
        public static final int upgrade_state = 0x7f0400d5;
        public static final int upgrade_text = 0x7f0400d6;
        public static final int weixin_color = 0x7f0400d7;
        public static final int white = 0x7f0400d8;

        private color() {}
    }
}
