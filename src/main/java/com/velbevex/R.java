package com.velbevex;

public final class R {
    public static final class anim {
        public static final int push_top_in = 0x7f040000;
        public static final int push_top_out = 0x7f040001;
        public static final int slide_bottom_in = 0x7f040002;
        public static final int slide_left_in = 0x7f040003;
        public static final int slide_left_out = 0x7f040004;
        public static final int slide_right_in = 0x7f040005;
        public static final int slide_right_out = 0x7f040006;
        public static final int slide_top_out = 0x7f040007;
    }
    public static final class array {
        public static final int customer_status=0x7f070003;
        public static final int loan_years=0x7f070000;
        public static final int rate=0x7f070001;
        public static final int rate1=0x7f070002;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int app_bg = 0x7f080012;
        public static final int back_content = 0x7f080014;
        public static final int bg_city_search = 0x7f080022;
        public static final int bg_empty = 0x7f080015;
        public static final int bg_gray_color = 0x7f08002b;
        public static final int bg_green1 = 0x7f080035;
        public static final int bg_green2 = 0x7f080037;
        public static final int bg_green3 = 0x7f080036;
        public static final int bg_login_gray = 0x7f08000e;
        public static final int bg_pressed = 0x7f080013;
        public static final int black = 0x7f080009;
        public static final int blue = 0x7f080006;
        public static final int blue_01 = 0x7f08001a;
        public static final int button_content = 0x7f080011;
        public static final int contents_text = 0x7f080000;
        public static final int deep_gray = 0x7f08000c;
        public static final int divider = 0x7f080016;
        public static final int divider_color = 0x7f08002a;
        public static final int divider_line = 0x7f080028;
        public static final int edit_content = 0x7f08000f;
        public static final int gray = 0x7f08000b;
        public static final int gray_01 = 0x7f08001b;
        public static final int gray_back_color = 0x7f080029;
        public static final int gray_bg = 0x7f080032;
        public static final int gray_bg_pop = 0x7f080033;
        public static final int green = 0x7f080007;
        public static final int green4 = 0x7f08003c;
        public static final int green_n = 0x7f080020;
        public static final int green_s = 0x7f080021;
        public static final int half_tranc = 0x7f080034;
        public static final int light_gray = 0x7f08000d;
        public static final int lightgreen = 0x7f08001f;
        public static final int list_item_normal = 0x7f080025;
        public static final int list_item_selected = 0x7f080026;
        public static final int listitem_divide = 0x7f08000a;
        public static final int loan_btn_1 = 0x7f08001c;
        public static final int loan_btn_2 = 0x7f08001d;
        public static final int main_content = 0x7f080010;
        public static final int no_color = 0x7f080017;
        public static final int notice_btn_bg_normal = 0x7f080018;
        public static final int notice_btn_bg_select = 0x7f080019;
        public static final int recommend_n = 0x7f080039;
        public static final int recommend_s = 0x7f080038;
        public static final int red = 0x7f080005;
        public static final int red_n = 0x7f080030;
        public static final int red_s = 0x7f08002f;
        public static final int reservation_n = 0x7f08003b;
        public static final int reservation_s = 0x7f08003a;
        public static final int result_view = 0x7f080001;
        public static final int shape_bg = 0x7f080027;
        public static final int tab_selected_bg = 0x7f08001e;
        public static final int text_black_color = 0x7f08002e;
        public static final int text_gray_color = 0x7f08002c;
        public static final int text_gray_color1 = 0x7f08002d;
        public static final int viewfinder_frame = 0x7f080002;
        public static final int viewfinder_laser = 0x7f080003;
        public static final int viewfinder_mask = 0x7f080004;
        public static final int vip_bg = 0x7f080031;
        public static final int white = 0x7f080023;
        public static final int window_bg = 0x7f080024;
        public static final int yellow = 0x7f080008;
        public static final int yellow2 = 0x7f08003d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f090000;
        public static final int activity_line_height = 0x7f090009;
        public static final int activity_vertical_margin = 0x7f090001;
        public static final int adv_layout_btn_bottom = 0x7f090006;
        public static final int adv_layout_height = 0x7f090005;
        public static final int experience_btn_bottom = 0x7f090007;
        public static final int msg_image_margin = 0x7f090004;
        public static final int point_margin = 0x7f090003;
        public static final int point_w = 0x7f090002;
        public static final int user_button_top = 0x7f090008;
    }
    public static final class drawable {
        public static final int action_right_btn=0x7f020000;
        public static final int action_right_btn1=0x7f020001;
        public static final int action_right_btn2=0x7f020002;
        public static final int auth_follow_cb_chd=0x7f020003;
        public static final int auth_follow_cb_unc=0x7f020004;
        public static final int auth_title_back=0x7f020005;
        public static final int bg_back_btn=0x7f020006;
        public static final int bg_btn_active=0x7f020007;
        public static final int bg_calculator_btn=0x7f020008;
        public static final int bg_dialog_checkbox_btn=0x7f020009;
        public static final int bg_dialog_checkbox_btn2=0x7f02000a;
        public static final int bg_edittext=0x7f02000b;
        public static final int bg_edittext1=0x7f02000c;
        public static final int bg_eventdetail_cj=0x7f02000d;
        public static final int bg_favourite_btn=0x7f02000e;
        public static final int bg_favourite_btn1=0x7f02000f;
        public static final int bg_gps_btn=0x7f020010;
        public static final int bg_gps_btn1=0x7f020011;
        public static final int bg_green1=0x7f020012;
        public static final int bg_green1_s=0x7f020013;
        public static final int bg_hd=0x7f020014;
        public static final int bg_hd_lb_n=0x7f020015;
        public static final int bg_hd_lb_s=0x7f020016;
        public static final int bg_hy=0x7f020017;
        public static final int bg_login81=0x7f020018;
        public static final int bg_login_btn=0x7f020019;
        public static final int bg_qd=0x7f02001a;
        public static final int bg_qd_name=0x7f02001b;
        public static final int bg_ranking_btn=0x7f02001c;
        public static final int bg_ranking_btn1=0x7f02001d;
        public static final int bg_recommend_btn=0x7f02001e;
        public static final int bg_refresh_btn=0x7f02001f;
        public static final int bg_refresh_btn1=0x7f020020;
        public static final int bg_rejister_et1=0x7f020021;
        public static final int bg_rejister_et_n=0x7f020022;
        public static final int bg_rejister_et_s=0x7f020023;
        public static final int bg_reservation_btn=0x7f020024;
        public static final int bg_sao_tv=0x7f020025;
        public static final int bg_search_btn=0x7f020026;
        public static final int bg_send_btn=0x7f020027;
        public static final int bg_tab_focuse_btn=0x7f020028;
        public static final int bg_tab_home_btn=0x7f020029;
        public static final int bg_tab_more_btn=0x7f02002a;
        public static final int bg_tab_vip_btn=0x7f02002b;
        public static final int bg_tj_point_n=0x7f02002c;
        public static final int bg_tj_point_s=0x7f02002d;
        public static final int bg_tj_top=0x7f02002e;
        public static final int big_pull=0x7f02002f;
        public static final int bottom_bg=0x7f020030;
        public static final int bpush_gray_logo=0x7f020031;
        public static final int bpush_list_item_bg=0x7f020032;
        public static final int bpush_message_prompt=0x7f020033;
        public static final int bpush_return_btn=0x7f020034;
        public static final int bpush_top_bg=0x7f020035;
        public static final int btn_approve_n=0x7f020036;
        public static final int btn_approve_s=0x7f020037;
        public static final int btn_back_nor=0x7f020038;
        public static final int btn_bg_green_n=0x7f020039;
        public static final int btn_bg_green_s=0x7f02003a;
        public static final int btn_bg_normal=0x7f02003b;
        public static final int btn_bg_selectl=0x7f02003c;
        public static final int btn_blue_normal=0x7f02003d;
        public static final int btn_blue_selected=0x7f02003e;
        public static final int btn_calculator_n=0x7f02003f;
        public static final int btn_calculator_s=0x7f020040;
        public static final int btn_cancel=0x7f020041;
        public static final int btn_cancel_back=0x7f020042;
        public static final int btn_cancel_pressed=0x7f020043;
        public static final int btn_dialog_n=0x7f020044;
        public static final int btn_dialog_s=0x7f020045;
        public static final int btn_eventdetail_lx=0x7f020046;
        public static final int btn_favourite_n=0x7f020047;
        public static final int btn_favourite_n1=0x7f020048;
        public static final int btn_favourite_s=0x7f020049;
        public static final int btn_favourite_s1=0x7f02004a;
        public static final int btn_focus_n=0x7f02004b;
        public static final int btn_focus_s=0x7f02004c;
        public static final int btn_hd_zan=0x7f02004d;
        public static final int btn_hd_zan_white=0x7f02004e;
        public static final int btn_hd_zhuan=0x7f02004f;
        public static final int btn_hd_zhuan_white=0x7f020050;
        public static final int btn_home_n=0x7f020051;
        public static final int btn_home_s=0x7f020052;
        public static final int btn_jsq_n=0x7f020053;
        public static final int btn_jsq_s=0x7f020054;
        public static final int btn_left_n=0x7f020055;
        public static final int btn_left_s=0x7f020056;
        public static final int btn_login=0x7f020057;
        public static final int btn_login_n=0x7f020058;
        public static final int btn_login_s=0x7f020059;
        public static final int btn_more_n=0x7f02005a;
        public static final int btn_more_s=0x7f02005b;
        public static final int btn_qd_n=0x7f02005c;
        public static final int btn_qd_s=0x7f02005d;
        public static final int btn_recommend_n=0x7f02005e;
        public static final int btn_recommend_s=0x7f02005f;
        public static final int btn_refresh_n=0x7f020060;
        public static final int btn_refresh_s=0x7f020061;
        public static final int btn_reservation_n=0x7f020062;
        public static final int btn_reservation_s=0x7f020063;
        public static final int btn_search=0x7f020064;
        public static final int btn_send_n=0x7f020065;
        public static final int btn_send_s=0x7f020066;
        public static final int btn_vip_n=0x7f020067;
        public static final int btn_vip_s=0x7f020068;
        public static final int calculator_btn_blue=0x7f020069;
        public static final int calculator_button=0x7f02006a;
        public static final int calculator_input=0x7f02006b;
        public static final int calculator_radio=0x7f02006c;
        public static final int calculator_select_bg=0x7f02006d;
        public static final int calculator_shape_bg=0x7f02006e;
        public static final int calculator_shape_bottom=0x7f02006f;
        public static final int calculator_shape_bottom_n=0x7f020070;
        public static final int calculator_shape_bottom_s=0x7f020071;
        public static final int calculator_shape_button_left=0x7f020072;
        public static final int calculator_shape_button_middle=0x7f020073;
        public static final int calculator_shape_button_right=0x7f020074;
        public static final int calculator_shape_middle=0x7f020075;
        public static final int calculator_shape_middle_frame=0x7f020076;
        public static final int calculator_shape_middle_n=0x7f020077;
        public static final int calculator_shape_middle_s=0x7f020078;
        public static final int calculator_shape_title_bg=0x7f020079;
        public static final int calculator_shape_top=0x7f02007a;
        public static final int calculator_shape_top_n=0x7f02007b;
        public static final int calculator_shape_top_s=0x7f02007c;
        public static final int capture=0x7f02007d;
        public static final int cb_checked=0x7f02007e;
        public static final int cb_drw=0x7f02007f;
        public static final int cb_uncheck=0x7f020080;
        public static final int cell_saoyisao=0x7f020081;
        public static final int composer1=0x7f020082;
        public static final int composer2=0x7f020083;
        public static final int composer3=0x7f020084;
        public static final int composer4=0x7f020085;
        public static final int composer_button_n=0x7f020086;
        public static final int composer_button_s=0x7f020087;
        public static final int demo_zh=0x7f020088;
        public static final int demo_zh1=0x7f020089;
        public static final int dialog_back=0x7f02008a;
        public static final int divider_line_dotted=0x7f02008b;
        public static final int down=0x7f02008c;
        public static final int edit_bg=0x7f02008d;
        public static final int edittext_back=0x7f02008e;
        public static final int gray_point=0x7f02008f;
        public static final int huodong=0x7f020090;
        public static final int ic_launcher=0x7f020091;
        public static final int ic_volume_small=0x7f020092;
        public static final int icon_geo=0x7f020093;
        public static final int icon_mark=0x7f020094;
        public static final int img_add=0x7f020095;
        public static final int img_add1=0x7f020096;
        public static final int img_an=0x7f020097;
        public static final int img_btn_kf_jian_n=0x7f020098;
        public static final int img_btn_kf_jian_s=0x7f020099;
        public static final int img_btn_kf_n=0x7f02009a;
        public static final int img_btn_kf_s=0x7f02009b;
        public static final int img_btn_recommend_n=0x7f02009c;
        public static final int img_btn_recommend_s=0x7f02009d;
        public static final int img_cancel=0x7f02009e;
        public static final int img_client_001=0x7f02009f;
        public static final int img_client_001_s=0x7f0200a0;
        public static final int img_client_002=0x7f0200a1;
        public static final int img_client_003=0x7f0200a2;
        public static final int img_client_004=0x7f0200a3;
        public static final int img_client_005=0x7f0200a4;
        public static final int img_client_search1=0x7f0200a5;
        public static final int img_client_sub=0x7f0200a6;
        public static final int img_clinet_select=0x7f0200a7;
        public static final int img_dl_02=0x7f0200a8;
        public static final int img_dl_03=0x7f0200a9;
        public static final int img_hd_djyh=0x7f0200aa;
        public static final int img_hd_djyh_right=0x7f0200ab;
        public static final int img_hd_rehd=0x7f0200ac;
        public static final int img_hd_time=0x7f0200ad;
        public static final int img_hd_zan=0x7f0200ae;
        public static final int img_hd_zhuan=0x7f0200af;
        public static final int img_home_new=0x7f0200b0;
        public static final int img_hy_jf=0x7f0200b1;
        public static final int img_hy_yuyue=0x7f0200b2;
        public static final int img_hyzlxg_02=0x7f0200b3;
        public static final int img_hyzlxg_04=0x7f0200b4;
        public static final int img_hyzlxg_05=0x7f0200b5;
        public static final int img_hyzlxg_06=0x7f0200b6;
        public static final int img_hyzlxg_07=0x7f0200b7;
        public static final int img_hyzlxg_n=0x7f0200b8;
        public static final int img_hyzlxg_s=0x7f0200b9;
        public static final int img_index_hd=0x7f0200ba;
        public static final int img_index_kf=0x7f0200bb;
        public static final int img_index_qd=0x7f0200bc;
        public static final int img_index_tj=0x7f0200bd;
        public static final int img_kf_00=0x7f0200be;
        public static final int img_kf_01=0x7f0200bf;
        public static final int img_kf_02=0x7f0200c0;
        public static final int img_kf_03=0x7f0200c1;
        public static final int img_kf_04=0x7f0200c2;
        public static final int img_kf_05=0x7f0200c3;
        public static final int img_kf_06=0x7f0200c4;
        public static final int img_kf_addr=0x7f0200c5;
        public static final int img_kf_down=0x7f0200c6;
        public static final int img_kf_dq=0x7f0200c7;
        public static final int img_kf_gps=0x7f0200c8;
        public static final int img_kf_guanzhu=0x7f0200c9;
        public static final int img_kf_phone=0x7f0200ca;
        public static final int img_kf_phone1=0x7f0200cb;
        public static final int img_kf_up=0x7f0200cc;
        public static final int img_kf_zs=0x7f0200cd;
        public static final int img_more=0x7f0200ce;
        public static final int img_news_01_n=0x7f0200cf;
        public static final int img_news_01_s=0x7f0200d0;
        public static final int img_news_02_n=0x7f0200d1;
        public static final int img_news_02_s=0x7f0200d2;
        public static final int img_news_03_n=0x7f0200d3;
        public static final int img_news_03_s=0x7f0200d4;
        public static final int img_news_edt=0x7f0200d5;
        public static final int img_saoyisao=0x7f0200d6;
        public static final int img_search_adress=0x7f0200d7;
        public static final int img_sou=0x7f0200d8;
        public static final int img_tb=0x7f0200d9;
        public static final int img_tel=0x7f0200da;
        public static final int img_tj_01=0x7f0200db;
        public static final int img_video=0x7f0200dc;
        public static final int img_vip_indicator=0x7f0200dd;
        public static final int img_vip_my_action=0x7f0200de;
        public static final int img_vip_my_customer=0x7f0200df;
        public static final int img_vip_my_message=0x7f0200e0;
        public static final int img_wdkh_men=0x7f0200e1;
        public static final int img_wdkh_women=0x7f0200e2;
        public static final int img_zj_01=0x7f0200e3;
        public static final int img_zj_02=0x7f0200e4;
        public static final int img_zj_03=0x7f0200e5;
        public static final int img_zj_04=0x7f0200e6;
        public static final int img_zj_tx=0x7f0200e7;
        public static final int input_bg=0x7f0200e8;
        public static final int item_bg=0x7f0200e9;
        public static final int item_bg_gray=0x7f0200ea;
        public static final int jsq_on_01=0x7f0200eb;
        public static final int jsq_on_02=0x7f0200ec;
        public static final int jsq_on_03=0x7f0200ed;
        public static final int jsq_over_01=0x7f0200ee;
        public static final int jsq_over_02=0x7f0200ef;
        public static final int jsq_over_03=0x7f0200f0;
        public static final int laidian=0x7f0200f1;
        public static final int laifang=0x7f0200f2;
        public static final int latest_reply_n=0x7f0200f3;
        public static final int latest_reply_s=0x7f0200f4;
        public static final int linear_bg_no_corner=0x7f0200f5;
        public static final int linear_corner_bg_normal=0x7f0200f6;
        public static final int linear_recommend_corner_bg_normal=0x7f0200f7;
        public static final int list_item_first_normal=0x7f0200f8;
        public static final int list_item_last_normal=0x7f0200f9;
        public static final int list_item_middle_normal=0x7f0200fa;
        public static final int list_item_single_normal=0x7f0200fb;
        public static final int listitem_bg=0x7f0200fc;
        public static final int listitem_down=0x7f0200fd;
        public static final int listitem_down_noicon=0x7f0200fe;
        public static final int listitem_icon_bg=0x7f0200ff;
        public static final int listitem_up=0x7f020100;
        public static final int listitem_up_no_icon=0x7f020101;
        public static final int logo=0x7f020102;
        public static final int logo_douban=0x7f020103;
        public static final int logo_dropbox=0x7f020104;
        public static final int logo_email=0x7f020105;
        public static final int logo_evernote=0x7f020106;
        public static final int logo_facebook=0x7f020107;
        public static final int logo_flickr=0x7f020108;
        public static final int logo_foursquare=0x7f020109;
        public static final int logo_googleplus=0x7f02010a;
        public static final int logo_instagram=0x7f02010b;
        public static final int logo_kaixin=0x7f02010c;
        public static final int logo_linkedin=0x7f02010d;
        public static final int logo_mingdao=0x7f02010e;
        public static final int logo_neteasemicroblog=0x7f02010f;
        public static final int logo_pinterest=0x7f020110;
        public static final int logo_qq=0x7f020111;
        public static final int logo_qzone=0x7f020112;
        public static final int logo_renren=0x7f020113;
        public static final int logo_shortmessage=0x7f020114;
        public static final int logo_sinaweibo=0x7f020115;
        public static final int logo_sohumicroblog=0x7f020116;
        public static final int logo_sohusuishenkan=0x7f020117;
        public static final int logo_tencentweibo=0x7f020118;
        public static final int logo_tumblr=0x7f020119;
        public static final int logo_twitter=0x7f02011a;
        public static final int logo_vkontakte=0x7f02011b;
        public static final int logo_wechat=0x7f02011c;
        public static final int logo_wechatfavorite=0x7f02011d;
        public static final int logo_wechatmoments=0x7f02011e;
        public static final int logo_yixin=0x7f02011f;
        public static final int logo_yixinmoments=0x7f020120;
        public static final int logo_youdao=0x7f020121;
        public static final int map_detail_bank_sel=0x7f020122;
        public static final int map_detail_bus_sel=0x7f020123;
        public static final int map_detail_hospital_sel=0x7f020124;
        public static final int map_detail_house_sel=0x7f020125;
        public static final int map_detail_school_sel=0x7f020126;
        public static final int map_detail_shop_sel=0x7f020127;
        public static final int map_detail_subway_sel=0x7f020128;
        public static final int mediacontroller_bg=0x7f020129;
        public static final int mediacontroller_pause01=0x7f02012a;
        public static final int mediacontroller_pause02=0x7f02012b;
        public static final int mediacontroller_pause_button=0x7f02012c;
        public static final int mediacontroller_play01=0x7f02012d;
        public static final int mediacontroller_play02=0x7f02012e;
        public static final int mediacontroller_play_button=0x7f02012f;
        public static final int my_course_list_divider=0x7f020130;
        public static final int my_course_list_item_divider=0x7f020131;
        public static final int my_spinner_item_bg=0x7f020132;
        public static final int pic_bg_02=0x7f020133;
        public static final int pin=0x7f020134;
        public static final int poi_bank=0x7f020135;
        public static final int poi_bank_sel=0x7f020136;
        public static final int poi_bus=0x7f020137;
        public static final int poi_bus_sel=0x7f020138;
        public static final int poi_hospital=0x7f020139;
        public static final int poi_hospital_sel=0x7f02013a;
        public static final int poi_house=0x7f02013b;
        public static final int poi_house_sel=0x7f02013c;
        public static final int poi_popbg=0x7f02013d;
        public static final int poi_school=0x7f02013e;
        public static final int poi_school_sel=0x7f02013f;
        public static final int poi_shop=0x7f020140;
        public static final int poi_shop_sel=0x7f020141;
        public static final int poi_subway=0x7f020142;
        public static final int poi_subway_sel=0x7f020143;
        public static final int poi_way=0x7f020144;
        public static final int poi_way_sel=0x7f020145;
        public static final int point_bg=0x7f020146;
        public static final int point_enable=0x7f020147;
        public static final int point_normal=0x7f020148;
        public static final int pointer=0x7f020149;
        public static final int pop=0x7f02014a;
        public static final int popup=0x7f02014b;
        public static final int popup_1=0x7f02014c;
        public static final int popup_left=0x7f02014d;
        public static final int radio_n=0x7f02014e;
        public static final int radio_s=0x7f02014f;
        public static final int reg_img_zc_01=0x7f020150;
        public static final int reg_img_zc_02=0x7f020151;
        public static final int reg_img_zc_03=0x7f020152;
        public static final int reg_img_zc_05=0x7f020153;
        public static final int reg_img_zc_06=0x7f020154;
        public static final int reg_img_zc_07=0x7f020155;
        public static final int scan_line=0x7f020156;
        public static final int scan_mask=0x7f020157;
        public static final int scrubber_control_disabled_holo=0x7f020158;
        public static final int scrubber_control_focused_holo=0x7f020159;
        public static final int scrubber_control_normal_holo=0x7f02015a;
        public static final int scrubber_control_pressed_holo=0x7f02015b;
        public static final int scrubber_control_selector_holo=0x7f02015c;
        public static final int scrubber_primary_holo=0x7f02015d;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f02015e;
        public static final int scrubber_secondary_holo=0x7f02015f;
        public static final int scrubber_track_holo_dark=0x7f020160;
        public static final int search_bg=0x7f020161;
        public static final int selector_tab=0x7f020162;
        public static final int shape_bg=0x7f020163;
        public static final int shape_dot_background_grey=0x7f020164;
        public static final int shape_dot_background_white=0x7f020165;
        public static final int share_tb_back=0x7f020166;
        public static final int share_vp_back=0x7f020167;
        public static final int sharp_btn_gray=0x7f020168;
        public static final int sharp_btn_green=0x7f020169;
        public static final int sidebar_titlt_back=0x7f02016a;
        public static final int simple_notification_icon=0x7f02016b;
        public static final int sliding_menu_right_shadow=0x7f02016c;
        public static final int sliding_menu_sep=0x7f02016d;
        public static final int small_pull=0x7f02016e;
        public static final int sortlistview_sidebar_bg=0x7f02016f;
        public static final int splash1=0x7f020170;
        public static final int splash4=0x7f020171;
        public static final int ssdk_auth_title_back=0x7f020172;
        public static final int ssdk_back_arr=0x7f020173;
        public static final int ssdk_logo=0x7f020174;
        public static final int ssdk_oks_ptr_ptr=0x7f020175;
        public static final int ssdk_title_div=0x7f020176;
        public static final int sub_search=0x7f020177;
        public static final int tababoutus=0x7f020178;
        public static final int tabconfigicon=0x7f020179;
        public static final int tablatestalert=0x7f02017a;
        public static final int tabrecommd=0x7f02017b;
        public static final int tabsearch=0x7f02017c;
        public static final int title_back=0x7f02017d;
        public static final int title_shadow=0x7f02017e;
        public static final int tk_bg=0x7f02017f;
        public static final int tk_show_bg=0x7f020180;
        public static final int toast=0x7f020181;
        public static final int toast_letter_bg=0x7f020182;
        public static final int up=0x7f020183;
        public static final int welcome=0x7f020184;
        public static final int white_point=0x7f020185;
        public static final int yuyue=0x7f020186;
    }
    public static final class id {
        public static final int about_version_code = 0x7f0a000e;
        public static final int act_detail_content = 0x7f0a0037;
        public static final int act_detail_date = 0x7f0a0031;
        public static final int act_detail_end_day = 0x7f0a0030;
        public static final int act_detail_joined_count = 0x7f0a002f;
        public static final int act_detail_price = 0x7f0a0036;
        public static final int act_detail_projectname = 0x7f0a0035;
        public static final int act_detail_projectname_ly = 0x7f0a0033;
        public static final int act_detail_title = 0x7f0a002d;
        public static final int actic_end_time_tv = 0x7f0a0141;
        public static final int activ_detail_btn = 0x7f0a0142;
        public static final int activ_joined_count_tv = 0x7f0a0140;
        public static final int activ_title_tv = 0x7f0a013d;
        public static final int active_btn1 = 0x7f0a0022;
        public static final int active_btn2 = 0x7f0a0023;
        public static final int active_btn3 = 0x7f0a0024;
        public static final int active_menu = 0x7f0a0021;
        public static final int activity_customer_details_footprint_list_item_above_img = 0x7f0a0018;
        public static final int activity_customer_details_footprint_list_item_below_img = 0x7f0a0019;
        public static final int activity_customer_details_footprint_list_item_date_text = 0x7f0a001a;
        public static final int activity_customer_details_footprint_list_item_img = 0x7f0a0016;
        public static final int activity_customer_details_footprint_list_item_project_name_text = 0x7f0a001c;
        public static final int activity_customer_details_footprint_list_item_round_img = 0x7f0a0017;
        public static final int activity_customer_details_footprint_list_item_thing_text = 0x7f0a001b;
        public static final int address_image = 0x7f0a005b;
        public static final int address_layout = 0x7f0a0059;
        public static final int address_tv = 0x7f0a005a;
        public static final int apply_btn = 0x7f0a0032;
        public static final int auto_complete_text = 0x7f0a00ce;
        public static final int auto_focus = 0x7f0a0000;
        public static final int average_price_layout = 0x7f0a004b;
        public static final int average_price_tv = 0x7f0a004c;
        public static final int average_price_tv1 = 0x7f0a016d;
        public static final int back_btn = 0x7f0a0012;
        public static final int bmapView = 0x7f0a00e8;
        public static final int bmapsView = 0x7f0a0092;
        public static final int bottom_button_layout = 0x7f0a0116;
        public static final int bottom_layout = 0x7f0a002e;
        public static final int bottom_mask = 0x7f0a00a4;
        public static final int bpush_media_list_from_text = 0x7f0a010f;
        public static final int bpush_media_list_img = 0x7f0a010d;
        public static final int bpush_media_list_return_btn = 0x7f0a010a;
        public static final int bpush_media_list_time_text = 0x7f0a0110;
        public static final int bpush_media_list_title = 0x7f0a010e;
        public static final int bpush_media_none_layout = 0x7f0a010b;
        public static final int bpush_type_listview = 0x7f0a010c;
        public static final int btn_collect = 0x7f0a01c0;
        public static final int btn_computer = 0x7f0a0192;
        public static final int btn_loan_credit = 0x7f0a018f;
        public static final int btn_loan_g = 0x7f0a0172;
        public static final int btn_loan_mix = 0x7f0a0173;
        public static final int btn_loan_s = 0x7f0a0171;
        public static final int btn_loan_taxe = 0x7f0a0190;
        public static final int btn_logout = 0x7f0a0100;
        public static final int btn_rate = 0x7f0a0184;
        public static final int btn_rate1 = 0x7f0a017f;
        public static final int btn_reset = 0x7f0a0193;
        public static final int btn_stick_top = 0x7f0a01c1;
        public static final int btn_torch = 0x7f0a0013;
        public static final int btn_years = 0x7f0a017c;
        public static final int buffer = 0x7f0a0101;
        public static final int build_type_tv = 0x7f0a0075;
        public static final int bus_layout = 0x7f0a006c;
        public static final int bus_tev = 0x7f0a005d;
        public static final int button = 0x7f0a016a;
        public static final int calculator_btn = 0x7f0a0067;
        public static final int cancle_layout = 0x7f0a0119;
        public static final int capture_containter = 0x7f0a009f;
        public static final int capture_crop_layout = 0x7f0a00a2;
        public static final int capture_preview = 0x7f0a00a0;
        public static final int capture_scan_line = 0x7f0a00a3;
        public static final int cata_content = 0x7f0a0157;
        public static final int catalog = 0x7f0a0156;
        public static final int catalogTv = 0x7f0a0139;
        public static final int chanquan_tv = 0x7f0a007c;
        public static final int check_box = 0x7f0a0169;
        public static final int city_layout = 0x7f0a00b8;
        public static final int city_name = 0x7f0a013b;
        public static final int city_name_tv = 0x7f0a00af;
        public static final int city_text = 0x7f0a00b9;
        public static final int composerLayout = 0x7f0a00e7;
        public static final int confirm_password_et = 0x7f0a0043;
        public static final int contact_btn = 0x7f0a0039;
        public static final int course_details_scrollview = 0x7f0a0029;
        public static final int current_tv = 0x7f0a0083;
        public static final int customerSearch = 0x7f0a0098;
        public static final int customerStatus = 0x7f0a0097;
        public static final int customer_city_sel = 0x7f0a00b2;
        public static final int customer_house_sel = 0x7f0a00b3;
        public static final int customer_image = 0x7f0a001d;
        public static final int customer_img = 0x7f0a0159;
        public static final int customer_img_lyout = 0x7f0a0158;
        public static final int customer_info_layout = 0x7f0a00ac;
        public static final int customer_list = 0x7f0a0099;
        public static final int customer_name_et = 0x7f0a00ad;
        public static final int customer_name_tv = 0x7f0a015b;
        public static final int customer_remark_et = 0x7f0a00b4;
        public static final int customer_status_img = 0x7f0a015a;
        public static final int customer_text_et = 0x7f0a00b1;
        public static final int customer_tel_et = 0x7f0a00ae;
        public static final int dashedLine = 0x7f0a00bc;
        public static final int decode = 0x7f0a0001;
        public static final int decode_failed = 0x7f0a0002;
        public static final int decode_succeeded = 0x7f0a0003;
        public static final int dialog = 0x7f0a009a;
        public static final int dialog_content_layout = 0x7f0a011a;
        public static final int dialog_content_tv = 0x7f0a011b;
        public static final int dialog_state_list = 0x7f0a011c;
        public static final int diver = 0x7f0a0160;
        public static final int divider = 0x7f0a009d;
        public static final int divider0 = 0x7f0a01be;
        public static final int divider_img = 0x7f0a00ab;
        public static final int divider_img1 = 0x7f0a0117;
        public static final int divider_view = 0x7f0a00d4;
        public static final int dot_image1 = 0x7f0a01c9;
        public static final int dot_image2 = 0x7f0a01ca;
        public static final int dot_image3 = 0x7f0a01cb;
        public static final int dot_image4 = 0x7f0a01cc;
        public static final int dot_image5 = 0x7f0a01cd;
        public static final int dot_layout = 0x7f0a0049;
        public static final int download_rate = 0x7f0a0103;
        public static final int edit_btn = 0x7f0a00e9;
        public static final int encode_failed = 0x7f0a0004;
        public static final int encode_succeeded = 0x7f0a0005;
        public static final int et_price_g = 0x7f0a0175;
        public static final int et_price_s = 0x7f0a017a;
        public static final int et_rate_g = 0x7f0a0180;
        public static final int et_rate_s = 0x7f0a0188;
        public static final int event_list = 0x7f0a0053;
        public static final int event_list1 = 0x7f0a0026;
        public static final int event_list2 = 0x7f0a0027;
        public static final int event_list3 = 0x7f0a0028;
        public static final int event_share = 0x7f0a013f;
        public static final int event_title = 0x7f0a0020;
        public static final int event_title_layout = 0x7f0a002c;
        public static final int event_zan = 0x7f0a013e;
        public static final int favourite_btn = 0x7f0a0046;
        public static final int first_sale_time_tv = 0x7f0a0072;
        public static final int focuse_radio_btn = 0x7f0a00e2;
        public static final int foot_print_list = 0x7f0a003b;
        public static final int forget_layout = 0x7f0a0091;
        public static final int gallery_img = 0x7f0a011d;
        public static final int gallery_text_lay = 0x7f0a011e;
        public static final int gallery_text_per_num = 0x7f0a011f;
        public static final int good_img = 0x7f0a006a;
        public static final int gridview = 0x7f0a000c;
        public static final int guide_viewpager = 0x7f0a01c8;
        public static final int guide_viewpager_layout = 0x7f0a01c7;
        public static final int home_search = 0x7f0a01c6;
        public static final int house_address = 0x7f0a00b6;
        public static final int house_area_tv = 0x7f0a014c;
        public static final int house_check = 0x7f0a0166;
        public static final int house_commission = 0x7f0a0167;
        public static final int house_content = 0x7f0a00b7;
        public static final int house_detail_list = 0x7f0a0062;
        public static final int house_djyh_img = 0x7f0a002b;
        public static final int house_img = 0x7f0a00a8;
        public static final int house_img_layout = 0x7f0a002a;
        public static final int house_info_layout = 0x7f0a00a7;
        public static final int house_intro_tv = 0x7f0a0055;
        public static final int house_label_tv = 0x7f0a0050;
        public static final int house_layout = 0x7f0a00b5;
        public static final int house_list = 0x7f0a0044;
        public static final int house_name_tv = 0x7f0a00a9;
        public static final int house_name_tv1 = 0x7f0a00b0;
        public static final int house_photo_img = 0x7f0a016b;
        public static final int house_price_tv = 0x7f0a00aa;
        public static final int house_text = 0x7f0a00ba;
        public static final int house_title = 0x7f0a0045;
        public static final int house_title_tv = 0x7f0a01bd;
        public static final int house_type_tv = 0x7f0a0074;
        public static final int image1 = 0x7f0a0034;
        public static final int imageView1 = 0x7f0a001e;
        public static final int img_bg = 0x7f0a00dd;
        public static final int img_bg1 = 0x7f0a00e0;
        public static final int info_content_tv = 0x7f0a00cc;
        public static final int info_img = 0x7f0a00cb;
        public static final int info_time_tv = 0x7f0a00ca;
        public static final int info_title_tv = 0x7f0a00c9;
        public static final int introduce_house_name = 0x7f0a015d;
        public static final int introduce_house_name1 = 0x7f0a015c;
        public static final int invisible_tv = 0x7f0a0025;
        public static final int iv = 0x7f0a019e;
        public static final int iv_poi_bank = 0x7f0a0131;
        public static final int iv_poi_bus = 0x7f0a0122;
        public static final int iv_poi_hospital = 0x7f0a012e;
        public static final int iv_poi_house = 0x7f0a012b;
        public static final int iv_poi_school = 0x7f0a0128;
        public static final int iv_poi_shopping = 0x7f0a0134;
        public static final int iv_poi_subway = 0x7f0a0125;
        public static final int iv_poi_way = 0x7f0a0137;
        public static final int kaifashang_tv = 0x7f0a007d;
        public static final int label_tv = 0x7f0a0153;
        public static final int launch_product_query = 0x7f0a0006;
        public static final int lay = 0x7f0a0152;
        public static final int left_layout = 0x7f0a0151;
        public static final int left_mask = 0x7f0a00a5;
        public static final int letterTv = 0x7f0a00d0;
        public static final int line = 0x7f0a0177;
        public static final int line1 = 0x7f0a01a2;
        public static final int listview_top_layout = 0x7f0a01d5;
        public static final int live_time_tv = 0x7f0a0073;
        public static final int ll = 0x7f0a0194;
        public static final int ll_rate_g = 0x7f0a017d;
        public static final int ll_rate_s = 0x7f0a0182;
        public static final int load_rate = 0x7f0a0104;
        public static final int loan_captial = 0x7f0a018c;
        public static final int loan_container = 0x7f0a0191;
        public static final int loan_interest = 0x7f0a018b;
        public static final int loan_kind = 0x7f0a0170;
        public static final int loan_repay_type = 0x7f0a018a;
        public static final int location_img = 0x7f0a014e;
        public static final int location_layout = 0x7f0a0011;
        public static final int location_ly = 0x7f0a01c4;
        public static final int location_tv = 0x7f0a014f;
        public static final int login_linear = 0x7f0a008c;
        public static final int login_password = 0x7f0a008e;
        public static final int login_submit = 0x7f0a008f;
        public static final int login_username = 0x7f0a008d;
        public static final int logo_img = 0x7f0a008b;
        public static final int lv = 0x7f0a01a5;
        public static final int lvhua_tv = 0x7f0a007a;
        public static final int mainLv = 0x7f0a00cf;
        public static final int main_radio_btn = 0x7f0a00e1;
        public static final int mapView = 0x7f0a0120;
        public static final int mediacontroller_file_name = 0x7f0a01b2;
        public static final int mediacontroller_play_pause = 0x7f0a01ae;
        public static final int mediacontroller_seekbar = 0x7f0a01b1;
        public static final int mediacontroller_time_current = 0x7f0a01af;
        public static final int mediacontroller_time_total = 0x7f0a01b0;
        public static final int message_content_tv = 0x7f0a0162;
        public static final int message_from_tv = 0x7f0a015f;
        public static final int message_list = 0x7f0a009c;
        public static final int message_title_tv = 0x7f0a0161;
        public static final int metro_layout = 0x7f0a006e;
        public static final int metro_tv = 0x7f0a005e;
        public static final int middle_activity_layout = 0x7f0a01d3;
        public static final int middle_button_layout = 0x7f0a01d0;
        public static final int middle_info_layout = 0x7f0a0057;
        public static final int middle_introduce_layout = 0x7f0a01d2;
        public static final int middle_layout = 0x7f0a0145;
        public static final int middle_see_layout = 0x7f0a01d1;
        public static final int middle_sign_layout = 0x7f0a01d4;
        public static final int middle_text_layout = 0x7f0a004a;
        public static final int month_tv = 0x7f0a01ac;
        public static final int month_tv_repay = 0x7f0a01ad;
        public static final int more_activity_layout = 0x7f0a01d6;
        public static final int more_radio_btn = 0x7f0a00e5;
        public static final int msg_date = 0x7f0a0155;
        public static final int msg_title = 0x7f0a0154;
        public static final int mySideBar = 0x7f0a00d1;
        public static final int my_activity_layout = 0x7f0a01dc;
        public static final int my_customer_layout = 0x7f0a01da;
        public static final int my_message_layout = 0x7f0a01dd;
        public static final int my_order_layout = 0x7f0a01db;
        public static final int name_tv = 0x7f0a0168;
        public static final int new_activity_list = 0x7f0a01d7;
        public static final int notice_tv = 0x7f0a00bb;
        public static final int notification_icon = 0x7f0a01b7;
        public static final int notification_text = 0x7f0a01b9;
        public static final int notification_time = 0x7f0a01ba;
        public static final int notification_title = 0x7f0a01b8;
        public static final int ok_btn = 0x7f0a0095;
        public static final int order_list = 0x7f0a009e;
        public static final int order_time = 0x7f0a0164;
        public static final int order_time1 = 0x7f0a0163;
        public static final int page_image = 0x7f0a016e;
        public static final int page_image_linear = 0x7f0a016f;
        public static final int pager_text = 0x7f0a01ce;
        public static final int pager_text_layout = 0x7f0a0038;
        public static final int parking_num_tv = 0x7f0a007b;
        public static final int password_et = 0x7f0a0042;
        public static final int people_num_tv = 0x7f0a0078;
        public static final int phone_img = 0x7f0a0146;
        public static final int photo_viewpager = 0x7f0a0047;
        public static final int pj_name_tv = 0x7f0a0165;
        public static final int placeholder = 0x7f0a00e3;
        public static final int point = 0x7f0a00d9;
        public static final int pointer_img = 0x7f0a006b;
        public static final int pointer_img1 = 0x7f0a006d;
        public static final int pointer_img2 = 0x7f0a006f;
        public static final int pointer_img3 = 0x7f0a0071;
        public static final int pop_layout = 0x7f0a0111;
        public static final int pop_list = 0x7f0a01bc;
        public static final int pop_tv = 0x7f0a01bb;
        public static final int preview_view = 0x7f0a0014;
        public static final int price_layout = 0x7f0a0085;
        public static final int price_tv = 0x7f0a014a;
        public static final int price_tv1 = 0x7f0a0149;
        public static final int price_unit = 0x7f0a004d;
        public static final int probar = 0x7f0a0102;
        public static final int project_addr = 0x7f0a0058;
        public static final int project_detail_info = 0x7f0a0056;
        public static final int project_house_type = 0x7f0a0061;
        public static final int project_intro = 0x7f0a0054;
        public static final int project_relative = 0x7f0a0063;
        public static final int project_school = 0x7f0a005f;
        public static final int project_similar = 0x7f0a0065;
        public static final int project_traffic = 0x7f0a005c;
        public static final int quit = 0x7f0a0007;
        public static final int ranking_button_layout = 0x7f0a0084;
        public static final int rate_s = 0x7f0a0186;
        public static final int recommend_btn = 0x7f0a0052;
        public static final int refresh_nam = 0x7f0a013c;
        public static final int reg_foucs_city = 0x7f0a00c3;
        public static final int reg_foucs_floor = 0x7f0a00c4;
        public static final int reg_img_1 = 0x7f0a00bd;
        public static final int reg_img_2 = 0x7f0a00be;
        public static final int reg_other = 0x7f0a00c5;
        public static final int reg_password = 0x7f0a00c1;
        public static final int reg_password_confirm = 0x7f0a00c2;
        public static final int reg_submit = 0x7f0a00c8;
        public static final int reg_tel = 0x7f0a00bf;
        public static final int reg_tel_auth_code = 0x7f0a00c0;
        public static final int reg_type_tuoke = 0x7f0a00c7;
        public static final int reg_type_tuoke_layout = 0x7f0a00c6;
        public static final int register_et_layout = 0x7f0a003f;
        public static final int register_layout = 0x7f0a0090;
        public static final int register_submit_btn = 0x7f0a003c;
        public static final int related_info_list = 0x7f0a0064;
        public static final int reservation_btn = 0x7f0a0051;
        public static final int restart_preview = 0x7f0a0008;
        public static final int return_scan_result = 0x7f0a0009;
        public static final int rexiao_loudong_tv = 0x7f0a0082;
        public static final int rexiao_shuxing_tv = 0x7f0a0081;
        public static final int right_layout = 0x7f0a0150;
        public static final int right_mask = 0x7f0a00a6;
        public static final int rl_firstmonth = 0x7f0a019c;
        public static final int rl_loan_s = 0x7f0a0178;
        public static final int rl_poi_bank = 0x7f0a0130;
        public static final int rl_poi_bus = 0x7f0a0121;
        public static final int rl_poi_hospital = 0x7f0a012d;
        public static final int rl_poi_house = 0x7f0a012a;
        public static final int rl_poi_school = 0x7f0a0127;
        public static final int rl_poi_shopping = 0x7f0a0133;
        public static final int rl_poi_subway = 0x7f0a0124;
        public static final int rl_poi_way = 0x7f0a0136;
        public static final int rl_rate_s = 0x7f0a019a;
        public static final int rongji_tv = 0x7f0a0079;
        public static final int sale_state_img = 0x7f0a0144;
        public static final int sale_state_tv = 0x7f0a0143;
        public static final int sale_time_tv = 0x7f0a004f;
        public static final int sale_time_tv_layout = 0x7f0a004e;
        public static final int sale_title_tv = 0x7f0a014d;
        public static final int same_house_list = 0x7f0a0066;
        public static final int scan_layout = 0x7f0a01c5;
        public static final int school_layout = 0x7f0a0070;
        public static final int school_tv = 0x7f0a0060;
        public static final int search_book_contents_failed = 0x7f0a000a;
        public static final int search_book_contents_succeeded = 0x7f0a000b;
        public static final int search_btn = 0x7f0a00cd;
        public static final int search_et = 0x7f0a00d2;
        public static final int search_layout = 0x7f0a0096;
        public static final int select_price = 0x7f0a0086;
        public static final int select_state = 0x7f0a008a;
        public static final int select_type = 0x7f0a0088;
        public static final int select_type1 = 0x7f0a00d3;
        public static final int send_btn = 0x7f0a003e;
        public static final int send_text = 0x7f0a0040;
        public static final int sex_rg = 0x7f0a0094;
        public static final int sidrbar = 0x7f0a009b;
        public static final int sign_hint = 0x7f0a00dc;
        public static final int sign_hint_ly = 0x7f0a00db;
        public static final int sign_name = 0x7f0a00d7;
        public static final int sign_qd = 0x7f0a00da;
        public static final int sign_rule = 0x7f0a00d5;
        public static final int sign_toux = 0x7f0a00d6;
        public static final int spinner_item_content = 0x7f0a01b3;
        public static final int spinner_item_other = 0x7f0a01b4;
        public static final int spinner_listview = 0x7f0a01b6;
        public static final int spinner_title_textView = 0x7f0a01b5;
        public static final int splash_btn = 0x7f0a00df;
        public static final int splash_layout2 = 0x7f0a00de;
        public static final int split = 0x7f0a000f;
        public static final int state_layout = 0x7f0a0089;
        public static final int sure_layout = 0x7f0a0118;
        public static final int tab_button_layout = 0x7f0a01bf;
        public static final int tab_content = 0x7f0a00e6;
        public static final int tab_rb_a = 0x7f0a0106;
        public static final int tab_rb_b = 0x7f0a0107;
        public static final int tab_rb_c = 0x7f0a0108;
        public static final int tab_rb_d = 0x7f0a0109;
        public static final int tabs_rg = 0x7f0a0105;
        public static final int tel_et = 0x7f0a003d;
        public static final int tel_ly = 0x7f0a016c;
        public static final int tel_number_tv = 0x7f0a0068;
        public static final int tel_tv = 0x7f0a0148;
        public static final int tel_tv1 = 0x7f0a0147;
        public static final int textName = 0x7f0a001f;
        public static final int text_discribe_tv = 0x7f0a0113;
        public static final int text_name_tv = 0x7f0a0112;
        public static final int textcache = 0x7f0a0114;
        public static final int time_tv = 0x7f0a014b;
        public static final int time_tv1 = 0x7f0a015e;
        public static final int title = 0x7f0a013a;
        public static final int title_layout = 0x7f0a0010;
        public static final int title_textview = 0x7f0a0115;
        public static final int title_tv = 0x7f0a003a;
        public static final int top_list = 0x7f0a01c3;
        public static final int top_mask = 0x7f0a00a1;
        public static final int transmit_img = 0x7f0a0069;
        public static final int tuoke_lay = 0x7f0a00fd;
        public static final int tv1 = 0x7f0a0181;
        public static final int tv2 = 0x7f0a0189;
        public static final int tv3 = 0x7f0a0187;
        public static final int tv5 = 0x7f0a0185;
        public static final int tv_deed_tax = 0x7f0a01a9;
        public static final int tv_equity_fee = 0x7f0a01aa;
        public static final int tv_first_pay = 0x7f0a019f;
        public static final int tv_house_total = 0x7f0a01a6;
        public static final int tv_house_unitcost = 0x7f0a018e;
        public static final int tv_housearea = 0x7f0a018d;
        public static final int tv_interest = 0x7f0a0196;
        public static final int tv_last_pay = 0x7f0a01a1;
        public static final int tv_loanrate = 0x7f0a017e;
        public static final int tv_loanrate_s = 0x7f0a0183;
        public static final int tv_loantotal = 0x7f0a0174;
        public static final int tv_loantotal_s = 0x7f0a0179;
        public static final int tv_month_pay = 0x7f0a01a0;
        public static final int tv_notarial_fee = 0x7f0a01a8;
        public static final int tv_paytotal = 0x7f0a0195;
        public static final int tv_poi_bank = 0x7f0a0132;
        public static final int tv_poi_bus = 0x7f0a0123;
        public static final int tv_poi_hospital = 0x7f0a012f;
        public static final int tv_poi_house = 0x7f0a012c;
        public static final int tv_poi_school = 0x7f0a0129;
        public static final int tv_poi_shopping = 0x7f0a0135;
        public static final int tv_poi_subway = 0x7f0a0126;
        public static final int tv_poi_way = 0x7f0a0138;
        public static final int tv_rate_g = 0x7f0a0199;
        public static final int tv_rate_s = 0x7f0a019b;
        public static final int tv_shop_fee = 0x7f0a01ab;
        public static final int tv_stamp_tax = 0x7f0a01a7;
        public static final int tv_type = 0x7f0a0198;
        public static final int tv_unit_g = 0x7f0a0176;
        public static final int tv_unit_s = 0x7f0a017b;
        public static final int tv_years = 0x7f0a0197;
        public static final int type_layout = 0x7f0a0087;
        public static final int user_care_house = 0x7f0a00fa;
        public static final int user_care_house_linear = 0x7f0a00f9;
        public static final int user_city_ly = 0x7f0a00f7;
        public static final int user_city_tv = 0x7f0a00f8;
        public static final int user_desc_tv = 0x7f0a00d8;
        public static final int user_image_layout = 0x7f0a00ea;
        public static final int user_img = 0x7f0a00eb;
        public static final int user_info_et = 0x7f0a0093;
        public static final int user_info_layout = 0x7f0a00ec;
        public static final int user_nickname_ly = 0x7f0a00ed;
        public static final int user_nickname_tv = 0x7f0a00ee;
        public static final int user_mail_ly = 0x7f0a00f5;
        public static final int user_mail_tv = 0x7f0a00f6;
        public static final int user_name_ly = 0x7f0a00ef;
        public static final int user_name_tv = 0x7f0a00f0;
        public static final int user_sex_ly = 0x7f0a00f1;
        public static final int user_sex_tv = 0x7f0a00f2;
        public static final int user_tel_ly = 0x7f0a00f3;
        public static final int user_tel_tv = 0x7f0a00f4;
        public static final int user_tuoke = 0x7f0a00ff;
        public static final int user_tuoke_lay = 0x7f0a00fe;
        public static final int user_type = 0x7f0a00fc;
        public static final int user_type_lay = 0x7f0a00fb;
        public static final int userinfo_detail_rl = 0x7f0a01d8;
        public static final int user_integral_tv = 0x7f0a01d9;
        public static final int value_list = 0x7f0a01c2;
        public static final int verification_code_et = 0x7f0a0041;
        public static final int vf_message = 0x7f0a01cf;
        public static final int video_img = 0x7f0a0048;
        public static final int viewfinder_view = 0x7f0a0015;
        public static final int vip_radio_btn = 0x7f0a00e4;
        public static final int webview = 0x7f0a000d;
        public static final int wuye_company_tv = 0x7f0a007f;
        public static final int wuye_fee_tv = 0x7f0a0080;
        public static final int yuanlin_type_tv = 0x7f0a0076;
        public static final int yuejun_layout = 0x7f0a01a3;
        public static final int yuejun_pay = 0x7f0a01a4;
        public static final int yuejun_text = 0x7f0a019d;
        public static final int yushouxuke_tv = 0x7f0a007e;
        public static final int zhaungxiu_type_tv = 0x7f0a0077;
    }
    public static final class layout {
        public static final int activity_capture = 0x7f030000;
        public static final int activity_customer_details_footprint_list_item = 0x7f030001;
        public static final int activity_customer_details_footprint_list_item_head = 0x7f030002;
        public static final int activity_event = 0x7f030003;
        public static final int activity_event_detail = 0x7f030004;
        public static final int activity_foot_print = 0x7f030005;
        public static final int activity_forget_password = 0x7f030006;
        public static final int activity_fouse_houselist = 0x7f030007;
        public static final int activity_house_detail = 0x7f030008;
        public static final int activity_house_detail_address = 0x7f030009;
        public static final int activity_house_detail_info = 0x7f03000a;
        public static final int activity_houselist = 0x7f03000b;
        public static final int activity_login = 0x7f03000c;
        public static final int activity_map = 0x7f03000d;
        public static final int activity_modify_userinfo = 0x7f03000e;
        public static final int activity_my_customer = 0x7f03000f;
        public static final int activity_my_message = 0x7f030010;
        public static final int activity_my_order = 0x7f030011;
        public static final int activity_qr_scan = 0x7f030012;
        public static final int activity_recommend_customer = 0x7f030013;
        public static final int activity_recommend_customer_from_home = 0x7f030014;
        public static final int activity_register = 0x7f030015;
        public static final int activity_register_detail = 0x7f030016;
        public static final int activity_register_second = 0x7f030017;
        public static final int activity_register_z = 0x7f030018;
        public static final int activity_related_info = 0x7f030019;
        public static final int activity_search_citylist = 0x7f03001a;
        public static final int activity_search_house_list = 0x7f03001b;
        public static final int activity_sign = 0x7f03001c;
        public static final int activity_splash = 0x7f03001d;
        public static final int activity_tab = 0x7f03001e;
        public static final int activity_test = 0x7f03001f;
        public static final int activity_user_info = 0x7f030020;
        public static final int activity_videobuffer = 0x7f030021;
        public static final int activity_view_photo_tab = 0x7f030022;
        public static final int activity_webview = 0x7f030023;
        public static final int bpush_media_list = 0x7f030024;
        public static final int bpush_media_list_item = 0x7f030025;
        public static final int child_tv = 0x7f030026;
        public static final int custom_popupview = 0x7f030027;
        public static final int customer_text_view = 0x7f030028;
        public static final int dialog_state_layout = 0x7f030029;
        public static final int dialog_state_layout1 = 0x7f03002a;
        public static final int dialog_state_layout2 = 0x7f03002b;
        public static final int fm_photo = 0x7f03002c;
        public static final int guide_pager_layout = 0x7f03002d;
        public static final int housedetail_map = 0x7f03002e;
        public static final int item_citylist_loaction = 0x7f03002f;
        public static final int item_citylist_normal = 0x7f030030;
        public static final int item_event_list = 0x7f030031;
        public static final int item_fouse_house_list = 0x7f030032;
        public static final int item_hot_house_list = 0x7f030033;
        public static final int item_house_detail_event_list = 0x7f030034;
        public static final int item_house_detail_house_list = 0x7f030035;
        public static final int item_house_detail_message_list = 0x7f030036;
        public static final int item_house_detail_similar_list = 0x7f030037;
        public static final int item_house_list = 0x7f030038;
        public static final int item_main_msg = 0x7f030039;
        public static final int item_my_customer_list = 0x7f03003a;
        public static final int item_my_message = 0x7f03003b;
        public static final int item_my_order_list = 0x7f03003c;
        public static final int item_new_activity_list = 0x7f03003d;
        public static final int item_recommend_list = 0x7f03003e;
        public static final int item_state_dialog_list = 0x7f03003f;
        public static final int item_state_dialog_list2 = 0x7f030040;
        public static final int item_state_dialog_list_1 = 0x7f030041;
        public static final int item_value_list = 0x7f030042;
        public static final int layout_viewpage = 0x7f030043;
        public static final int layout_viewphotopage = 0x7f030044;
        public static final int loan_child_1 = 0x7f030045;
        public static final int loan_child_2 = 0x7f030046;
        public static final int loan_computer = 0x7f030047;
        public static final int loan_computer_result = 0x7f030048;
        public static final int loan_computer_result1 = 0x7f030049;
        public static final int loan_result_item = 0x7f03004a;
        public static final int mediacontroller = 0x7f03004b;
        public static final int my_spinner_item = 0x7f03004c;
        public static final int my_spinner_layout = 0x7f03004d;
        public static final int notification_custom_builder = 0x7f03004e;
        public static final int pop_item = 0x7f03004f;
        public static final int pop_window = 0x7f030050;
        public static final int tab_focuse = 0x7f030051;
        public static final int tab_main = 0x7f030052;
        public static final int tab_more = 0x7f030053;
        public static final int tab_vip = 0x7f030054;
        public static final int title_layout_normal = 0x7f030055;
    }
    public static final class raw {
        public static final int baidu_beep=0x7f050000;
        public static final int beep=0x7f050001;
        public static final int libarm=0x7f050002;
    }
    public static final class string {
        public static final int EventListAdapter_text1=0x7f06017d;
        public static final int HouseDetailActivity_text1=0x7f0600d7;
        public static final int HouseDetailActivity_text2=0x7f0600d8;
        public static final int HouseDetailActivity_text3=0x7f0600d9;
        public static final int HouseDetailActivity_text4=0x7f0600da;
        public static final int HouseDetailActivity_text5=0x7f0600db;
        public static final int HouseDetailActivity_text6=0x7f0600dc;
        public static final int HouseDetailActivity_text7=0x7f0600dd;
        public static final int SearchCityListActivity_text1=0x7f060161;
        public static final int SearchCityListActivity_text2=0x7f060162;
        public static final int SearchCityListActivity_text3=0x7f060163;

        public static final int VideoView_error_button=0x7f060172;
        public static final int VideoView_error_text_invalid_progressive_playback=0x7f060170;
        public static final int VideoView_error_text_unknown=0x7f060171;
        public static final int VideoView_error_title=0x7f06016f;
        public static final int customdigitalclock_text_1=0x7f060174;
        public static final int customdigitalclock_text_2=0x7f060175;
        public static final int customdigitalclock_text_3=0x7f060176;
        public static final int customdigitalclock_text_4=0x7f060177;
        public static final int customdigitalclock_text_5=0x7f060178;


        public static final int action_settings=0x7f06003e;
        public static final int add_message_push=0x7f06004d;
        public static final int app_downloading=0x7f06002c;
        public static final int app_name=0x7f06003d;
        public static final int average_price=0x7f06005e;
        public static final int back=0x7f060045;
        public static final int brand_introduce=0x7f06006b;
        public static final int calculator=0x7f0600c9;
        public static final int cancel=0x7f06002f;
        public static final int cancle=0x7f0600ec;
        public static final int cancle_value=0x7f06005f;
        public static final int city=0x7f0600a4;

        public static final int close=0x7f060056;
        public static final int contact=0x7f0600e1;
        public static final int contact_tel=0x7f060101;
        public static final int current_city=0x7f060044;
        public static final int customer_city=0x7f0600f9;
        public static final int customer_hosue=0x7f0600fa;
        public static final int customer_name=0x7f0600f5;
        public static final int customer_name_hint=0x7f0600f6;
        public static final int customer_tel=0x7f0600f7;
        public static final int customer_tel_hint=0x7f0600f8;
        public static final int customer_text=0x7f0600fb;
        public static final int customer_text_hint=0x7f0600fc;
        public static final int detail_message=0x7f0600d3;

        public static final int douban=0x7f060018;
        public static final int download_faield=0x7f06002b;
        public static final int dropbox=0x7f060022;
        public static final int edit=0x7f06014c;
        public static final int email=0x7f060013;
        public static final int end_time=0x7f0600ee;
        public static final int end_time_text=0x7f0600ef;
        public static final int end_time_text1=0x7f0600f0;
        public static final int end_time_text2=0x7f0600f1;
        public static final int event=0x7f0600de;
        public static final int event_detail=0x7f0600e0;
        public static final int event_end=0x7f06017a;
        public static final int event_no_start=0x7f060179;
        public static final int event_praise_fail=0x7f06017c;
        public static final int event_praise_success=0x7f06017b;
        public static final int eventdetail_text_1=0x7f060193;
        public static final int eventdetail_text_10=0x7f06019c;
        public static final int eventdetail_text_2=0x7f060194;
        public static final int eventdetail_text_3=0x7f060195;
        public static final int eventdetail_text_4=0x7f060196;
        public static final int eventdetail_text_5=0x7f060197;
        public static final int eventdetail_text_6=0x7f060198;
        public static final int eventdetail_text_7=0x7f060199;
        public static final int eventdetail_text_8=0x7f06019a;
        public static final int eventdetail_text_9=0x7f06019b;

        public static final int eventlist_text_1=0x7f060191;
        public static final int eventlist_text_2=0x7f060192;
        public static final int evernote=0x7f06001a;
        public static final int facebook=0x7f06000f;
        public static final int failed_to_start_incentive_page=0x7f06002a;
        public static final int favorite=0x7f0600ce;
        public static final int female=0x7f060166;
        public static final int finish=0x7f060030;
        public static final int flickr=0x7f060020;
        public static final int fmfocuse_shouqian=0x7f0601b4;
        public static final int fmfocuse_shouqing=0x7f0601b8;
        public static final int fmfocuse_tel=0x7f0601a2;

        public static final int fmfocuse_text_1=0x7f06019d;
        public static final int fmfocuse_text_2=0x7f06019e;
        public static final int fmfocuse_text_3=0x7f06019f;
        public static final int fmfocuse_text_4=0x7f0601a0;
        public static final int fmfocuse_text_5=0x7f0601a1;
        public static final int fmfocuse_weipan=0x7f0601b9;
        public static final int fmfocuse_yushou=0x7f0601b7;
        public static final int fmfocuse_zaishou=0x7f0601b5;
        public static final int fmfocuse_zaizu=0x7f0601b6;
        public static final int focuse=0x7f06005b;
        public static final int forget=0x7f0600a1;
        public static final int foursquare=0x7f06001d;
        public static final int get_data_failure=0x7f060041;
        public static final int getting=0x7f060042;
        public static final int good=0x7f0600cb;
        public static final int google_plus_client_inavailable=0x7f060004;
        public static final int googleplus=0x7f06001c;
        public static final int hello_world=0x7f06003f;
        public static final int hot_city=0x7f060043;
        public static final int house_activity_text_1=0x7f0600ad;
        public static final int house_activity_text_10=0x7f0600b6;
        public static final int house_activity_text_11=0x7f0600b7;
        public static final int house_activity_text_12=0x7f0600b8;
        public static final int house_activity_text_13=0x7f0600b9;
        public static final int house_activity_text_14=0x7f0600ba;
        public static final int house_activity_text_15=0x7f0600bb;
        public static final int house_activity_text_16=0x7f0600bc;
        public static final int house_activity_text_17=0x7f0600bd;
        public static final int house_activity_text_18=0x7f0600be;
        public static final int house_activity_text_19=0x7f0600bf;
        public static final int house_activity_text_2=0x7f0600ae;
        public static final int house_activity_text_20=0x7f0600c0;
        public static final int house_activity_text_21=0x7f0600c1;
        public static final int house_activity_text_22=0x7f0600c2;
        public static final int house_activity_text_23=0x7f0600c3;
        public static final int house_activity_text_24=0x7f0600c4;
        public static final int house_activity_text_25=0x7f0600c5;
        public static final int house_activity_text_26=0x7f0600c6;
        public static final int house_activity_text_3=0x7f0600af;
        public static final int house_activity_text_4=0x7f0600b0;
        public static final int house_activity_text_5=0x7f0600b1;
        public static final int house_activity_text_6=0x7f0600b2;
        public static final int house_activity_text_7=0x7f0600b3;
        public static final int house_activity_text_8=0x7f0600b4;
        public static final int house_activity_text_9=0x7f0600b5;
        public static final int house_address=0x7f0600e8;
        public static final int house_detail=0x7f0600c7;
        public static final int house_detail_photo=0x7f0600d5;
        public static final int house_hot=0x7f06004f;
        public static final int house_name=0x7f0600e7;
        public static final int house_number=0x7f0600e2;
        public static final int incentive_title=0x7f060029;
        public static final int input_password=0x7f06007e;
        public static final int input_username=0x7f06007d;
        public static final int instagram=0x7f060024;
        public static final int instagram_client_inavailable=0x7f060007;
        public static final int introduce_house_name=0x7f0600ff;

        public static final int is_favorite=0x7f0600cf;
        public static final int is_good=0x7f0600cc;
        public static final int is_reservation=0x7f0600d2;
        public static final int is_sure=0x7f0600ea;
        public static final int join_now=0x7f0600e5;
        public static final int joined=0x7f0600e6;
        public static final int kaixin=0x7f060012;
        public static final int linkedin=0x7f06001b;
        public static final int list_friends=0x7f060038;
        public static final int loan_avr_capital=0x7f06010d;
        public static final int loan_avr_interest=0x7f06010e;
        public static final int loan_bussiness=0x7f06010f;
        public static final int loan_computer=0x7f060105;
        public static final int loan_gongjijin=0x7f060110;
        public static final int loan_hint=0x7f06010b;
        public static final int loan_hint0=0x7f06010c;
        public static final int loan_hint1=0x7f060128;
        public static final int loan_hint10=0x7f060131;

        public static final int loan_hint11=0x7f060132;

        public static final int loan_hint12=0x7f060133;

        public static final int loan_hint13=0x7f060139;

        public static final int loan_hint14=0x7f06013a;

        public static final int loan_hint2=0x7f060129;

        public static final int loan_hint3=0x7f06012a;

        public static final int loan_hint4=0x7f06012b;

        public static final int loan_hint5=0x7f06012c;

        public static final int loan_hint6=0x7f06012d;

        public static final int loan_hint7=0x7f06012e;

        public static final int loan_hint8=0x7f06012f;

        public static final int loan_hint9=0x7f060130;

        public static final int loan_house_area=0x7f060136;
        public static final int loan_house_unitcost=0x7f060137;
        public static final int loan_mix=0x7f060111;
        public static final int loan_square_meter=0x7f060138;
        public static final int loan_text_count=0x7f060126;
        public static final int loan_text_hint1=0x7f060112;
        public static final int loan_text_hint2=0x7f060116;
        public static final int loan_text_loanyear=0x7f060122;
        public static final int loan_text_loanyear1=0x7f060123;

        public static final int loan_text_month=0x7f06011c;

        public static final int loan_text_rate1=0x7f060121;

        public static final int loan_text_rate_g=0x7f060125;

        public static final int loan_text_rate_s=0x7f060124;

        public static final int loan_text_repay=0x7f060113;

        public static final int loan_text_repay0=0x7f06011d;

        public static final int loan_text_repay1=0x7f06011e;

        public static final int loan_text_repay2=0x7f06011f;

        public static final int loan_text_repay3=0x7f060120;

        public static final int loan_text_repay_total=0x7f060114;

        public static final int loan_text_repay_interest=0x7f060115;

        public static final int loan_text_total=0x7f060117;

        public static final int loan_text_total_g=0x7f060119;

        public static final int loan_text_total_s=0x7f060118;

        public static final int loan_text_wanyuan=0x7f06011b;

        public static final int loan_text_yuan=0x7f06011a;

        public static final int loan_title_1=0x7f060134;

        public static final int loan_title_2=0x7f060135;

        public static final int location=0x7f06004a;
        public static final int location_error=0x7f06004b;

        public static final int location_message=0x7f0600d4;
        public static final int login=0x7f060078;
        public static final int login_out=0x7f060180;
        public static final int mainfm_text1=0x7f060057;
        public static final int mainfm_text2=0x7f060058;

        public static final int male=0x7f060165;
        public static final int market_price=0x7f0600e4;
        public static final int mediacontroller_play_pause=0x7f060173;
        public static final int mingdao=0x7f060027;
        public static final int mingdao_share_content=0x7f06002d;
        public static final int modify_user_info=0x7f060164;

        public static final int modifyuser_text_1=0x7f0601a3;

        public static final int modifyuser_text_2=0x7f0601a4;

        public static final int modifyuser_text_3=0x7f0601a5;

        public static final int modifyuser_text_4=0x7f0601a6;

        public static final int modifyuser_text_5=0x7f0601a7;

        public static final int modifyuser_text_6=0x7f0601a8;

        public static final int modifyuser_text_7=0x7f0601a9;

        public static final int money=0x7f0600f4;
        public static final int reg_second=0x7f0601b3;
        public static final int reg_text1=0x7f0601aa;

        public static final int reg_text2=0x7f0601ab;

        public static final int reg_text3=0x7f0601ac;

        public static final int reg_text4=0x7f0601ad;

        public static final int reg_text5=0x7f0601ae;

        public static final int reg_text6=0x7f0601af;

        public static final int reg_text7=0x7f0601b0;

        public static final int reg_text8=0x7f0601b1;
        public static final int reg_text9=0x7f0601b2;

        public static final int more=0x7f060053;

        public static final int multi_share=0x7f060034;

        public static final int my_activity=0x7f060066;
        public static final int my_customer=0x7f060064;
        public static final int my_message=0x7f060067;
        public static final int my_order=0x7f060065;

        public static final int vip=0x7f060063;

        public static final int myevent=0x7f0600df;

        public static final int navigator=0x7f0601bc;

        public static final int neteasemicroblog=0x7f060017;


        public static final int net_error=0x7f060040;
        public static final int new_mesage=0x7f060050;
        public static final int new_mesage_detail=0x7f060051;
        public static final int new_mesage_list=0x7f060052;

        public static final int new_message=0x7f0600d0;

        public static final int newest_activity=0x7f06004e;

        public static final int no_info=0x7f0600ab;

        public static final int no_url=0x7f060167;

        public static final int no_value=0x7f060060;

        public static final int open=0x7f060055;

        public static final int order_tel=0x7f060103;

        public static final int order_time=0x7f060102;

        public static final int password=0x7f06007a;

        public static final int people_number=0x7f0600e3;

        public static final int permission_group_tools_description=0x7f06016a;
        public static final int permission_group_tools_label=0x7f060169;
        public static final int permission_receive_messages_description=0x7f06016c;
        public static final int permission_receive_messages_label=0x7f06016b;
        public static final int permission_write_providers_description=0x7f06016e;
        public static final int permission_write_providers_label=0x7f06016d;

        public static final int pinterest=0x7f06001f;
        public static final int pinterest_client_inavailable=0x7f060006;

        public static final int please_confirm_password=0x7f060087;

        public static final int please_input=0x7f060054;

        public static final int please_input_city=0x7f060081;
        public static final int please_input_city_house=0x7f060083;
        public static final int please_input_house=0x7f060082;
        public static final int please_input_name=0x7f060084;

        public static final int please_input_name1=0x7f0600fd;

        public static final int please_input_password=0x7f060085;
        public static final int please_input_password1=0x7f060086;
        public static final int please_input_tel=0x7f060080;

        public static final int please_input_tel1=0x7f0600fe;


        public static final int positon_and_ambitus=0x7f06014d;

        public static final int price=0x7f0600a5;

        public static final int price_style=0x7f0600ac;

        public static final int pull_to_refresh=0x7f06003a;

        public static final int qq=0x7f06001e;


        public static final int qq_client_inavailable=0x7f060005;

        public static final int qzone=0x7f06000b;

        public static final int recommend=0x7f0600f2;

        public static final int recommendCustomer_dialog_text_1=0x7f06018f;

        public static final int recommendCustomer_dialog_text_2=0x7f060190;

        public static final int recommendCustomer_please_select=0x7f060181;

        public static final int recommendCustomer_submit_text_1=0x7f060189;

        public static final int recommendCustomer_submit_text_2=0x7f06018a;

        public static final int recommendCustomer_submit_text_3=0x7f06018b;

        public static final int recommendCustomer_submit_text_4=0x7f06018c;

        public static final int recommendCustomer_submit_text_5=0x7f06018d;

        public static final int recommendCustomer_submit_text_6=0x7f06018e;

        public static final int recommendCustomer_text_1=0x7f060182;

        public static final int recommendCustomer_text_2=0x7f060183;

        public static final int recommendCustomer_text_3=0x7f060184;

        public static final int recommendCustomer_text_4=0x7f060185;

        public static final int recommendCustomer_text_5=0x7f060186;

        public static final int recommendCustomer_text_6=0x7f060187;

        public static final int recommendCustomer_text_7=0x7f060188;

        public static final int recommend_customer=0x7f0600f3;

        public static final int refreshing=0x7f06003c;

        public static final int regist=0x7f06007c;

        public static final int register=0x7f06007f;

        public static final int related_info=0x7f0600d6;

        public static final int release_time=0x7f060100;

        public static final int release_to_refresh=0x7f06003b;


        public static final int renren=0x7f060011;

        public static final int reservation=0x7f0600d1;
        public static final int reset=0x7f060127;

        public static final int result_deed_tax=0x7f06013e;

        public static final int result_equity_fee=0x7f06013f;

        public static final int result_house_total=0x7f06013b;

        public static final int result_notarial_fee=0x7f06013d;

        public static final int result_shop_fee=0x7f060140;

        public static final int result_stamp_tax=0x7f06013c;

        public static final int user_img=0x7f060141;

        public static final int user_name=0x7f060142;

        public static final int user_nick_name=0x7f060143;

        public static final int user_tel=0x7f060144;

        public static final int user_sex=0x7f060145;

        public static final int user_mail=0x7f060146;

        public static final int user_city=0x7f060148;

        public static final int user_info=0x7f060147;

        public static final int user_care_house=0x7f060149;

        public static final int user_type=0x7f06014a;

        public static final int user_tuoke=0x7f06014b;
        public static final int sale_tel=0x7f0600ca;

        public static final int sale_time=0x7f0600a9;

        public static final int sale_time1=0x7f0600aa;

        public static final int same_house=0x7f0600c8;

        public static final int sao_yi_sao=0x7f06004c;

        public static final int scan_text=0x7f060106;

        public static final int scan_text1=0x7f060107;

        public static final int scan_text2=0x7f060108;

        public static final int scan_text3=0x7f060109;

        public static final int scan_text4=0x7f06010a;
        public static final int scan_tips=0x7f06005a;

        public static final int search=0x7f060047;

        public static final int search_by_city=0x7f060048;

        public static final int see_house=0x7f0600a3;
        public static final int see_house_by_map=0x7f060104;

        public static final int seek_passowrd=0x7f06007b;
        public static final int select_city=0x7f060046;

        public static final int select_one_plat_at_least=0x7f060037;

        public static final int send_text=0x7f060088;

        public static final int send_text_1=0x7f060089;

        public static final int send_text_10=0x7f060093;

        public static final int send_text_11=0x7f060094;

        public static final int send_text_12=0x7f060095;

        public static final int send_text_13=0x7f060096;

        public static final int send_text_14=0x7f060097;

        public static final int send_text_15=0x7f060098;

        public static final int send_text_16=0x7f060099;

        public static final int send_text_17=0x7f06009a;

        public static final int send_text_18=0x7f06009b;

        public static final int send_text_19=0x7f06009c;

        public static final int send_text_2=0x7f06008a;

        public static final int send_text_20=0x7f06009d;

        public static final int send_text_21=0x7f06009e;

        public static final int send_text_22=0x7f06009f;

        public static final int send_text_23=0x7f0600a0;

        public static final int send_text_3=0x7f06008b;

        public static final int send_text_4=0x7f06008c;

        public static final int send_text_5=0x7f06008d;

        public static final int send_text_6=0x7f06008e;

        public static final int send_text_66=0x7f06008f;

        public static final int send_text_7=0x7f060090;

        public static final int send_text_8=0x7f060091;

        public static final int send_text_9=0x7f060092;

        public static final int share=0x7f060033;

        public static final int share_canceled=0x7f060036;

        public static final int share_completed=0x7f060035;

        public static final int share_failed=0x7f060039;

        public static final int share_to=0x7f060032;

        public static final int share_to_mingdao=0x7f06002e;

        public static final int share_to_qzone=0x7f060028;

        public static final int sharing=0x7f060031;

        public static final int shen_zhen=0x7f060059;

        public static final int shenzhen=0x7f060049;

        public static final int shortmessage=0x7f060014;

        public static final int sign_hint_text=0x7f0601bd;

        public static final int sign_rule=0x7f0601bb;

        public static final int sign_title=0x7f0601ba;

        public static final int sinaweibo=0x7f060009;

        public static final int sohumicroblog=0x7f060015;

        public static final int sohusuishenkan=0x7f060016;

        public static final int sorry_no_value=0x7f060061;

        public static final int sorry_no_value1=0x7f060062;

        public static final int start_time=0x7f0600ed;

        public static final int state=0x7f0600a7;

        public static final int statement=0x7f06006a;

        public static final int sure=0x7f0600eb;

        public static final int tel=0x7f0600a8;

        public static final int tencentweibo=0x7f06000a;

        public static final int tijiao=0x7f0600a2;

        public static final int top=0x7f06005d;

        public static final int transmit=0x7f0600cd;

        public static final int tumblr=0x7f060021;

        public static final int twitter=0x7f060010;

        public static final int type=0x7f0600a6;

        public static final int update=0x7f06006c;

        public static final int update1=0x7f06006d;

        public static final int update10=0x7f060076;

        public static final int update11=0x7f060077;

        public static final int update2=0x7f06006e;

        public static final int update3=0x7f06006f;

        public static final int update4=0x7f060070;

        public static final int update5=0x7f060071;

        public static final int update6=0x7f060072;

        public static final int update7=0x7f060073;

        public static final int update8=0x7f060074;

        public static final int update9=0x7f060075;


        public static final int userinfo_dialog_text_1=0x7f06015d;
        public static final int userinfo_dialog_text_2=0x7f06015e;
        public static final int userinfo_dialog_text_3=0x7f06015f;
        public static final int userinfo_dialog_text_4=0x7f060160;
        public static final int userinfo_modify_fail=0x7f06017f;
        public static final int userinfo_modify_success=0x7f06017e;
        public static final int userinfo_text_1=0x7f06014e;
        public static final int userinfo_text_10=0x7f060157;
        public static final int userinfo_text_11=0x7f06015a;
        public static final int userinfo_text_12=0x7f06015b;
        public static final int userinfo_text_13=0x7f06015c;
        public static final int userinfo_text_2=0x7f06014f;
        public static final int userinfo_text_3=0x7f060150;
        public static final int userinfo_text_4=0x7f060151;
        public static final int userinfo_text_5=0x7f060152;
        public static final int userinfo_text_6=0x7f060153;
        public static final int userinfo_text_7=0x7f060154;
        public static final int userinfo_text_8=0x7f060155;
        public static final int userinfo_text_9=0x7f060156;
        public static final int userinfo_text_female=0x7f060159;
        public static final int userinfo_text_male=0x7f060158;

        public static final int username=0x7f060079;

        public static final int value=0x7f06005c;



        public static final int vip_service_text=0x7f0600e9;

        public static final int vipfm_text1=0x7f060068;

        public static final int vipfm_text2=0x7f060069;

        public static final int vitamio_init_decoders=0x7f060168;

        public static final int vkontakte=0x7f060023;



        public static final int wechat=0x7f06000c;

        public static final int wechat_client_inavailable=0x7f060003;

        public static final int wechatfavorite=0x7f06000e;

        public static final int wechatmoments=0x7f06000d;

        public static final int weibo_oauth_regiseter=0x7f060000;

        public static final int weibo_upload_content=0x7f060002;

        public static final int website=0x7f060001;

        public static final int yixin=0x7f060025;

        public static final int yixin_client_inavailable=0x7f060008;

        public static final int yixinmoments=0x7f060026;

        public static final int youdao=0x7f060019;
    }
    public static final class style {
        public static final int MMFontTitleInList=0x7f0b0002;
        public static final int MMListCatalog=0x7f0b0001;
        public static final int MMListItem=0x7f0b0000;
        public static final int MediaController_SeekBar=0x7f0b000c;
        public static final int MediaController_Text=0x7f0b000d;
        public static final int black16=0x7f0b0004;
        public static final int choice_dialog=0x7f0b0003;
        public static final int divider=0x7f0b0006;
        public static final int fill_width=0x7f0b0007;
        public static final int list=0x7f0b0009;
        public static final int marginRight30=0x7f0b0008;
        public static final int light_gray18=0x7f0b000a;
        public static final int light_gray16=0x7f0b000b;
        public static final int wrap=0x7f0b0005;
    }
}
