package com.cylalix.sc.itour;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int accelerate_interpolator=0x7f040000;
        public static final int decelerate_interpolator=0x7f040001;
        public static final int dialog_enter=0x7f040002;
        public static final int dialog_exit=0x7f040003;
        public static final int fade_in_menubox=0x7f040004;
        public static final int fade_out_menubox=0x7f040005;
        public static final int push_up_in_notify=0x7f040006;
        public static final int push_up_out_notify=0x7f040007;
        public static final int rotate=0x7f040008;
        public static final int rotate_refresh_drawable_default=0x7f040009;
    }
    public static final class array {
        public static final int country_codes=0x7f090000;
        public static final int preferences_front_light_values=0x7f090001;
        public static final int preferences_front_light_options=0x7f090002;
        public static final int net_error=0x7f090003;
        public static final int service_call=0x7f090004;
    }
    public static final class attr {
        public static final int mode=0x7f010000;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
        public static final int behindOffset=0x7f010003;
        public static final int behindWidth=0x7f010004;
        public static final int behindScrollScale=0x7f010005;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int fadeEnabled=0x7f01000a;
        public static final int fadeDegree=0x7f01000b;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
        public static final int widget_background=0x7f01000e;
        public static final int widget_color=0x7f01000f;
        public static final int right_image=0x7f010010;
        public static final int isVisible=0x7f010011;
        public static final int title_name=0x7f010012;
        public static final int slider=0x7f010013;
        public static final int tabLeft=0x7f010014;
        public static final int tabRight=0x7f010015;
        public static final int tabCount=0x7f010016;
        public static final int tabArrowEnabled=0x7f010017;
        public static final int startYear=0x7f010018;
        public static final int endYear=0x7f010019;
        public static final int defaultImage=0x7f01001a;
        public static final int max=0x7f01001b;
        public static final int fill=0x7f01001c;
        public static final int Paint_Width=0x7f01001d;
        public static final int Paint_Color=0x7f01001e;
        public static final int Show_Bottom=0x7f01001f;
        public static final int Inside_Interval=0x7f010020;
        public static final int vpiCirclePageIndicatorStyle=0x7f010021;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010022;
        public static final int vpiTitlePageIndicatorStyle=0x7f010023;
        public static final int vpiTabPageIndicatorStyle=0x7f010024;
        public static final int vpiTabTextStyle=0x7f010025;
        public static final int clipPadding=0x7f010026;
        public static final int footerColor=0x7f010027;
        public static final int footerLineHeight=0x7f010028;
        public static final int footerIndicatorStyle=0x7f010029;
        public static final int footerIndicatorHeight=0x7f01002a;
        public static final int footerIndicatorUnderlinePadding=0x7f01002b;
        public static final int footerPadding=0x7f01002c;
        public static final int selectedColor=0x7f01002d;
        public static final int selectedBold=0x7f01002e;
        public static final int textColor=0x7f01002f;
        public static final int textSize=0x7f010030;
        public static final int titlePadding=0x7f010031;
        public static final int topPadding=0x7f010032;
        public static final int centered=0x7f010033;
        public static final int strokeWidth=0x7f010034;
        public static final int fillColor=0x7f010035;
        public static final int pageColor=0x7f010036;
        public static final int radius=0x7f010037;
        public static final int snap=0x7f010038;
        public static final int strokeColor=0x7f010039;
        public static final int pointFocus=0x7f01003a;
        public static final int pointUnFocus=0x7f01003b;
        public static final int fades=0x7f01003c;
        public static final int fadeDelay=0x7f01003d;
        public static final int fadeLength=0x7f01003e;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f0d0000;
        public static final int default_circle_indicator_snap=0x7f0d0001;
        public static final int default_underline_indicator_fades=0x7f0d0002;
        public static final int default_title_indicator_selected_bold=0x7f0d0003;
    }
    public static final class color {
        public static final int contents_text=0x7f0a0000;
        public static final int encode_view=0x7f0a0001;
        public static final int possible_result_points=0x7f0a0002;
        public static final int result_minor_text=0x7f0a0003;
        public static final int result_points=0x7f0a0004;
        public static final int result_text=0x7f0a0005;
        public static final int result_view=0x7f0a0006;
        public static final int status_text=0x7f0a0007;
        public static final int viewfinder_laser=0x7f0a0008;
        public static final int viewfinder_mask=0x7f0a0009;
        public static final int viewfinder_frame=0x7f0a000a;
        public static final int main_bg=0x7f0a000b;
        public static final int white=0x7f0a000c;
        public static final int black=0x7f0a000d;
        public static final int playcolor=0x7f0a000e;
        public static final int blue=0x7f0a000f;
        public static final int blue_line=0x7f0a0010;
        public static final int blue_light=0x7f0a0011;
        public static final int blue_bg=0x7f0a0012;
        public static final int gray=0x7f0a0013;
        public static final int graytext=0x7f0a0014;
        public static final int graytext2=0x7f0a0015;
        public static final int graytext8=0x7f0a0016;
        public static final int graytext9=0x7f0a0017;
        public static final int trans=0x7f0a0018;
        public static final int home_news_color=0x7f0a0019;
        public static final int commondialog_loading=0x7f0a001a;
        public static final int title_color=0x7f0a001b;
        public static final int listmenu=0x7f0a001c;
        public static final int listmenup=0x7f0a001d;
        public static final int mainbg_color=0x7f0a001e;
        public static final int red=0x7f0a001f;
        public static final int font_gray=0x7f0a0020;
        public static final int font_deep_gray=0x7f0a0021;
        public static final int light_gray_color=0x7f0a0022;
        public static final int friend_dialog_color=0x7f0a0023;
        public static final int dark_gray_color=0x7f0a0024;
        public static final int gray_color=0x7f0a0025;
        public static final int friend_list_color=0x7f0a0026;
        public static final int coachsidebar_text_color=0x7f0a0027;
        public static final int friend_gray_color=0x7f0a0028;
        public static final int friend_link_color=0x7f0a0029;
        public static final int native_line_color=0x7f0a002a;
        public static final int menu_item=0x7f0a002b;
        public static final int menu_item_pressed=0x7f0a002c;
        public static final int blue_deep=0x7f0a002d;
        public static final int gray_line=0x7f0a002e;
        public static final int gray_bg=0x7f0a002f;
        public static final int calendar_active_month_bg=0x7f0a0030;
        public static final int calendar_bg=0x7f0a0031;
        public static final int calendar_divider=0x7f0a0032;
        public static final int calendar_inactive_month_bg=0x7f0a0033;
        public static final int calendar_selected_day_bg=0x7f0a0034;
        public static final int calendar_text_inactive=0x7f0a0035;
        public static final int calendar_text_active=0x7f0a0036;
        public static final int calendar_text_selected=0x7f0a0037;
        public static final int calendar_text_unselectable=0x7f0a0038;
        public static final int calendar_text_week=0x7f0a0039;
        public static final int calendar_no_in_month=0x7f0a003a;
        public static final int calendar_text_weeked=0x7f0a003b;
        public static final int calendar_week_bg=0x7f0a003c;
        public static final int calenear_today=0x7f0a003d;
        public static final int book_bm_g=0x7f0a003e;
        public static final int background=0x7f0a003f;
        public static final int control_back=0x7f0a0040;
        public static final int dialog_back=0x7f0a0041;
        public static final int browser_color=0x7f0a0042;
        public static final int vpi__background_holo_dark=0x7f0a0043;
        public static final int vpi__background_holo_light=0x7f0a0044;
        public static final int vpi__bright_foreground_holo_dark=0x7f0a0045;
        public static final int vpi__bright_foreground_holo_light=0x7f0a0046;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0a0047;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f0a0048;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0a0049;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f0a004a;
        public static final int vpi__background_title_checked=0x7f0a004b;
        public static final int vpi__background_title_nochecked=0x7f0a004c;
        public static final int default_circle_indicator_fill_color=0x7f0a004d;
        public static final int default_circle_indicator_page_color=0x7f0a004e;
        public static final int default_circle_indicator_stroke_color=0x7f0a004f;
        public static final int default_underline_indicator_selected_color=0x7f0a0050;
        public static final int default_title_indicator_footer_color=0x7f0a0051;
        public static final int default_title_indicator_selected_color=0x7f0a0052;
        public static final int default_title_indicator_text_color=0x7f0a0053;
        public static final int btn_tab_text_color_selector=0x7f0a0054;
        public static final int calendar_bg_selector=0x7f0a0055;
        public static final int calendar_text_selector=0x7f0a0056;
        public static final int calendar_text_week_selector=0x7f0a0057;
        public static final int text_blue_selector=0x7f0a0058;
        public static final int text_color_black_white_selector=0x7f0a0059;
        public static final int text_color_blue_white_selector=0x7f0a005a;
        public static final int text_color_edgray_selector=0x7f0a005b;
        public static final int text_color_selector=0x7f0a005c;
        public static final int text_color_white_black_selector=0x7f0a005d;
        public static final int vpi__dark_theme=0x7f0a005e;
        public static final int vpi__light_theme=0x7f0a005f;
        public static final int vpi__sc_theme=0x7f0a0060;
    }
    public static final class dimen {
        public static final int standard_padding=0x7f0b0000;
        public static final int half_padding=0x7f0b0001;
        public static final int font_8=0x7f0b0002;
        public static final int font_10=0x7f0b0003;
        public static final int font_11=0x7f0b0004;
        public static final int font_12=0x7f0b0005;
        public static final int font_14=0x7f0b0006;
        public static final int font_16=0x7f0b0007;
        public static final int font_18=0x7f0b0008;
        public static final int font_20=0x7f0b0009;
        public static final int popmargin=0x7f0b000a;
        public static final int padding_small=0x7f0b000b;
        public static final int padding_medium=0x7f0b000c;
        public static final int padding_large=0x7f0b000d;
        public static final int slidingmenu_offset=0x7f0b000e;
        public static final int list_padding=0x7f0b000f;
        public static final int shadow_width=0x7f0b0010;
        public static final int px15=0x7f0b0011;
        public static final int px_25=0x7f0b0012;
        public static final int px_30=0x7f0b0013;
        public static final int px_35=0x7f0b0014;
        public static final int px_72=0x7f0b0015;
        public static final int px20=0x7f0b0016;
        public static final int px140=0x7f0b0017;
        public static final int px160=0x7f0b0018;
        public static final int px10=0x7f0b0019;
        public static final int px14=0x7f0b001a;
        public static final int px24=0x7f0b001b;
        public static final int px30=0x7f0b001c;
        public static final int px36=0x7f0b001d;
        public static final int px100=0x7f0b001e;
        public static final int px120=0x7f0b001f;
        public static final int px183=0x7f0b0020;
        public static final int px190=0x7f0b0021;
        public static final int px220=0x7f0b0022;
        public static final int px230=0x7f0b0023;
        public static final int px500=0x7f0b0024;
        public static final int calendar_day_headers_paddingbottom=0x7f0b0025;
        public static final int calendar_month_topmargin=0x7f0b0026;
        public static final int calendar_month_title_bottommargin=0x7f0b0027;
        public static final int calendar_text_medium=0x7f0b0028;
        public static final int calendar_text_small=0x7f0b0029;
        public static final int px300=0x7f0b002a;
        public static final int default_circle_indicator_radius=0x7f0b002b;
        public static final int default_circle_indicator_stroke_width=0x7f0b002c;
        public static final int default_title_indicator_clip_padding=0x7f0b002d;
        public static final int default_title_indicator_footer_line_height=0x7f0b002e;
        public static final int default_title_indicator_footer_indicator_height=0x7f0b002f;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0b0030;
        public static final int default_title_indicator_footer_padding=0x7f0b0031;
        public static final int default_title_indicator_text_size=0x7f0b0032;
        public static final int default_title_indicator_title_padding=0x7f0b0033;
        public static final int default_title_indicator_top_padding=0x7f0b0034;
    }
    public static final class drawable {
        public static final int abc_list_selector_disabled_holo_dark=0x7f020000;
        public static final int abc_list_selector_disabled_holo_light=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int arrow_selector=0x7f020003;
        public static final int back_btn_selector=0x7f020004;
        public static final int barcode_scan_icon=0x7f020005;
        public static final int blue_line=0x7f020006;
        public static final int blue_line_shape=0x7f020007;
        public static final int book_bottom_selector=0x7f020008;
        public static final int btn_b_refresh=0x7f020009;
        public static final int btn_blue=0x7f02000a;
        public static final int btn_blue_d=0x7f02000b;
        public static final int btn_blue_selector=0x7f02000c;
        public static final int btn_blue_small=0x7f02000d;
        public static final int btn_blue_small_d=0x7f02000e;
        public static final int btn_blue_small_selector=0x7f02000f;
        public static final int btn_home=0x7f020010;
        public static final int btn_home_normal=0x7f020011;
        public static final int btn_home_selected=0x7f020012;
        public static final int btn_left=0x7f020013;
        public static final int btn_left_disable=0x7f020014;
        public static final int btn_left_normal=0x7f020015;
        public static final int btn_left_selected=0x7f020016;
        public static final int btn_orange=0x7f020017;
        public static final int btn_orange_d=0x7f020018;
        public static final int btn_orange_selector=0x7f020019;
        public static final int btn_refresh_normal=0x7f02001a;
        public static final int btn_refresh_selected=0x7f02001b;
        public static final int btn_right=0x7f02001c;
        public static final int btn_right_disable=0x7f02001d;
        public static final int btn_right_normal=0x7f02001e;
        public static final int btn_right_selected=0x7f02001f;
        public static final int btn_search=0x7f020020;
        public static final int btn_search_d=0x7f020021;
        public static final int btn_search_selector=0x7f020022;
        public static final int btn_tab_bg_selector=0x7f020023;
        public static final int bulb_tip=0x7f020024;
        public static final int button_right=0x7f020025;
        public static final int chaxun_bg=0x7f020026;
        public static final int check_del=0x7f020027;
        public static final int checkbox=0x7f020028;
        public static final int checkbox_checked=0x7f020029;
        public static final int checkbox_focus=0x7f02002a;
        public static final int checkbox_normal=0x7f02002b;
        public static final int checkbox_selector=0x7f02002c;
        public static final int choose_hotel_type_bg=0x7f02002d;
        public static final int circle_white=0x7f02002e;
        public static final int city_all_img_selector=0x7f02002f;
        public static final int city_book_imgn=0x7f020030;
        public static final int city_book_imgp=0x7f020031;
        public static final int city_book_selector=0x7f020032;
        public static final int city_call_imgn=0x7f020033;
        public static final int city_call_imgp=0x7f020034;
        public static final int city_call_selector=0x7f020035;
        public static final int dialogbox_down=0x7f020036;
        public static final int dot_dark=0x7f020037;
        public static final int dot_light=0x7f020038;
        public static final int edit_phone_bg=0x7f020039;
        public static final int gray_bg=0x7f02003a;
        public static final int hits_icon=0x7f02003b;
        public static final int hot_bom_bg=0x7f02003c;
        public static final int hot_bom_popbg=0x7f02003d;
        public static final int hot_btn_r_selector=0x7f02003e;
        public static final int hot_btn_selector=0x7f02003f;
        public static final int hot_tour_btnn=0x7f020040;
        public static final int hot_tour_btnp=0x7f020041;
        public static final int hotel_checked=0x7f020042;
        public static final int hotel_house_map=0x7f020043;
        public static final int hotel_house_middle=0x7f020044;
        public static final int hotel_house_phone=0x7f020045;
        public static final int hotel_list_bg=0x7f020046;
        public static final int house_can=0x7f020047;
        public static final int house_chuang=0x7f020048;
        public static final int house_lou=0x7f020049;
        public static final int house_mian=0x7f02004a;
        public static final int house_wang=0x7f02004b;
        public static final int ic_launcher=0x7f02004c;
        public static final int ic_launcher2=0x7f02004d;
        public static final int ic_pulltorefresh_arrow=0x7f02004e;
        public static final int ic_pulltorefresh_up_arrow=0x7f02004f;
        public static final int ico_bus=0x7f020050;
        public static final int ico_bus_f=0x7f020051;
        public static final int ico_car=0x7f020052;
        public static final int ico_car_f=0x7f020053;
        public static final int ico_gps=0x7f020054;
        public static final int ico_map_tip=0x7f020055;
        public static final int ico_map_tip_d=0x7f020056;
        public static final int ico_minus=0x7f020057;
        public static final int ico_minus_d=0x7f020058;
        public static final int ico_plus=0x7f020059;
        public static final int ico_plus_d=0x7f02005a;
        public static final int ico_walk=0x7f02005b;
        public static final int ico_walk_f=0x7f02005c;
        public static final int icon_arrow=0x7f02005d;
        public static final int icon_arrow_p=0x7f02005e;
        public static final int icon_back=0x7f02005f;
        public static final int icon_back_pressed=0x7f020060;
        public static final int icon_bom_tbg=0x7f020061;
        public static final int icon_collection=0x7f020062;
        public static final int icon_compare=0x7f020063;
        public static final int icon_down=0x7f020064;
        public static final int icon_edit=0x7f020065;
        public static final int icon_free=0x7f020066;
        public static final int icon_hits=0x7f020067;
        public static final int icon_hot=0x7f020068;
        public static final int icon_img_del=0x7f020069;
        public static final int icon_img_delbtn=0x7f02006a;
        public static final int icon_img_delp=0x7f02006b;
        public static final int icon_imgp_center=0x7f02006c;
        public static final int icon_jl=0x7f02006d;
        public static final int icon_login=0x7f02006e;
        public static final int icon_login_pressed=0x7f02006f;
        public static final int icon_map=0x7f020070;
        public static final int icon_menu=0x7f020071;
        public static final int icon_menu_pressed=0x7f020072;
        public static final int icon_msg=0x7f020073;
        public static final int icon_msg_open=0x7f020074;
        public static final int icon_off=0x7f020075;
        public static final int icon_photo=0x7f020076;
        public static final int icon_pressed=0x7f020077;
        public static final int icon_red=0x7f020078;
        public static final int icon_register=0x7f020079;
        public static final int icon_register_pressed=0x7f02007a;
        public static final int icon_sale=0x7f02007b;
        public static final int icon_search=0x7f02007c;
        public static final int icon_search_bg=0x7f02007d;
        public static final int icon_serach_blue=0x7f02007e;
        public static final int icon_tab_press=0x7f02007f;
        public static final int icon_title_city=0x7f020080;
        public static final int icon_tour_route=0x7f020081;
        public static final int icon_tour_service=0x7f020082;
        public static final int icon_tour_ticket=0x7f020083;
        public static final int icon_up=0x7f020084;
        public static final int icon_user_capture=0x7f020085;
        public static final int icon_user_center=0x7f020086;
        public static final int icon_wel_back=0x7f020087;
        public static final int icon_wel_back_d=0x7f020088;
        public static final int icon_welcome=0x7f020089;
        public static final int image_loading=0x7f02008a;
        public static final int img_icon_loading=0x7f02008b;
        public static final int img_icon_loading_center=0x7f02008c;
        public static final int img_rap_selector=0x7f02008d;
        public static final int l=0x7f02008e;
        public static final int l_selected=0x7f02008f;
        public static final int launcher_bg=0x7f020090;
        public static final int list_divider_line=0x7f020091;
        public static final int list_view_bg=0x7f020092;
        public static final int listview_selector=0x7f020093;
        public static final int loadbackgroup=0x7f020094;
        public static final int loadcancel=0x7f020095;
        public static final int loadline=0x7f020096;
        public static final int loadrefresh=0x7f020097;
        public static final int login_btn_selector=0x7f020098;
        public static final int map_bus_f=0x7f020099;
        public static final int map_car_f=0x7f02009a;
        public static final int map_frame_bg=0x7f02009b;
        public static final int map_tip_selector=0x7f02009c;
        public static final int map_walk_f=0x7f02009d;
        public static final int mediacontroller_bg=0x7f02009e;
        public static final int mediacontroller_pause01=0x7f02009f;
        public static final int mediacontroller_pause02=0x7f0200a0;
        public static final int mediacontroller_pause_button=0x7f0200a1;
        public static final int mediacontroller_play01=0x7f0200a2;
        public static final int mediacontroller_play02=0x7f0200a3;
        public static final int mediacontroller_play_button=0x7f0200a4;
        public static final int menu_arrow_black_r=0x7f0200a5;
        public static final int menu_arrow_white_d=0x7f0200a6;
        public static final int menu_arrow_white_r=0x7f0200a7;
        public static final int menu_bg=0x7f0200a8;
        public static final int menu_black_alpha30=0x7f0200a9;
        public static final int menu_btn_selector=0x7f0200aa;
        public static final int menu_item_selector=0x7f0200ab;
        public static final int menu_line=0x7f0200ac;
        public static final int menu_line_expand=0x7f0200ad;
        public static final int menu_top_bg=0x7f0200ae;
        public static final int menu_top_wenzi=0x7f0200af;
        public static final int minus_btn_selector=0x7f0200b0;
        public static final int more_show_down=0x7f0200b1;
        public static final int more_show_up=0x7f0200b2;
        public static final int no_img_list=0x7f0200b3;
        public static final int normal_btn=0x7f0200b4;
        public static final int normal_btn_d=0x7f0200b5;
        public static final int normal_btn_selector=0x7f0200b6;
        public static final int number_bg=0x7f0200b7;
        public static final int order_edt_bg=0x7f0200b8;
        public static final int p_black=0x7f0200b9;
        public static final int p_gray=0x7f0200ba;
        public static final int pic_corner=0x7f0200bb;
        public static final int pic_corner_p=0x7f0200bc;
        public static final int plus_btn_selector=0x7f0200bd;
        public static final int pop_bg=0x7f0200be;
        public static final int pop_button_n=0x7f0200bf;
        public static final int pop_button_p=0x7f0200c0;
        public static final int pop_itembtn_selector=0x7f0200c1;
        public static final int progress_bg=0x7f0200c2;
        public static final int progress_bg_set=0x7f0200c3;
        public static final int progress_horizontal=0x7f0200c4;
        public static final int pull_to_refresh_header_background=0x7f0200c5;
        public static final int qrcode_scan_line=0x7f0200c6;
        public static final int r=0x7f0200c7;
        public static final int r_selected=0x7f0200c8;
        public static final int rating_start=0x7f0200c9;
        public static final int ratingbar_selector=0x7f0200ca;
        public static final int register_btn_selector=0x7f0200cb;
        public static final int save_selector=0x7f0200cc;
        public static final int sc_icon_finger=0x7f0200cd;
        public static final int sc_title_tag=0x7f0200ce;
        public static final int scrollbar_handle=0x7f0200cf;
        public static final int scrollbar_handle_horizontal=0x7f0200d0;
        public static final int scrollbar_handle_vertical=0x7f0200d1;
        public static final int scrubber_control_disabled_holo=0x7f0200d2;
        public static final int scrubber_control_focused_holo=0x7f0200d3;
        public static final int scrubber_control_normal_holo=0x7f0200d4;
        public static final int scrubber_control_pressed_holo=0x7f0200d5;
        public static final int scrubber_control_selector_holo=0x7f0200d6;
        public static final int scrubber_primary_holo=0x7f0200d7;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f0200d8;
        public static final int scrubber_secondary_holo=0x7f0200d9;
        public static final int scrubber_track_holo_dark=0x7f0200da;
        public static final int search_tab_selector=0x7f0200db;
        public static final int seekbar_progress_horizontal2=0x7f0200dc;
        public static final int shadow=0x7f0200dd;
        public static final int share=0x7f0200de;
        public static final int share_btn_selector=0x7f0200df;
        public static final int sharep=0x7f0200e0;
        public static final int star=0x7f0200e1;
        public static final int star_n=0x7f0200e2;
        public static final int star_o=0x7f0200e3;
        public static final int star_off=0x7f0200e4;
        public static final int table_bg=0x7f0200e5;
        public static final int table_bottom_map_selector=0x7f0200e6;
        public static final int table_bottom_selector=0x7f0200e7;
        public static final int table_middle_selector=0x7f0200e8;
        public static final int table_single_selector=0x7f0200e9;
        public static final int table_top_selector=0x7f0200ea;
        public static final int table_white_bottom_selector=0x7f0200eb;
        public static final int tianqi_bg=0x7f0200ec;
        public static final int ticket_btn_dec=0x7f0200ed;
        public static final int ticket_btn_dec_disable=0x7f0200ee;
        public static final int ticket_btn_dec_selected=0x7f0200ef;
        public static final int ticket_btn_inc=0x7f0200f0;
        public static final int ticket_btn_inc_disable=0x7f0200f1;
        public static final int ticket_btn_inc_selected=0x7f0200f2;
        public static final int ticket_btn_num_dec_selector=0x7f0200f3;
        public static final int ticket_btn_num_inc_selector=0x7f0200f4;
        public static final int ticket_price_et_bg=0x7f0200f5;
        public static final int timepicker_down_btn=0x7f0200f6;
        public static final int timepicker_down_disabled=0x7f0200f7;
        public static final int timepicker_down_disabled_focused=0x7f0200f8;
        public static final int timepicker_down_normal=0x7f0200f9;
        public static final int timepicker_down_pressed=0x7f0200fa;
        public static final int timepicker_down_selected=0x7f0200fb;
        public static final int timepicker_input=0x7f0200fc;
        public static final int timepicker_input_disabled=0x7f0200fd;
        public static final int timepicker_input_normal=0x7f0200fe;
        public static final int timepicker_input_pressed=0x7f0200ff;
        public static final int timepicker_input_selected=0x7f020100;
        public static final int timepicker_up_btn=0x7f020101;
        public static final int timepicker_up_disabled=0x7f020102;
        public static final int timepicker_up_disabled_focused=0x7f020103;
        public static final int timepicker_up_normal=0x7f020104;
        public static final int timepicker_up_pressed=0x7f020105;
        public static final int timepicker_up_selected=0x7f020106;
        public static final int top_bg=0x7f020107;
        public static final int tran_btn_selector=0x7f020108;
        public static final int vpi__tab_indicator=0x7f020109;
        public static final int vpi__tab_selected_focused_holo=0x7f02010a;
        public static final int vpi__tab_selected_holo=0x7f02010b;
        public static final int vpi__tab_selected_pressed_holo=0x7f02010c;
        public static final int vpi__tab_unselected_focused_holo=0x7f02010d;
        public static final int vpi__tab_unselected_holo=0x7f02010e;
        public static final int vpi__tab_unselected_pressed_holo=0x7f02010f;
        public static final int wel_back_selector=0x7f020110;
    }
    public static final class id {
        public static final int left=0x7f060000;
        public static final int right=0x7f060001;
        public static final int margin=0x7f060002;
        public static final int fullscreen=0x7f060003;
        public static final int selected_view=0x7f060004;
        public static final int none=0x7f060005;
        public static final int triangle=0x7f060006;
        public static final int underline=0x7f060007;
        public static final int parent_fram_img=0x7f060008;
        public static final int pic_iv=0x7f060009;
        public static final int TagRed=0x7f06000a;
        public static final int title_tv=0x7f06000b;
        public static final int relativelay=0x7f06000c;
        public static final int dis_tv=0x7f06000d;
        public static final int pri_tv=0x7f06000e;
        public static final int qi_tv=0x7f06000f;
        public static final int relativeLayout=0x7f060010;
        public static final int click_tv=0x7f060011;
        public static final int lot_tv=0x7f060012;
        public static final int pl_tv=0x7f060013;
        public static final int TagType=0x7f060014;
        public static final int name=0x7f060015;
        public static final int view1=0x7f060016;
        public static final int time_author=0x7f060017;
        public static final int content=0x7f060018;
        public static final int icon=0x7f060019;
        public static final int RelativeLayout_Ad=0x7f06001a;
        public static final int adimage=0x7f06001b;
        public static final int adCenter=0x7f06001c;
        public static final int ad=0x7f06001d;
        public static final int content_av=0x7f06001e;
        public static final int dots_layout=0x7f06001f;
        public static final int temperature=0x7f060020;
        public static final int search_edt=0x7f060021;
        public static final int search_btn=0x7f060022;
        public static final int imgFrame=0x7f060023;
        public static final int adviews=0x7f060024;
        public static final int tour_listView=0x7f060025;
        public static final int empty=0x7f060026;
        public static final int bomLayout=0x7f060027;
        public static final int wap=0x7f060028;
        public static final int progressBar1=0x7f060029;
        public static final int b_left=0x7f06002a;
        public static final int b_right=0x7f06002b;
        public static final int b_refresh=0x7f06002c;
        public static final int b_home=0x7f06002d;
        public static final int barcode_layout=0x7f06002e;
        public static final int preview_view=0x7f06002f;
        public static final int viewfinder_view=0x7f060030;
        public static final int status_view=0x7f060031;
        public static final int mViewSwitcher=0x7f060032;
        public static final int login_view=0x7f060033;
        public static final int user_view=0x7f060034;
        public static final int tour_ticket=0x7f060035;
        public static final int ticket_indicator=0x7f060036;
        public static final int tour_ticket_child=0x7f060037;
        public static final int tour_jddq=0x7f060038;
        public static final int jddq=0x7f060039;
        public static final int tour_cdjd=0x7f06003a;
        public static final int cdjd=0x7f06003b;
        public static final int tour_scjd=0x7f06003c;
        public static final int scjd=0x7f06003d;
        public static final int tour_route=0x7f06003e;
        public static final int route_indicator=0x7f06003f;
        public static final int tour_service=0x7f060040;
        public static final int service_indicator=0x7f060041;
        public static final int tour_service_child=0x7f060042;
        public static final int tour_cyms=0x7f060043;
        public static final int cyms=0x7f060044;
        public static final int tour_jdzs=0x7f060045;
        public static final int jdzs=0x7f060046;
        public static final int user_center=0x7f060047;
        public static final int user_indicator=0x7f060048;
        public static final int user_center_child=0x7f060049;
        public static final int user_favor=0x7f06004a;
        public static final int favor=0x7f06004b;
        public static final int user_order=0x7f06004c;
        public static final int order=0x7f06004d;
        public static final int user_more=0x7f06004e;
        public static final int more=0x7f06004f;
        public static final int tour_capture=0x7f060050;
        public static final int exit=0x7f060051;
        public static final int content1=0x7f060052;
        public static final int content2=0x7f060053;
        public static final int show2=0x7f060054;
        public static final int show2tv=0x7f060055;
        public static final int show2img=0x7f060056;
        public static final int content3=0x7f060057;
        public static final int show3=0x7f060058;
        public static final int show3tv=0x7f060059;
        public static final int show3img=0x7f06005a;
        public static final int book_tip=0x7f06005b;
        public static final int spotname=0x7f06005c;
        public static final int bookname=0x7f06005d;
        public static final int bookmobile=0x7f06005e;
        public static final int type=0x7f06005f;
        public static final int numbers=0x7f060060;
        public static final int oderid=0x7f060061;
        public static final int price=0x7f060062;
        public static final int ScrollView=0x7f060063;
        public static final int layout1=0x7f060064;
        public static final int tv_layout1=0x7f060065;
        public static final int imageView1=0x7f060066;
        public static final int frame_qt=0x7f060067;
        public static final int tourimg_all=0x7f060068;
        public static final int tab_indicator=0x7f060069;
        public static final int viewpager=0x7f06006a;
        public static final int layRel=0x7f06006b;
        public static final int tableLayout1=0x7f06006c;
        public static final int textView3=0x7f06006d;
        public static final int textView4=0x7f06006e;
        public static final int textView5=0x7f06006f;
        public static final int Linear=0x7f060070;
        public static final int call=0x7f060071;
        public static final int book=0x7f060072;
        public static final int textView1=0x7f060073;
        public static final int listview=0x7f060074;
        public static final int textView2=0x7f060075;
        public static final int more_price=0x7f060076;
        public static final int layout3=0x7f060077;
        public static final int tv_layout3=0x7f060078;
        public static final int loadviewflipper=0x7f060079;
        public static final int refreshView=0x7f06007a;
        public static final int clean_gps=0x7f06007b;
        public static final int clean_cache=0x7f06007c;
        public static final int font_tip=0x7f06007d;
        public static final int btn_ok=0x7f06007e;
        public static final int listView=0x7f06007f;
        public static final int item_img=0x7f060080;
        public static final int item_name=0x7f060081;
        public static final int item_date=0x7f060082;
        public static final int item_content=0x7f060083;
        public static final int commondialog_msg=0x7f060084;
        public static final int commondialog_title=0x7f060085;
        public static final int commondialog_contentlayout=0x7f060086;
        public static final int commondialog_buttonlayout=0x7f060087;
        public static final int commondialog_leftbtn=0x7f060088;
        public static final int commondialog_centerbtn=0x7f060089;
        public static final int commondialog_rightbtn=0x7f06008a;
        public static final int parent=0x7f06008b;
        public static final int year=0x7f06008c;
        public static final int month=0x7f06008d;
        public static final int day=0x7f06008e;
        public static final int datePicker=0x7f06008f;
        public static final int tv_price=0x7f060090;
        public static final int tv_showQi=0x7f060091;
        public static final int layout2=0x7f060092;
        public static final int tv_layout2=0x7f060093;
        public static final int fee_info=0x7f060094;
        public static final int contentmsg=0x7f060095;
        public static final int show2msg=0x7f060096;
        public static final int contentview=0x7f060097;
        public static final int dot=0x7f060098;
        public static final int email=0x7f060099;
        public static final int phone=0x7f06009a;
        public static final int feedbtn=0x7f06009b;
        public static final int rala_no_show=0x7f06009c;
        public static final int bulb_tip=0x7f06009d;
        public static final int viewFlipper_notify=0x7f06009e;
        public static final int bulb_list=0x7f06009f;
        public static final int account=0x7f0600a0;
        public static final int send=0x7f0600a1;
        public static final int finish=0x7f0600a2;
        public static final int mScrollView=0x7f0600a3;
        public static final int mGridView=0x7f0600a4;
        public static final int title=0x7f0600a5;
        public static final int pb_download=0x7f0600a6;
        public static final int tv_percent_num=0x7f0600a7;
        public static final int tv_percent_rate=0x7f0600a8;
        public static final int button_ok2=0x7f0600a9;
        public static final int hot_bom_btn1=0x7f0600aa;
        public static final int hot_bom_btn2=0x7f0600ab;
        public static final int hot_bom_btn3=0x7f0600ac;
        public static final int hot_bom_btn4=0x7f0600ad;
        public static final int odercode=0x7f0600ae;
        public static final int odertime=0x7f0600af;
        public static final int totalprice=0x7f0600b0;
        public static final int hotelname=0x7f0600b1;
        public static final int rmtype=0x7f0600b2;
        public static final int rmnum=0x7f0600b3;
        public static final int address=0x7f0600b4;
        public static final int rmtime1=0x7f0600b5;
        public static final int rmtime2=0x7f0600b6;
        public static final int latetime=0x7f0600b7;
        public static final int paytype=0x7f0600b8;
        public static final int commentBtn=0x7f0600b9;
        public static final int lookHotel=0x7f0600ba;
        public static final int rg_search_title=0x7f0600bb;
        public static final int rb_search_title1=0x7f0600bc;
        public static final int rb_search_title2=0x7f0600bd;
        public static final int calendar_view=0x7f0600be;
        public static final int scrollView1=0x7f0600bf;
        public static final int choose_price=0x7f0600c0;
        public static final int price_choosed=0x7f0600c1;
        public static final int iv_prices=0x7f0600c2;
        public static final int radioGroup1=0x7f0600c3;
        public static final int radio0=0x7f0600c4;
        public static final int radio1=0x7f0600c5;
        public static final int radio2=0x7f0600c6;
        public static final int radio3=0x7f0600c7;
        public static final int radio4=0x7f0600c8;
        public static final int radio5=0x7f0600c9;
        public static final int choose_star=0x7f0600ca;
        public static final int star_choosed=0x7f0600cb;
        public static final int iv_star=0x7f0600cc;
        public static final int radioGroup2=0x7f0600cd;
        public static final int radio10=0x7f0600ce;
        public static final int radio11=0x7f0600cf;
        public static final int radio12=0x7f0600d0;
        public static final int radio13=0x7f0600d1;
        public static final int radio14=0x7f0600d2;
        public static final int choose_hotel=0x7f0600d3;
        public static final int hotel_choosed=0x7f0600d4;
        public static final int iv_hotel=0x7f0600d5;
        public static final int hotel_hot_list=0x7f0600d6;
        public static final int hotel_type_submit=0x7f0600d7;
        public static final int list_line=0x7f0600d8;
        public static final int hotel_name=0x7f0600d9;
        public static final int hotel_addrs=0x7f0600da;
        public static final int hotel_desc=0x7f0600db;
        public static final int hotel_desc_more=0x7f0600dc;
        public static final int jibexinxi=0x7f0600dd;
        public static final int cysb=0x7f0600de;
        public static final int kjsxyk=0x7f0600df;
        public static final int ctts=0x7f0600e0;
        public static final int hotel_ctts_more=0x7f0600e1;
        public static final int layout_scrollview=0x7f0600e2;
        public static final int view_map=0x7f0600e3;
        public static final int house_addr=0x7f0600e4;
        public static final int call_telephone=0x7f0600e5;
        public static final int house_phone=0x7f0600e6;
        public static final int house_in=0x7f0600e7;
        public static final int house_out=0x7f0600e8;
        public static final int hotel_listView=0x7f0600e9;
        public static final int hotel_pic=0x7f0600ea;
        public static final int hotel_star=0x7f0600eb;
        public static final int hotel_hit=0x7f0600ec;
        public static final int hotel_addr=0x7f0600ed;
        public static final int hotel_price=0x7f0600ee;
        public static final int hotel_jl=0x7f0600ef;
        public static final int layout_title=0x7f0600f0;
        public static final int hotel_refreshView=0x7f0600f1;
        public static final int hotel_main_listView=0x7f0600f2;
        public static final int danbao_status=0x7f0600f3;
        public static final int danbao_tips=0x7f0600f4;
        public static final int danbao_layout=0x7f0600f5;
        public static final int danbao_cardid=0x7f0600f6;
        public static final int danbao_layout_cardtime=0x7f0600f7;
        public static final int danbao_cardtime=0x7f0600f8;
        public static final int danbao_cvv2=0x7f0600f9;
        public static final int danbao_layout_idcardtype=0x7f0600fa;
        public static final int danbao_idcardtype=0x7f0600fb;
        public static final int danbao_name=0x7f0600fc;
        public static final int danbao_idcard=0x7f0600fd;
        public static final int btn_next=0x7f0600fe;
        public static final int detail_layout_tips=0x7f0600ff;
        public static final int detail_status=0x7f060100;
        public static final int detail_tips=0x7f060101;
        public static final int detail_layout=0x7f060102;
        public static final int detail_total_price=0x7f060103;
        public static final int btn_order=0x7f060104;
        public static final int detail_paytype=0x7f060105;
        public static final int detail_hotelname=0x7f060106;
        public static final int detail_hoteladdr=0x7f060107;
        public static final int detail_starttime=0x7f060108;
        public static final int detail_endtime=0x7f060109;
        public static final int detail_arrivetime=0x7f06010a;
        public static final int detail_roomtype=0x7f06010b;
        public static final int detail_people=0x7f06010c;
        public static final int detail_phone=0x7f06010d;
        public static final int order_pre_strattime=0x7f06010e;
        public static final int order_pre_endtime=0x7f06010f;
        public static final int order_pre_time=0x7f060110;
        public static final int order_pre_name=0x7f060111;
        public static final int order_pre_type=0x7f060112;
        public static final int btn_num_dec=0x7f060113;
        public static final int order_pre_num=0x7f060114;
        public static final int btn_num_inc=0x7f060115;
        public static final int order_pre_a_time=0x7f060116;
        public static final int order_pre_a_time_1=0x7f060117;
        public static final int order_pre_a_time_2=0x7f060118;
        public static final int order_pre_people=0x7f060119;
        public static final int order_pre_phone=0x7f06011a;
        public static final int order_pre_total_price=0x7f06011b;
        public static final int btn_order_ok=0x7f06011c;
        public static final int order_date=0x7f06011d;
        public static final int order_name=0x7f06011e;
        public static final int order_price=0x7f06011f;
        public static final int goto_back=0x7f060120;
        public static final int hotel_title=0x7f060121;
        public static final int goto_search=0x7f060122;
        public static final int goto_map=0x7f060123;
        public static final int goto_submit=0x7f060124;
        public static final int where_city=0x7f060125;
        public static final int where_time=0x7f060126;
        public static final int where_hotel_type=0x7f060127;
        public static final int where_default_sort=0x7f060128;
        public static final int where_nearby=0x7f060129;
        public static final int room_name=0x7f06012a;
        public static final int room_price=0x7f06012b;
        public static final int tv_house_can=0x7f06012c;
        public static final int tv_house_wan=0x7f06012d;
        public static final int tv_house_mian=0x7f06012e;
        public static final int tv_house_lou=0x7f06012f;
        public static final int tv_house_chuang=0x7f060130;
        public static final int room_pic=0x7f060131;
        public static final int room_yuding=0x7f060132;
        public static final int icon_pic=0x7f060133;
        public static final int icon_tv=0x7f060134;
        public static final int mainLinear=0x7f060135;
        public static final int titlelay=0x7f060136;
        public static final int imglay=0x7f060137;
        public static final int top_img_frame=0x7f060138;
        public static final int titlenum=0x7f060139;
        public static final int img_relat=0x7f06013a;
        public static final int img_name=0x7f06013b;
        public static final int layout_nodata=0x7f06013c;
        public static final int img_nodata=0x7f06013d;
        public static final int tv_nodata=0x7f06013e;
        public static final int tab0=0x7f06013f;
        public static final int textview0=0x7f060140;
        public static final int tag0=0x7f060141;
        public static final int tab1=0x7f060142;
        public static final int textview1=0x7f060143;
        public static final int tag1=0x7f060144;
        public static final int tab2=0x7f060145;
        public static final int textview2=0x7f060146;
        public static final int tag2=0x7f060147;
        public static final int pager=0x7f060148;
        public static final int price_tv=0x7f060149;
        public static final int qiText=0x7f06014a;
        public static final int fav_tip=0x7f06014b;
        public static final int lookBtn=0x7f06014c;
        public static final int tv_msg=0x7f06014d;
        public static final int img_loading=0x7f06014e;
        public static final int img_close=0x7f06014f;
        public static final int textcache=0x7f060150;
        public static final int password=0x7f060151;
        public static final int pwdBtn=0x7f060152;
        public static final int auto=0x7f060153;
        public static final int login=0x7f060154;
        public static final int forget=0x7f060155;
        public static final int register=0x7f060156;
        public static final int vv=0x7f060157;
        public static final int video_loading=0x7f060158;
        public static final int roundBar2=0x7f060159;
        public static final int video_loading_text=0x7f06015a;
        public static final int frame_container=0x7f06015b;
        public static final int button3=0x7f06015c;
        public static final int has_played=0x7f06015d;
        public static final int duration=0x7f06015e;
        public static final int seekbar=0x7f06015f;
        public static final int mediacontroller_file_name=0x7f060160;
        public static final int btn_img=0x7f060161;
        public static final int button2=0x7f060162;
        public static final int button4=0x7f060163;
        public static final int login_layout=0x7f060164;
        public static final int leftBtn=0x7f060165;
        public static final int titleimg=0x7f060166;
        public static final int search=0x7f060167;
        public static final int compare=0x7f060168;
        public static final int map=0x7f060169;
        public static final int messagefram=0x7f06016a;
        public static final int title_tagTV=0x7f06016b;
        public static final int user_photo=0x7f06016c;
        public static final int calendar_grid=0x7f06016d;
        public static final int clean=0x7f06016e;
        public static final int welcome=0x7f06016f;
        public static final int feedback=0x7f060170;
        public static final int increment=0x7f060171;
        public static final int timepicker_input=0x7f060172;
        public static final int decrement=0x7f060173;
        public static final int oldpwd=0x7f060174;
        public static final int password2=0x7f060175;
        public static final int save=0x7f060176;
        public static final int center_play_img=0x7f060177;
        public static final int n_title=0x7f060178;
        public static final int gridView1=0x7f060179;
        public static final int CancelShare=0x7f06017a;
        public static final int pull_to_refresh_progress=0x7f06017b;
        public static final int pull_to_refresh_image=0x7f06017c;
        public static final int pull_to_refresh_text=0x7f06017d;
        public static final int pull_to_refresh_updated_at=0x7f06017e;
        public static final int secureCode=0x7f06017f;
        public static final int secureCodeBtn=0x7f060180;
        public static final int pwd=0x7f060181;
        public static final int pwd2=0x7f060182;
        public static final int res_addr=0x7f060183;
        public static final int res_phone=0x7f060184;
        public static final int res_order=0x7f060185;
        public static final int res_name=0x7f060186;
        public static final int res_addrs=0x7f060187;
        public static final int res_desc=0x7f060188;
        public static final int res_desc_more=0x7f060189;
        public static final int jtxl=0x7f06018a;
        public static final int res_jtxl_more=0x7f06018b;
        public static final int ctfw=0x7f06018c;
        public static final int item_image=0x7f06018d;
        public static final int item_type=0x7f06018e;
        public static final int item_hit=0x7f06018f;
        public static final int price_unit=0x7f060190;
        public static final int item_price=0x7f060191;
        public static final int item_addr=0x7f060192;
        public static final int where_type=0x7f060193;
        public static final int where_sort=0x7f060194;
        public static final int open_img=0x7f060195;
        public static final int time_tv=0x7f060196;
        public static final int check_del=0x7f060197;
        public static final int rb0=0x7f060198;
        public static final int rb1=0x7f060199;
        public static final int rb2=0x7f06019a;
        public static final int circle_indicator=0x7f06019b;
        public static final int imagezoon_ll=0x7f06019c;
        public static final int imag=0x7f06019d;
        public static final int slide_menu_frame=0x7f06019e;
        public static final int slidingmenumain=0x7f06019f;
        public static final int tickettype=0x7f0601a0;
        public static final int ticketnum=0x7f0601a1;
        public static final int traveltime=0x7f0601a2;
        public static final int ticketAddress=0x7f0601a3;
        public static final int spotaddress=0x7f0601a4;
        public static final int travelname=0x7f0601a5;
        public static final int travelmobile=0x7f0601a6;
        public static final int lookSpot=0x7f0601a7;
        public static final int sun_tip=0x7f0601a8;
        public static final int date=0x7f0601a9;
        public static final int minus=0x7f0601aa;
        public static final int plus=0x7f0601ab;
        public static final int idcard=0x7f0601ac;
        public static final int total_price=0x7f0601ad;
        public static final int book_btn=0x7f0601ae;
        public static final int bmapView=0x7f0601af;
        public static final int radioGroup=0x7f0601b0;
        public static final int car=0x7f0601b1;
        public static final int bus=0x7f0601b2;
        public static final int walk=0x7f0601b3;
        public static final int layout=0x7f0601b4;
        public static final int image=0x7f0601b5;
        public static final int LinearLayout1=0x7f0601b6;
        public static final int layout_editText1=0x7f0601b7;
        public static final int editText1=0x7f0601b8;
        public static final int cityList=0x7f0601b9;
        public static final int sider_bar=0x7f0601ba;
        public static final int sectionTop=0x7f0601bb;
        public static final int textViewTop=0x7f0601bc;
        public static final int section=0x7f0601bd;
        public static final int textView=0x7f0601be;
        public static final int checkbox=0x7f0601bf;
        public static final int rightlBtn=0x7f0601c0;
        public static final int rightBtn=0x7f0601c1;
        public static final int show1=0x7f0601c2;
        public static final int show1img=0x7f0601c3;
        public static final int tab3=0x7f0601c4;
        public static final int textview3=0x7f0601c5;
        public static final int tag3=0x7f0601c6;
        public static final int content_Text=0x7f0601c7;
        public static final int titleGroup_tv=0x7f0601c8;
        public static final int layshow=0x7f0601c9;
        public static final int title1_ttv=0x7f0601ca;
        public static final int title4_ttv=0x7f0601cb;
        public static final int title2_lay=0x7f0601cc;
        public static final int title2_pic=0x7f0601cd;
        public static final int title2_tv=0x7f0601ce;
        public static final int title3_lay=0x7f0601cf;
        public static final int title3_pic=0x7f0601d0;
        public static final int title3_tv=0x7f0601d1;
        public static final int title4_lay=0x7f0601d2;
        public static final int title4_pic=0x7f0601d3;
        public static final int title4_tv=0x7f0601d4;
        public static final int bom_view_m=0x7f0601d5;
        public static final int userInfo=0x7f0601d6;
        public static final int updatePwd=0x7f0601d7;
        public static final int userFavor=0x7f0601d8;
        public static final int userBook=0x7f0601d9;
        public static final int empty_view=0x7f0601da;
        public static final int bom_dellay=0x7f0601db;
        public static final int cancelDel=0x7f0601dc;
        public static final int sureDel=0x7f0601dd;
        public static final int subtitle=0x7f0601de;
        public static final int star=0x7f0601df;
        public static final int hits=0x7f0601e0;
        public static final int imgright=0x7f0601e1;
        public static final int spot_favor=0x7f0601e2;
        public static final int route_favor=0x7f0601e3;
        public static final int hotel_favor=0x7f0601e4;
        public static final int restaurant_favor=0x7f0601e5;
        public static final int doing=0x7f0601e6;
        public static final int done=0x7f0601e7;
        public static final int lineIndicator=0x7f0601e8;
        public static final int spot_order=0x7f0601e9;
        public static final int hotel_order=0x7f0601ea;
        public static final int welback=0x7f0601eb;
    }
    public static final class integer {
        public static final int num_cols=0x7f0c0000;
        public static final int default_circle_indicator_orientation=0x7f0c0001;
        public static final int default_underline_indicator_fade_delay=0x7f0c0002;
        public static final int default_underline_indicator_fade_length=0x7f0c0003;
        public static final int default_underline_indicator_count=0x7f0c0004;
        public static final int default_title_indicator_footer_indicator_style=0x7f0c0005;
    }
    public static final class layout {
        public static final int acivities_list_item=0x7f030000;
        public static final int activity_smallnotification_detail=0x7f030001;
        public static final int advert=0x7f030002;
        public static final int adview=0x7f030003;
        public static final int all_tour_view=0x7f030004;
        public static final int app_wap=0x7f030005;
        public static final int barcode_capture=0x7f030006;
        public static final int behind_menu_view=0x7f030007;
        public static final int book_about_main=0x7f030008;
        public static final int book_result_view=0x7f030009;
        public static final int card_tour_detail_l=0x7f03000a;
        public static final int card_tour_detail_main=0x7f03000b;
        public static final int city_price_item=0x7f03000c;
        public static final int city_tour_about=0x7f03000d;
        public static final int city_tour_book_lay=0x7f03000e;
        public static final int city_tour_view=0x7f03000f;
        public static final int clean_view=0x7f030010;
        public static final int comments_view=0x7f030011;
        public static final int comments_view_list_item=0x7f030012;
        public static final int commondialog_message=0x7f030013;
        public static final int commondialog_three_button=0x7f030014;
        public static final int commondialog_withclose=0x7f030015;
        public static final int daolan_view=0x7f030016;
        public static final int daolanp_view=0x7f030017;
        public static final int date_picker=0x7f030018;
        public static final int date_picker_dialog2=0x7f030019;
        public static final int detail_pageone=0x7f03001a;
        public static final int detail_pagetwo=0x7f03001b;
        public static final int dot_view=0x7f03001c;
        public static final int feedback_view=0x7f03001d;
        public static final int filpper_title=0x7f03001e;
        public static final int flight_list_position=0x7f03001f;
        public static final int forget_view=0x7f030020;
        public static final int grid_main=0x7f030021;
        public static final int home_update_download=0x7f030022;
        public static final int hot_bom_btnlayout=0x7f030023;
        public static final int hotel_book_result_more_view=0x7f030024;
        public static final int hotel_choose_hot_item=0x7f030025;
        public static final int hotel_choose_time=0x7f030026;
        public static final int hotel_choose_type=0x7f030027;
        public static final int hotel_detail=0x7f030028;
        public static final int hotel_house_sa=0x7f030029;
        public static final int hotel_house_style_details=0x7f03002a;
        public static final int hotel_list_item=0x7f03002b;
        public static final int hotel_main_view=0x7f03002c;
        public static final int hotel_nearby_list=0x7f03002d;
        public static final int hotel_nearby_title=0x7f03002e;
        public static final int hotel_order_danbao=0x7f03002f;
        public static final int hotel_order_detail=0x7f030030;
        public static final int hotel_order_pre=0x7f030031;
        public static final int hotel_order_view_item=0x7f030032;
        public static final int hotel_title=0x7f030033;
        public static final int hotel_top_bar=0x7f030034;
        public static final int hotel_top_nearby_bar=0x7f030035;
        public static final int house_room_item=0x7f030036;
        public static final int icon_item_gallery=0x7f030037;
        public static final int imagesplayer_main=0x7f030038;
        public static final int launcher_view=0x7f030039;
        public static final int layout_no_data=0x7f03003a;
        public static final int lines_detail=0x7f03003b;
        public static final int lines_list_item=0x7f03003c;
        public static final int list_empty_view=0x7f03003d;
        public static final int loadingdialog=0x7f03003e;
        public static final int loc_overlay=0x7f03003f;
        public static final int login_view=0x7f030040;
        public static final int main=0x7f030041;
        public static final int main_view=0x7f030042;
        public static final int mediacontroller=0x7f030043;
        public static final int menu_login_view=0x7f030044;
        public static final int menu_top_bar=0x7f030045;
        public static final int menu_user_view=0x7f030046;
        public static final int month=0x7f030047;
        public static final int more_view=0x7f030048;
        public static final int notice_list_view=0x7f030049;
        public static final int notice_list_view_item=0x7f03004a;
        public static final int number_picker=0x7f03004b;
        public static final int password_update_view=0x7f03004c;
        public static final int play_list_item=0x7f03004d;
        public static final int pop_grid_list=0x7f03004e;
        public static final int pop_grid_listup=0x7f03004f;
        public static final int pop_item=0x7f030050;
        public static final int pop_upitem=0x7f030051;
        public static final int popshare_grid_list=0x7f030052;
        public static final int pull_to_refresh_header=0x7f030053;
        public static final int register_view=0x7f030054;
        public static final int res_detail_l=0x7f030055;
        public static final int res_detail_r=0x7f030056;
        public static final int res_list_item=0x7f030057;
        public static final int res_main_view=0x7f030058;
        public static final int res_nearby_list=0x7f030059;
        public static final int res_top_bar=0x7f03005a;
        public static final int res_top_nearby_bar=0x7f03005b;
        public static final int sc_db_item=0x7f03005c;
        public static final int sc_db_list=0x7f03005d;
        public static final int search_main=0x7f03005e;
        public static final int search_tour_list=0x7f03005f;
        public static final int share_pop_item=0x7f030060;
        public static final int simpleimage_main=0x7f030061;
        public static final int slide_menu_layout=0x7f030062;
        public static final int slidingmenumain=0x7f030063;
        public static final int spot_book_result_more_view=0x7f030064;
        public static final int spot_book_view=0x7f030065;
        public static final int spot_detail_view=0x7f030066;
        public static final int spot_map_view=0x7f030067;
        public static final int spot_order_view_item=0x7f030068;
        public static final int streetviewdemo=0x7f030069;
        public static final int teamtravel_city_list=0x7f03006a;
        public static final int teamtravel_citylist_item=0x7f03006b;
        public static final int top_bar=0x7f03006c;
        public static final int tour_line_detail_mes=0x7f03006d;
        public static final int tour_lines_main=0x7f03006e;
        public static final int tour_list_view=0x7f03006f;
        public static final int tour_textactivity_detail=0x7f030070;
        public static final int typeitem_list=0x7f030071;
        public static final int typetour_list_item=0x7f030072;
        public static final int user_center_view=0x7f030073;
        public static final int user_favor_info_view=0x7f030074;
        public static final int user_favor_info_view_item=0x7f030075;
        public static final int user_favor_view=0x7f030076;
        public static final int user_hotel_order_view=0x7f030077;
        public static final int user_order_view=0x7f030078;
        public static final int user_spot_order_view=0x7f030079;
        public static final int vpi__tab=0x7f03007a;
        public static final int week=0x7f03007b;
        public static final int welcome_view=0x7f03007c;
        public static final int ydwb_register_view=0x7f03007d;
    }
    public static final class raw {
        public static final int appdata=0x7f050000;
        public static final int beep=0x7f050001;
        public static final int window=0x7f050002;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int app_picker_name=0x7f070001;
        public static final int bookmark_picker_name=0x7f070002;
        public static final int button_add_calendar=0x7f070003;
        public static final int button_add_contact=0x7f070004;
        public static final int button_back=0x7f070005;
        public static final int button_book_search=0x7f070006;
        public static final int button_cancel=0x7f070007;
        public static final int button_custom_product_search=0x7f070008;
        public static final int button_dial=0x7f070009;
        public static final int button_done=0x7f07000a;
        public static final int button_email=0x7f07000b;
        public static final int button_get_directions=0x7f07000c;
        public static final int button_google_shopper=0x7f07000d;
        public static final int button_mms=0x7f07000e;
        public static final int button_ok=0x7f07000f;
        public static final int button_open_browser=0x7f070010;
        public static final int button_product_search=0x7f070011;
        public static final int button_search_book_contents=0x7f070012;
        public static final int button_share_app=0x7f070013;
        public static final int button_share_bookmark=0x7f070014;
        public static final int button_share_by_email=0x7f070015;
        public static final int button_share_by_sms=0x7f070016;
        public static final int button_share_clipboard=0x7f070017;
        public static final int button_share_contact=0x7f070018;
        public static final int button_show_map=0x7f070019;
        public static final int button_sms=0x7f07001a;
        public static final int button_web_search=0x7f07001b;
        public static final int button_wifi=0x7f07001c;
        public static final int contents_contact=0x7f07001d;
        public static final int contents_email=0x7f07001e;
        public static final int contents_location=0x7f07001f;
        public static final int contents_phone=0x7f070020;
        public static final int contents_sms=0x7f070021;
        public static final int contents_text=0x7f070022;
        public static final int history_clear_one_history_text=0x7f070023;
        public static final int history_clear_text=0x7f070024;
        public static final int history_email_title=0x7f070025;
        public static final int history_empty=0x7f070026;
        public static final int history_empty_detail=0x7f070027;
        public static final int history_send=0x7f070028;
        public static final int history_title=0x7f070029;
        public static final int menu_encode_mecard=0x7f07002a;
        public static final int menu_encode_vcard=0x7f07002b;
        public static final int menu_help=0x7f07002c;
        public static final int menu_history=0x7f07002d;
        public static final int menu_share=0x7f07002e;
        public static final int msg_bulk_mode_scanned=0x7f07002f;
        public static final int msg_camera_framework_bug=0x7f070030;
        public static final int msg_default_format=0x7f070031;
        public static final int msg_default_meta=0x7f070032;
        public static final int msg_default_mms_subject=0x7f070033;
        public static final int msg_default_status=0x7f070034;
        public static final int msg_default_time=0x7f070035;
        public static final int msg_default_type=0x7f070036;
        public static final int msg_encode_contents_failed=0x7f070037;
        public static final int msg_google_books=0x7f070038;
        public static final int msg_google_product=0x7f070039;
        public static final int msg_google_shopper_missing=0x7f07003a;
        public static final int msg_install_google_shopper=0x7f07003b;
        public static final int msg_intent_failed=0x7f07003c;
        public static final int msg_redirect=0x7f07003d;
        public static final int msg_sbc_book_not_searchable=0x7f07003e;
        public static final int msg_sbc_failed=0x7f07003f;
        public static final int msg_sbc_no_page_returned=0x7f070040;
        public static final int msg_sbc_page=0x7f070041;
        public static final int msg_sbc_results=0x7f070042;
        public static final int msg_sbc_searching_book=0x7f070043;
        public static final int msg_sbc_snippet_unavailable=0x7f070044;
        public static final int msg_sbc_unknown_page=0x7f070045;
        public static final int msg_share_explanation=0x7f070046;
        public static final int msg_share_subject_line=0x7f070047;
        public static final int msg_share_text=0x7f070048;
        public static final int msg_sure=0x7f070049;
        public static final int msg_unmount_usb=0x7f07004a;
        public static final int preferences_actions_title=0x7f07004b;
        public static final int preferences_auto_focus_title=0x7f07004c;
        public static final int preferences_bulk_mode_summary=0x7f07004d;
        public static final int preferences_bulk_mode_title=0x7f07004e;
        public static final int preferences_copy_to_clipboard_title=0x7f07004f;
        public static final int preferences_custom_product_search_summary=0x7f070050;
        public static final int preferences_custom_product_search_title=0x7f070051;
        public static final int preferences_decode_1D_title=0x7f070052;
        public static final int preferences_decode_Data_Matrix_title=0x7f070053;
        public static final int preferences_decode_QR_title=0x7f070054;
        public static final int preferences_device_bug_workarounds_title=0x7f070055;
        public static final int preferences_disable_continuous_focus_summary=0x7f070056;
        public static final int preferences_disable_continuous_focus_title=0x7f070057;
        public static final int preferences_disable_exposure_title=0x7f070058;
        public static final int preferences_front_light_auto=0x7f070059;
        public static final int preferences_front_light_off=0x7f07005a;
        public static final int preferences_front_light_on=0x7f07005b;
        public static final int preferences_front_light_summary=0x7f07005c;
        public static final int preferences_front_light_title=0x7f07005d;
        public static final int preferences_general_title=0x7f07005e;
        public static final int preferences_name=0x7f07005f;
        public static final int preferences_play_beep_title=0x7f070060;
        public static final int preferences_remember_duplicates_summary=0x7f070061;
        public static final int preferences_remember_duplicates_title=0x7f070062;
        public static final int preferences_result_title=0x7f070063;
        public static final int preferences_scanning_title=0x7f070064;
        public static final int preferences_search_country=0x7f070065;
        public static final int preferences_supplemental_summary=0x7f070066;
        public static final int preferences_supplemental_title=0x7f070067;
        public static final int preferences_try_bsplus=0x7f070068;
        public static final int preferences_try_bsplus_summary=0x7f070069;
        public static final int preferences_vibrate_title=0x7f07006a;
        public static final int result_address_book=0x7f07006b;
        public static final int result_calendar=0x7f07006c;
        public static final int result_email_address=0x7f07006d;
        public static final int result_geo=0x7f07006e;
        public static final int result_isbn=0x7f07006f;
        public static final int result_product=0x7f070070;
        public static final int result_sms=0x7f070071;
        public static final int result_tel=0x7f070072;
        public static final int result_text=0x7f070073;
        public static final int result_uri=0x7f070074;
        public static final int result_wifi=0x7f070075;
        public static final int sbc_name=0x7f070076;
        public static final int share_name=0x7f070077;
        public static final int wifi_changing_network=0x7f070078;
        public static final int wifi_ssid_label=0x7f070079;
        public static final int wifi_type_label=0x7f07007a;
        public static final int app_label=0x7f07007b;
        public static final int permlab_downloadManager=0x7f07007c;
        public static final int permdesc_downloadManager=0x7f07007d;
        public static final int permlab_downloadManagerAdvanced=0x7f07007e;
        public static final int permdesc_downloadManagerAdvanced=0x7f07007f;
        public static final int permlab_cacheFilesystem=0x7f070080;
        public static final int permdesc_cacheFilesystem=0x7f070081;
        public static final int permlab_downloadCompletedIntent=0x7f070082;
        public static final int permdesc_downloadCompletedIntent=0x7f070083;
        public static final int download_unknown_title=0x7f070084;
        public static final int notification_filename_separator=0x7f070085;
        public static final int notification_filename_extras=0x7f070086;
        public static final int notification_download_complete=0x7f070087;
        public static final int notification_download_failed=0x7f070088;
        public static final int download_title=0x7f070089;
        public static final int download_unknown_filename=0x7f07008a;
        public static final int download_menu_open=0x7f07008b;
        public static final int download_menu_clear=0x7f07008c;
        public static final int download_menu_cancel=0x7f07008d;
        public static final int download_menu_pause=0x7f07008e;
        public static final int download_menu_restart=0x7f07008f;
        public static final int download_menu_cancel_all=0x7f070090;
        public static final int download_menu_clear_all=0x7f070091;
        public static final int download_clear_dlg_title=0x7f070092;
        public static final int download_clear_dlg_msg=0x7f070093;
        public static final int download_cancel_dlg_title=0x7f070094;
        public static final int download_cancel_dlg_msg=0x7f070095;
        public static final int download_file_error_dlg_title=0x7f070096;
        public static final int download_file_error_dlg_msg=0x7f070097;
        public static final int download_failed_generic_dlg_title=0x7f070098;
        public static final int download_no_sdcard_dlg_title=0x7f070099;
        public static final int download_no_sdcard_dlg_msg=0x7f07009a;
        public static final int download_sdcard_busy_dlg_title=0x7f07009b;
        public static final int download_sdcard_busy_dlg_msg=0x7f07009c;
        public static final int download_no_application=0x7f07009d;
        public static final int download_retry=0x7f07009e;
        public static final int no_downloads=0x7f07009f;
        public static final int download_error=0x7f0700a0;
        public static final int download_success=0x7f0700a1;
        public static final int download_running=0x7f0700a2;
        public static final int download_pending=0x7f0700a3;
        public static final int download_pending_network=0x7f0700a4;
        public static final int download_running_paused=0x7f0700a5;
        public static final int download_canceled=0x7f0700a6;
        public static final int download_not_acceptable=0x7f0700a7;
        public static final int download_file_error=0x7f0700a8;
        public static final int download_length_required=0x7f0700a9;
        public static final int download_precondition_failed=0x7f0700aa;
        public static final int download_delete=0x7f0700ab;
        public static final int download_email=0x7f0700ac;
        public static final int download_install=0x7f0700ad;
        public static final int downloading_format=0x7f0700ae;
        public static final int downloaded_format=0x7f0700af;
        public static final int download_wait=0x7f0700b0;
        public static final int unknown_title=0x7f0700b1;
        public static final int httpErrorOk=0x7f0700b2;
        public static final int httpError=0x7f0700b3;
        public static final int httpErrorLookup=0x7f0700b4;
        public static final int httpErrorUnsupportedAuthScheme=0x7f0700b5;
        public static final int httpErrorAuth=0x7f0700b6;
        public static final int httpErrorProxyAuth=0x7f0700b7;
        public static final int httpErrorConnect=0x7f0700b8;
        public static final int httpErrorIO=0x7f0700b9;
        public static final int httpErrorTimeout=0x7f0700ba;
        public static final int httpErrorRedirectLoop=0x7f0700bb;
        public static final int httpErrorUnsupportedScheme=0x7f0700bc;
        public static final int httpErrorFailedSslHandshake=0x7f0700bd;
        public static final int httpErrorBadUrl=0x7f0700be;
        public static final int httpErrorFile=0x7f0700bf;
        public static final int httpErrorFileNotFound=0x7f0700c0;
        public static final int httpErrorTooManyRequests=0x7f0700c1;
        public static final int web_user_agent=0x7f0700c2;
        public static final int mapabc_api_key=0x7f0700c3;
        public static final int mapp_name=0x7f0700c4;
        public static final int menu_settings=0x7f0700c5;
        public static final int str_exit_toast=0x7f0700c6;
        public static final int str_loginning=0x7f0700c7;
        public static final int download_manager=0x7f0700c8;
        public static final int exit_hintshow=0x7f0700c9;
        public static final int confirm_title=0x7f0700ca;
        public static final int cancle_title=0x7f0700cb;
        public static final int commondialog_comfirmtitle=0x7f0700cc;
        public static final int commondialog_cancletitle=0x7f0700cd;
        public static final int commondialog_defaulttoptitle=0x7f0700ce;
        public static final int commondialog_loadingtxt=0x7f0700cf;
        public static final int error_fail=0x7f0700d0;
        public static final int error_server=0x7f0700d1;
        public static final int error_net=0x7f0700d2;
        public static final int pull_to_refresh_pull_label=0x7f0700d3;
        public static final int pull_to_refresh_release_label=0x7f0700d4;
        public static final int pull_to_refresh_refreshing_label=0x7f0700d5;
        public static final int pull_to_refresh_tap_label=0x7f0700d6;
        public static final int retry=0x7f0700d7;
        public static final int connect_error=0x7f0700d8;
        public static final int connect_nodata=0x7f0700d9;
        public static final int intent_nodata=0x7f0700da;
        public static final int img_nodata=0x7f0700db;
        public static final int loglat_nodata=0x7f0700dc;
        public static final int znjt_str_btnpark=0x7f0700dd;
        public static final int znjt_nav_plan=0x7f0700de;
        public static final int znjt_cphm=0x7f0700df;
        public static final int znjt_czxm=0x7f0700e0;
        public static final int znjt_cllx=0x7f0700e1;
        public static final int znjt_nssj=0x7f0700e2;
        public static final int znjt_bclxhhm=0x7f0700e3;
        public static final int znjt_cx=0x7f0700e4;
        public static final int znjt_jzhm=0x7f0700e5;
        public static final int znjt_bcjzhm=0x7f0700e6;
        public static final int znjt_lkspcx=0x7f0700e7;
        public static final int znjt_lkdtcx=0x7f0700e8;
        public static final int znjt_wzcx=0x7f0700e9;
        public static final int znjt_xlcx=0x7f0700ea;
        public static final int znjt_sslk=0x7f0700eb;
        public static final int traffic_zss=0x7f0700ec;
        public static final int traffic_shc=0x7f0700ed;
        public static final int traffic_sbx=0x7f0700ee;
        public static final int traffic_zsh=0x7f0700ef;
        public static final int lottery_pull_to_refresh_pull_label=0x7f0700f0;
        public static final int lottery_pull_to_refresh_release_label=0x7f0700f1;
        public static final int lottery_pull_to_refresh_refreshing_label=0x7f0700f2;
        public static final int lottery_pull_to_refresh_tap_label=0x7f0700f3;
        public static final int video_layout_loading=0x7f0700f4;
        public static final int vitamio_theme_app_name=0x7f0700f5;
        public static final int VideoView_error_title=0x7f0700f6;
        public static final int VideoView_error_text_invalid_progressive_playback=0x7f0700f7;
        public static final int VideoView_error_text_unknown=0x7f0700f8;
        public static final int VideoView_error_button=0x7f0700f9;
        public static final int default_notice_mes=0x7f0700fa;
        public static final int test_mes=0x7f0700fb;
        public static final int download_confirm_msg=0x7f0700fc;
        public static final int dialog_confirm_button=0x7f0700fd;
        public static final int dialog_cancel_button=0x7f0700fe;
        public static final int area=0x7f0700ff;
        public static final int signaTure=0x7f070100;
        public static final int order_spot_tip=0x7f070101;
        public static final int order_hotel_tip=0x7f070102;
        public static final int favor_spot_tip=0x7f070103;
        public static final int favor_route_tip=0x7f070104;
        public static final int favor_restaurant_tip=0x7f070105;
        public static final int favor_hotel_tip=0x7f070106;
        public static final int favor_specialty_tip=0x7f070107;
        public static final int searchLine=0x7f070108;
        public static final int searchRestaurant=0x7f070109;
        public static final int searchHotel=0x7f07010a;
        public static final int searchSpecialty=0x7f07010b;
        public static final int searchHint=0x7f07010c;
        public static final int searchHotLine=0x7f07010d;
        public static final int searchHotRestaurant=0x7f07010e;
        public static final int searchHotHotel=0x7f07010f;
        public static final int searchHotSpecialty=0x7f070110;
        public static final int friend_sns=0x7f070111;
        public static final int day_name_format=0x7f070112;
        public static final int invalid_date=0x7f070113;
        public static final int month_name_format=0x7f070114;
        public static final int startTime=0x7f070115;
        public static final int sun_tip=0x7f070116;
        public static final int book_tip=0x7f070117;
        public static final int path=0x7f070118;
        public static final int mediacontroller_play_pause=0x7f070119;
        public static final int video_layout_buffering_progress=0x7f07011a;
        public static final int video_layout_buffering_progress_num=0x7f07011b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int PopupAnimation=0x7f080002;
        public static final int foodRatingBar=0x7f080003;
        public static final int dot_style=0x7f080004;
        public static final int bar_item_style=0x7f080005;
        public static final int progressBarStyleHorizontal=0x7f080006;
        public static final int CommonDialogLoading=0x7f080007;
        public static final int CommonDialog=0x7f080008;
        public static final int CustomProgressDialog=0x7f080009;
        public static final int CustomDialog=0x7f08000a;
        public static final int DialogAnimation=0x7f08000b;
        public static final int ratingBarStyleSmall=0x7f08000c;
        public static final int CalendarTitle=0x7f08000d;
        public static final int CalendarCell=0x7f08000e;
        public static final int CalendarCell_DayHeader=0x7f08000f;
        public static final int CalendarCell_DayHeader_Weeked=0x7f080010;
        public static final int CalendarCell_CalendarDate=0x7f080011;
        public static final int transDialog=0x7f080012;
        public static final int transActivity=0x7f080013;
        public static final int MediaController_SeekBar=0x7f080014;
        public static final int MediaController_Text=0x7f080015;
        public static final int progressBarStyleHorizontal2=0x7f080016;
        public static final int Theme_PageIndicatorDefaults=0x7f080017;
        public static final int Widget=0x7f080018;
        public static final int Widget_TitlePageIndicator=0x7f080019;
        public static final int Widget_TabPageIndicator=0x7f08001a;
        public static final int Widget_TabPageIndicator_Text=0x7f08001b;
        public static final int TextAppearance_TabPageIndicator=0x7f08001c;
    }
    public static final class styleable {
        public static final int[] CompoundButton={
            0x01010107
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#button}
          attribute's value can be found in the {@link #CompoundButton} array.
          @attr name android:button
        */
        public static final int CompoundButton_android_button=0;
        public static final int[] DatePicker={
            0x7f010018, 0x7f010019
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#startYear}
          attribute's value can be found in the {@link #DatePicker} array.
        */
        public static final int DatePicker_startYear=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#endYear}
          attribute's value can be found in the {@link #DatePicker} array.
        */
        public static final int DatePicker_endYear=1;
        public static final int[] FloatNaviBar={
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#slider}
          attribute's value can be found in the {@link #FloatNaviBar} array.
        */
        public static final int FloatNaviBar_slider=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#tabLeft}
          attribute's value can be found in the {@link #FloatNaviBar} array.
        */
        public static final int FloatNaviBar_tabLeft=1;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#tabRight}
          attribute's value can be found in the {@link #FloatNaviBar} array.
        */
        public static final int FloatNaviBar_tabRight=2;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#tabCount}
          attribute's value can be found in the {@link #FloatNaviBar} array.
        */
        public static final int FloatNaviBar_tabCount=3;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#tabArrowEnabled}
          attribute's value can be found in the {@link #FloatNaviBar} array.
        */
        public static final int FloatNaviBar_tabArrowEnabled=4;
        public static final int[] RoundProgressBar={
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
        */
        public static final int RoundProgressBar_max=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#fill}
          attribute's value can be found in the {@link #RoundProgressBar} array.
        */
        public static final int RoundProgressBar_fill=1;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#Paint_Width}
          attribute's value can be found in the {@link #RoundProgressBar} array.
        */
        public static final int RoundProgressBar_Paint_Width=2;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#Paint_Color}
          attribute's value can be found in the {@link #RoundProgressBar} array.
        */
        public static final int RoundProgressBar_Paint_Color=3;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#Show_Bottom}
          attribute's value can be found in the {@link #RoundProgressBar} array.
        */
        public static final int RoundProgressBar_Show_Bottom=4;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#Inside_Interval}
          attribute's value can be found in the {@link #RoundProgressBar} array.
        */
        public static final int RoundProgressBar_Inside_Interval=5;
        public static final int[] SlidingMenu={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#mode}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_mode=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#viewAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewAbove=1;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#viewBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewBehind=2;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#behindOffset}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindOffset=3;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#behindWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindWidth=4;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#behindScrollScale}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindScrollScale=5;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#touchModeAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeAbove=6;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#touchModeBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeBehind=7;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#shadowDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowDrawable=8;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#shadowWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowWidth=9;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#fadeEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeEnabled=10;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#fadeDegree}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeDegree=11;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#selectorEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorEnabled=12;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#selectorDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int[] CirclePageIndicator={
            0x010100c4, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
            0x7f01003a, 0x7f01003b
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name android:orientation
        */
        public static final int CirclePageIndicator_android_orientation=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#centered}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_centered=1;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#fillColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_fillColor=3;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#pageColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_pageColor=4;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#radius}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_radius=5;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#snap}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_snap=6;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#strokeColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_strokeColor=7;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#strokeWidth}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_strokeWidth=2;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#pointFocus}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_pointFocus=8;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#pointUnFocus}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_pointUnFocus=9;
        public static final int[] TitlePageIndicator={
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
            0x7f010032
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#clipPadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_clipPadding=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#footerColor}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerColor=1;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#footerIndicatorHeight}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerIndicatorHeight=4;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#footerIndicatorStyle}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerIndicatorStyle=3;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#footerIndicatorUnderlinePadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=5;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#footerLineHeight}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerLineHeight=2;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#footerPadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerPadding=6;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#selectedBold}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_selectedBold=8;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#selectedColor}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_selectedColor=7;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#textColor}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_textColor=9;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#textSize}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_textSize=10;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#titlePadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_titlePadding=11;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#topPadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_topPadding=12;
        public static final int[] UnderlinePageIndicator={
            0x7f01002d, 0x7f01003c, 0x7f01003d, 0x7f01003e
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#fadeDelay}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
        */
        public static final int UnderlinePageIndicator_fadeDelay=2;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#fadeLength}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
        */
        public static final int UnderlinePageIndicator_fadeLength=3;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#fades}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
        */
        public static final int UnderlinePageIndicator_fades=1;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#selectedColor}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
        */
        public static final int UnderlinePageIndicator_selectedColor=0;
        public static final int[] ViewPagerIndicator={
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#vpiCirclePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#vpiTabPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=3;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#vpiTabTextStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiTabTextStyle=4;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#vpiTitlePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=2;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#vpiUnderlinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=1;
        public static final int[] WebImageView={
            0x7f01001a
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#defaultImage}
          attribute's value can be found in the {@link #WebImageView} array.
        */
        public static final int WebImageView_defaultImage=0;
        public static final int[] WicityTab={
            0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#widget_background}
          attribute's value can be found in the {@link #WicityTab} array.
        */
        public static final int WicityTab_widget_background=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#widget_color}
          attribute's value can be found in the {@link #WicityTab} array.
        */
        public static final int WicityTab_widget_color=1;
        public static final int[] WicityTitle={
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#right_image}
          attribute's value can be found in the {@link #WicityTitle} array.
        */
        public static final int WicityTitle_right_image=0;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#isVisible}
          attribute's value can be found in the {@link #WicityTitle} array.
        */
        public static final int WicityTitle_isVisible=1;
        /**
          <p>This symbol is the offset where the {@link com.cylalix.sc.itour.R.attr#title_name}
          attribute's value can be found in the {@link #WicityTitle} array.
        */
        public static final int WicityTitle_title_name=2;
    }
}
