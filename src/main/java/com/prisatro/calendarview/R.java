package com.prisatro.calendarview;

public final class R {
    public static final class anim {
        public static final int in_from_left=0x7f040004;
        public static final int in_from_right=0x7f040005;
        public static final int out_to_left=0x7f04000b;
        public static final int out_to_right=0x7f04000c;
    }
    public static final class array {
        public static final int days_array=0x7f0c0001;
    }
    public static final class color {
        public static final int day_item_text_color=0x7f070020;
    }
    public static final class drawable {
        public static final int bg_cal_day_event=0x7f020008;
        public static final int bg_cal_days=0x7f020009;
        public static final int bg_cal_header=0x7f02000a;
        public static final int bg_cal_normal=0x7f02000b;
        public static final int bg_cal_selected=0x7f02000c;
        public static final int bg_cal_today=0x7f02000d;
        public static final int ic_launcher=0x7f02008e;
    }
    public static final class id {
        public static final int calendar=0x7f0800a4;
        public static final int calendar_days_grid=0x7f080060;
        public static final int calendar_grid=0x7f080062;
        public static final int calendar_header=0x7f08005c;
        public static final int calendar_switcher=0x7f080061;
        public static final int calendar_week_day=0x7f080094;
        public static final int current_month=0x7f08005f;
        public static final int date=0x7f080063;
        public static final int date_event=0x7f080064;
        public static final int next_month=0x7f08005e;
        public static final int previous_month=0x7f08005d;
    }
    public static final class layout {
        public static final int calendar=0x7f030010;
        public static final int calendar_item=0x7f030011;
        public static final int day_item=0x7f030018;
        public static final int main=0x7f03001d;
    }
    public static final class string {
        public static final int app_name=0x7f09002c;
        public static final int current_month_placeholder=0x7f0900a9;
        public static final int next_month_placeholder=0x7f0900ab;
        public static final int previous_month_placeholder=0x7f0900aa;
    }
}
