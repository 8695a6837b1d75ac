package com.zenmeren.commons;

public final class R {
    public static final class anim {
        public static final int animation_none = 0x7f040000;
        public static final int grow_from_center = 0x7f040003;
        public static final int news_animation = 0x7f04000a;
        public static final int scale_from_bottom_left = 0x7f040013;
        public static final int shrink_from_center = 0x7f040014;
        public static final int slide_from_bottom = 0x7f040015;
        public static final int slide_from_left = 0x7f040016;
        public static final int slide_from_right = 0x7f040017;
        public static final int slide_from_top = 0x7f040018;
    }
    public static final class drawable {
        public static final int agenda_daily_event = 0x7f020000;
        public static final int banner_close = 0x7f020003;
        public static final int bottom_bar = 0x7f02002f;
        public static final int bottom_bar_highlight = 0x7f020030;
        public static final int button_blue = 0x7f020032;
        public static final int scrollbar_horizontal_thumb = 0x7f0200b2;
        public static final int scrollbar_horizontal_track = 0x7f0200b3;
        public static final int tabbar_arrow_left = 0x7f0200b7;
        public static final int tabbar_arrow_right = 0x7f0200b8;
    }
    public static final class id {
        public static final int banner_layout_close = 0x7f070056;
        public static final int banner_layout_image = 0x7f070055;
        public static final int bottomBar = 0x7f07011d;
        public static final int bottomMenu = 0x7f07011e;
        public static final int cancel = 0x7f070054;
        public static final int contentViewLayout = 0x7f07011c;
        public static final int message = 0x7f070051;
        public static final int nav_arrow_left = 0x7f07011f;
        public static final int nav_arrow_right = 0x7f070120;
        public static final int rate = 0x7f070052;
        public static final int rateLater = 0x7f070053;
        public static final int scrolltab_parent = 0x7f07011b;
    }
    public static final class layout {
        public static final int appirater = 0x7f03000d;
        public static final int banner_layout = 0x7f03000e;
        public static final int scrollable_tab_host = 0x7f030031;
    }
    public static final class string {
        public static final int ok = 0x7f050022;
        public static final int info = 0x7f050021;
        public static final int error = 0x7f050020;
        public static final int app_title = 0x7f05001b;
        public static final int days_before_reminding = 0x7f05001e;
        public static final int days_until_prompt = 0x7f05001c;
        public static final int launches_until_prompt = 0x7f05001d;
        public static final int market_url = 0x7f05001a;
        public static final int mi_ubicacion_url_google = 0x7f050024;
        public static final int obteniendo_posicion_actual = 0x7f050023;
        public static final int rate_button = 0x7f050027;
        public static final int rate_message = 0x7f050025;
        public static final int rate_message_title = 0x7f050026;
        public static final int rate_no_button = 0x7f050028;
        public static final int rate_remind_later = 0x7f050029;
        public static final int synchronization_periodic_ok = 0x7f05002b;
        public static final int synchronization_periodic_title = 0x7f05002a;
        public static final int test_mode = 0x7f05001f;
    }
}
