package com.dorlanex;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int darkgray=0x7f040003;
        public static final int viewfinder_border=0x7f040002;
        public static final int viewfinder_laser=0x7f040001;
        public static final int viewfinder_mask=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050003;
        public static final int bottom_tab_font_size=0x7f050002;
        public static final int bottom_tab_padding_drawable=0x7f050000;
        public static final int bottom_tab_padding_up=0x7f050001;
    }
    public static final class drawable {
        public static final int activity_background=0x7f020000;

        /** 标识图标
         </br>用于地址的标识图标
         */
        public static final int address=0x7f020001;
        public static final int background=0x7f020002;
        public static final int background_1=0x7f020003;
        public static final int background_bg=0x7f020004;
        public static final int background_listview=0x7f020005;
        public static final int bkg_switch_off=0x7f020006;
        public static final int bkg_switch_on=0x7f020007;
        public static final int btn_login_demo=0x7f020008;
        public static final int btn_slip=0x7f020009;
        public static final int button=0x7f02000a;
        public static final int button_blue_bg=0x7f02000b;
        public static final int button_bule=0x7f02000c;
        public static final int button_login=0x7f02000d;
        public static final int button_white=0x7f02000e;
        public static final int button_white_bg=0x7f02000f;
        public static final int buttonbgk=0x7f020010;
        public static final int chartbgk=0x7f020011;
        public static final int checkbox_selector=0x7f020012;
        public static final int chk_bg=0x7f020013;
        public static final int chked_bg=0x7f020014;
        public static final int dayimg=0x7f020015;
        public static final int degree=0x7f020016;
        public static final int degree_0=0x7f020017;
        public static final int degree_1=0x7f020018;
        public static final int degree_10=0x7f020019;
        public static final int degree_2=0x7f02001a;
        public static final int degree_3=0x7f02001b;
        public static final int degree_4=0x7f02001c;
        public static final int degree_5=0x7f02001d;
        public static final int degree_6=0x7f02001e;
        public static final int degree_7=0x7f02001f;
        public static final int degree_8=0x7f020020;
        public static final int degree_9=0x7f020021;

        /** 标识图标
         <br>用于email的标识图标
         */
        public static final int email=0x7f020022;

        /** 历史总发电量的图标
         </br>历史总发电量的图标
         */
        public static final int etotalhisy=0x7f020023;
        public static final int help_btn_bg=0x7f020024;
        public static final int home_btn_bg=0x7f020025;
        public static final int home_btn_bg_d=0x7f020026;
        public static final int home_btn_bg_n=0x7f020027;
        public static final int home_btn_bg_s=0x7f020028;
        public static final int ic_action_search=0x7f020029;
        public static final int ic_launcher=0x7f02002a;
        public static final int ic_query=0x7f02002b;
        public static final int ic_scan=0x7f02002c;
        public static final int ic_scan_back=0x7f02002d;
        public static final int ic_scan_flash=0x7f02002e;
        public static final int icon_1_n=0x7f02002f;
        public static final int img_01=0x7f020030;

        /** 收入图标
         <br>用于收入的图标
         */
        public static final int income=0x7f020031;
        public static final int inputbox_bg=0x7f020032;

        /** 标识图标
         <br>说明：网络
         */
        public static final int internet=0x7f020033;
        public static final int invert=0x7f020034;
        public static final int listview_bgk=0x7f020035;
        public static final int login_background=0x7f020036;
        public static final int login_background_new=0x7f020037;
        public static final int login_bg=0x7f020038;
        public static final int login_bg_new=0x7f020039;
        public static final int login_bg_sel_new=0x7f02003a;
        public static final int login_log=0x7f02003b;
        public static final int login_password_bg_new=0x7f02003c;
        public static final int login_user_bg=0x7f02003d;
        public static final int login_user_bg_new=0x7f02003e;
        public static final int logininput_background=0x7f02003f;
        public static final int maintab_toolbar_bg=0x7f020040;
        public static final int pic=0x7f020041;
        public static final int pic_bg=0x7f020042;
        public static final int pic_bg_s=0x7f020043;
        public static final int pic_bg_sm=0x7f020044;
        public static final int pic_s=0x7f020045;
        public static final int pic_sm=0x7f020046;

        /** 标识图标
         <br>说明：用于功率的标识图标
         */
        public static final int power=0x7f020047;

        /** 标识图标
         <br>说明：减排
         */
        public static final int reduceco=0x7f020048;
        public static final int sdh_background=0x7f020049;
        public static final int selbuttonbgk=0x7f02004a;
        public static final int station_home_1=0x7f02004b;
        public static final int station_home_2=0x7f02004c;
        public static final int station_home_3=0x7f02004d;
        public static final int station_home_4=0x7f02004e;
        public static final int station_home_5=0x7f02004f;

        /** 电站图片
         <br>电站图片
         */
        public static final int stationpic=0x7f020050;

        /** 标识图标
         <br>说明：统计
         */
        public static final int tab_chart=0x7f020051;

        /** 统计
         <br>说明：统计（选取背景）
         */
        public static final int tab_chart_sel=0x7f020052;

        /** 标识图标
         <br>说明：设备
         */
        public static final int tab_device=0x7f020053;

        /** 图标
         <br>说明：设备（选取背景）
         */
        public static final int tab_device_sel=0x7f020054;

        /** 图标
         <br>说明：关于
         */
        public static final int tab_help=0x7f020055;

        /** 图标
         <br>说明：关于（选取背景）
         */
        public static final int tab_help_sel=0x7f020056;

        /** 图标
         <br>说明：首页
         */
        public static final int tab_home=0x7f020057;

        /** 图标
         <br>说明：首页（选取背景）
         */
        public static final int tab_home_sel=0x7f020058;

        /** 图标
         <br>说明：地图
         */
        public static final int tab_map=0x7f020059;

        /** 图标
         <br>说明：地图（选取背景）
         */
        public static final int tab_map_sel=0x7f02005a;

        /** 图标
         <br>说明：刷新
         */
        public static final int tab_refresh=0x7f02005b;

        /** 图标
         <br>说明：刷新（选取背景）
         */
        public static final int tab_refresh_sel=0x7f02005c;

        /** 标识图标
         <br>说明：电话
         */
        public static final int tel=0x7f02005d;

        /** 标识图标
         <br>说明：移动电话图标
         */
        public static final int telnumber=0x7f02005e;

        /** 标题图片
         <br>标题图片
         */
        public static final int title=0x7f02005f;

        /** 标题背景条的背景
         <br>标题背景条的背景
         */
        public static final int title_bg=0x7f020060;

        /** 标识图标
         <br>说明：表题banner
         */
        public static final int top_banner=0x7f020061;

        /** 按钮的背景
         <br>按钮的背景
         */
        public static final int top_button_bg=0x7f020062;
        public static final int top_time_button=0x7f020063;

        /** 标题背景
         <br>标题背景
         */
        public static final int top_title_bg=0x7f020064;
        public static final int top_title_bg11=0x7f020065;
        public static final int top_title_silver_bg=0x7f020066;
        public static final int top_title_silver_bg_backup=0x7f020067;
        public static final int tree=0x7f020068;
        public static final int triangle_up=0x7f020069;
        public static final int turn_left=0x7f02006a;
        public static final int turn_left_20130625=0x7f02006b;
        public static final int turn_right=0x7f02006c;
        public static final int turn_right_20130625=0x7f02006d;
        public static final int warranty_list_bg=0x7f02006e;
        public static final int warranty_text_edit=0x7f02006f;
        public static final int transparent=0x7f020070;
    }
    public static final class id {
        public static final int address=0x7f0900a2;
        public static final int barChart_x_count=0x7f090072;
        public static final int btnLogin=0x7f090013;
        public static final int btn_chart_day=0x7f090047;
        public static final int btn_chart_hyear=0x7f090044;
        public static final int btn_chart_month=0x7f090046;
        public static final int btn_chart_year=0x7f090045;
        public static final int btn_inverterExceptionInfo=0x7f09007f;
        public static final int btn_login=0x7f090093;
        public static final int btn_login_demo=0x7f090020;
        public static final int btn_login_login=0x7f09001a;
        public static final int btn_stationDetail_kw=0x7f090035;
        public static final int btn_stationDetail_power=0x7f090034;
        public static final int btn_stationdetail_kw_Query=0x7f090070;
        public static final int btn_stationdetail_power_QueryDay=0x7f090074;
        public static final int btn_stationdetail_power_QueryMonth=0x7f090075;
        public static final int btn_stationdetail_power_QueryYear=0x7f090076;
        public static final int button_help_contact=0x7f09000e;
        public static final int button_help_warranty=0x7f09000d;
        public static final int caption=0x7f0900b9;
        public static final int chartTitleTextSize=0x7f09002f;
        public static final int chk_login_rempwd=0x7f090019;
        public static final int contactname=0x7f09009d;
        public static final int curcreatime=0x7f0900ca;
        public static final int curincome=0x7f0900d2;
        public static final int curpower=0x7f0900c6;
        public static final int curpowerpic=0x7f0900cc;
        public static final int curreduce=0x7f0900d8;
        public static final int curstate=0x7f0900c8;
        public static final int curtree=0x7f0900dc;
        public static final int dayincome=0x7f0900c0;
        public static final int daypower=0x7f0900bd;
        public static final int degresspic=0x7f0900c5;
        public static final int editText_query_sn=0x7f090098;
        public static final int email=0x7f09009e;
        public static final int etPassword=0x7f090012;
        public static final int etUsername=0x7f090010;
        public static final int et_stationdetail_kw_SelTime=0x7f09006f;
        public static final int et_stationdetail_power_SelTime=0x7f090073;
        public static final int exceptioninfo_inverterCode=0x7f090008;
        public static final int exceptioninfo_inverterDate=0x7f090004;
        public static final int exceptioninfo_inverterInfo=0x7f09000a;
        public static final int exceptioninfo_inverterSN=0x7f090002;
        public static final int exceptioninfo_inverterState=0x7f090006;
        public static final int exceptioninfo_listView=0x7f09000c;
        public static final int exceptioninfo_loadmore=0x7f090001;
        public static final int expandableList=0x7f090094;
        public static final int groupLabel=0x7f0900b6;
        public static final int imageButton_query=0x7f090099;
        public static final int imageButton_scan=0x7f090097;
        public static final int imageButton_title_back=0x7f09007a;
        public static final int imageButton_title_flash=0x7f09007b;
        public static final int imageView1=0x7f0900d6;
        public static final int imageView2=0x7f0900d7;
        public static final int img_devicelist_inverter=0x7f0900a9;
        public static final int img_home_capacity=0x7f090058;
        public static final int img_home_curpower=0x7f090060;
        public static final int img_home_income=0x7f09005a;
        public static final int img_home_reduce=0x7f09005c;
        public static final int img_home_savetree=0x7f09005e;
        public static final int img_login_log=0x7f09001c;
        public static final int imgbtn_chart_left=0x7f09004c;
        public static final int imgbtn_chart_right=0x7f09004b;
        public static final int incomepic=0x7f0900cd;
        public static final int initProgressBar=0x7f090022;
        public static final int internet=0x7f0900a1;
        public static final int itemList=0x7f090095;
        public static final int layout_content=0x7f09009a;
        public static final int layout_top=0x7f090096;
        public static final int lbl_chart_seltime=0x7f09004a;
        public static final int lbl_devicelist_eday=0x7f0900b0;
        public static final int lbl_devicelist_errormsg=0x7f0900b5;
        public static final int lbl_devicelist_etotal=0x7f0900b2;
        public static final int lbl_devicelist_power=0x7f0900ac;
        public static final int lbl_devicelist_sn=0x7f0900aa;
        public static final int lbl_devicelist_status=0x7f0900af;
        public static final int lbl_home_capacity=0x7f090052;
        public static final int lbl_home_createdate=0x7f090056;
        public static final int lbl_home_curpower=0x7f090050;
        public static final int lbl_home_eday=0x7f090061;
        public static final int lbl_home_etotal=0x7f090062;
        public static final int lbl_home_income=0x7f090063;
        public static final int lbl_home_reduce=0x7f090065;
        public static final int lbl_home_savetree=0x7f090067;
        public static final int lbl_home_status=0x7f090054;
        public static final int lbl_home_totalincome=0x7f090064;
        public static final int lbl_home_totalreduce=0x7f090066;
        public static final int lbl_home_totalsavetree=0x7f09006a;
        public static final int lbl_login_Advertising=0x7f090021;
        public static final int lbl_login_copyright=0x7f09001b;
        public static final int lbl_login_password=0x7f090017;
        public static final int lbl_login_username=0x7f090015;
        public static final int lbl_stationDetail_address=0x7f09003a;
        public static final int lbl_stationDetail_capacity=0x7f090039;
        public static final int lbl_stationDetail_registertime=0x7f09003b;
        public static final int lbl_stationDetail_status=0x7f09003c;
        public static final int lineChart_x_count=0x7f09006e;
        public static final int linearLayout=0x7f090031;
        public static final int linearLayout1=0x7f090040;
        public static final int linearLayout4=0x7f09007c;
        public static final int listView_warranty=0x7f09009b;
        public static final int listview_json=0x7f090029;
        public static final int ll_chart_bottom=0x7f090043;
        public static final int ll_chart_center=0x7f09004d;
        public static final int ll_chart_top=0x7f090049;
        public static final int ll_stationdetail_kw_BarContainer=0x7f090071;
        public static final int ll_stationdetail_power_BarContainer=0x7f090077;
        public static final int loginLayout=0x7f09008e;
        public static final int lv_contact_list=0x7f090000;
        public static final int lv_device_devicelist=0x7f09006d;
        public static final int main_myslipswitch=0x7f09001d;
        public static final int main_tab=0x7f09002a;
        public static final int nl=0x7f090092;
        public static final int power=0x7f0900bb;
        public static final int powertime=0x7f0900ce;
        public static final int progressBar_waranty=0x7f09009c;
        public static final int relativeLayout1=0x7f090014;
        public static final int screen=0x7f090078;
        public static final int stationDetail_listView=0x7f090042;
        public static final int station_detail_home_absolutelayout=0x7f09004e;
        public static final int station_detail_home_absolutelayout_relativelayout=0x7f09004f;
        public static final int station_main_tab=0x7f090024;
        public static final int stationname=0x7f0900b8;
        public static final int stationpic=0x7f0900b7;
        public static final int sumcurincome=0x7f0900d3;
        public static final int sumcurpower=0x7f0900cf;
        public static final int sumcurtree=0x7f0900de;
        public static final int sumreduce=0x7f0900d9;
        public static final int tab_chart=0x7f09002c;
        public static final int tab_device=0x7f09002d;
        public static final int tab_help=0x7f090028;
        public static final int tab_home=0x7f09002b;
        public static final int tab_list=0x7f090026;
        public static final int tab_map=0x7f09002e;
        public static final int tab_map_station=0x7f090027;
        public static final int tab_refresh=0x7f090025;
        public static final int tel=0x7f09009f;
        public static final int telnumber=0x7f0900a0;
        public static final int textView_warranty_item=0x7f0900e0;
        public static final int textView_warranty_value=0x7f0900e1;
        public static final int text_demo=0x7f09001f;
        public static final int text_login_password=0x7f090018;
        public static final int text_login_username=0x7f090016;
        public static final int total_energy=0x7f090048;
        public static final int totalincome=0x7f0900c1;
        public static final int totalpower=0x7f0900bf;
        public static final int tvPassword=0x7f090011;
        public static final int tvUserName=0x7f09008f;
        public static final int tvUsername=0x7f09000f;
        public static final int tv_devicelist_devicename=0x7f0900a8;
        public static final int tv_inverter_inverterName=0x7f09007d;
        public static final int tv_inverter_inverterRunningState=0x7f090082;
        public static final int tv_inverter_inverterSN=0x7f090080;
        public static final int tv_inverter_invertereDay=0x7f090086;
        public static final int tv_inverter_invertereTotal=0x7f090088;
        public static final int tv_inverter_inverterkw=0x7f090084;
        public static final int tv_rememberme=0x7f09001e;
        public static final int tv_stationDetail_deviceList=0x7f090041;
        public static final int tv_stationDetail_stationName=0x7f090032;
        public static final int tv_theme_title=0x7f090079;
        public static final int val_devicelist_eday=0x7f0900b1;
        public static final int val_devicelist_errormsg=0x7f0900b4;
        public static final int val_devicelist_etotal=0x7f0900b3;
        public static final int val_devicelist_power=0x7f0900ad;
        public static final int val_devicelist_sn=0x7f0900ab;
        public static final int val_devicelist_status=0x7f0900ae;
        public static final int val_home_capacity=0x7f090053;
        public static final int val_home_createdate=0x7f090057;
        public static final int val_home_curpower=0x7f090051;
        public static final int val_home_eday=0x7f090059;
        public static final int val_home_etotal=0x7f090068;
        public static final int val_home_income=0x7f09005b;
        public static final int val_home_reduce=0x7f09005d;
        public static final int val_home_savetree=0x7f09005f;
        public static final int val_home_status=0x7f090055;
        public static final int val_home_totalincome=0x7f090069;
        public static final int val_home_totalreduce=0x7f09006b;
        public static final int val_home_totalsavetree=0x7f09006c;
        public static final int valuePassword=0x7f090091;
        public static final int valueUserName=0x7f090090;
        public static final int value_address=0x7f0900a7;
        public static final int value_caption=0x7f0900ba;
        public static final int value_curcreatime=0x7f0900cb;
        public static final int value_curincome=0x7f0900d4;
        public static final int value_curpower=0x7f0900c7;
        public static final int value_curreduce=0x7f0900da;
        public static final int value_curstate=0x7f0900c9;
        public static final int value_curtree=0x7f0900dd;
        public static final int value_dayincome=0x7f0900c3;
        public static final int value_daypower=0x7f0900be;
        public static final int value_email=0x7f0900a3;
        public static final int value_exceptioninfo_inverterCode=0x7f090009;
        public static final int value_exceptioninfo_inverterDate=0x7f090005;
        public static final int value_exceptioninfo_inverterInfo=0x7f09000b;
        public static final int value_exceptioninfo_inverterSN=0x7f090003;
        public static final int value_exceptioninfo_inverterState=0x7f090007;
        public static final int value_internet=0x7f0900a6;
        public static final int value_inverter_inverterName=0x7f09007e;
        public static final int value_inverter_inverterRunningState=0x7f090083;
        public static final int value_inverter_inverterSN=0x7f090081;
        public static final int value_inverter_invertereDay=0x7f090087;
        public static final int value_inverter_invertereTotal=0x7f090089;
        public static final int value_inverter_inverterkw=0x7f090085;
        public static final int value_power=0x7f0900bc;
        public static final int value_powertime=0x7f0900d1;
        public static final int value_sumcurincome=0x7f0900d5;
        public static final int value_sumcurpower=0x7f0900d0;
        public static final int value_sumcurtree=0x7f0900df;
        public static final int value_sumreduce=0x7f0900db;
        public static final int value_tel=0x7f0900a4;
        public static final int value_telnumber=0x7f0900a5;
        public static final int value_totalincome=0x7f0900c4;
        public static final int value_totalpower=0x7f0900c2;
        public static final int value_stationDetail_address=0x7f090038;
        public static final int value_stationDetail_capacity=0x7f090037;
        public static final int value_stationDetail_registerTime=0x7f09003d;
        public static final int value_stationDetail_runningState=0x7f09003e;
        public static final int value_stationDetail_stationName=0x7f090033;
        public static final int vip_datalogger=0x7f09008c;
        public static final int vip_dataloggersn=0x7f09008d;
        public static final int vip_inverter_inverterSN=0x7f09008b;
        public static final int vip_inverter_invertername=0x7f09008a;
        public static final int vip_stationDetail_relativeLayout01=0x7f090030;
        public static final int vip_stationDetail_relativeLayout02=0x7f090036;
        public static final int vip_stationDetail_relativeLayout03=0x7f09003f;
        public static final int webView=0x7f090023;
    }
    public static final class integer {
        public static final int viewfinder_border_length=0x7f070001;
        public static final int viewfinder_border_width=0x7f070000;
    }
    public static final class layout {
        public static final int activity_contactlist_main=0x7f030000;
        public static final int activity_exception_loadmore=0x7f030001;
        public static final int activity_exceptioninfo=0x7f030002;
        public static final int activity_exceptioninfo_main=0x7f030003;
        public static final int activity_help=0x7f030004;
        public static final int activity_layout_login=0x7f030005;
        public static final int activity_login=0x7f030006;
        public static final int activity_login_modify=0x7f030007;
        public static final int activity_main=0x7f030008;
        public static final int activity_maps=0x7f030009;
        public static final int activity_my_station_main=0x7f03000a;
        public static final int activity_mystation=0x7f03000b;
        public static final int activity_pvstationdetail_main=0x7f03000c;
        public static final int activity_station_detail=0x7f03000d;
        public static final int activity_station_detail_chart=0x7f03000e;
        public static final int activity_station_detail_home=0x7f03000f;
        public static final int activity_station_device=0x7f030010;
        public static final int activity_stationdetail_kw=0x7f030011;
        public static final int activity_stationdetail_power=0x7f030012;
        public static final int activity_title=0x7f030013;
        public static final int activity_vip_inverter=0x7f030014;
        public static final int activity_vip_inverter_list=0x7f030015;
        public static final int activity_vip_main=0x7f030016;
        public static final int activity_vip_station=0x7f030017;
        public static final int activity_vip_station_main=0x7f030018;
        public static final int activity_warranty=0x7f030019;
        public static final int contact=0x7f03001a;
        public static final int devicelist=0x7f03001b;
        public static final int group=0x7f03001c;
        public static final int group_child=0x7f03001d;
        public static final int stationcurrent=0x7f03001e;
        public static final int warranty_list_item=0x7f03001f;
    }
    public static final class string {

        /** 应用程序的名称
         </br>应用程序的名称
         */
        public static final int app_name=0x7f060000;
        public static final int btnLogin=0x7f060006;
        public static final int btnOk=0x7f0600ba;
        public static final int btn_HistoryMain_PowerStar=0x7f060023;
        public static final int btn_HistoryMain_Query=0x7f060024;
        public static final int btn_HistoryMain_QueryDay=0x7f060027;
        public static final int btn_HistoryMain_QueryMonth=0x7f060026;
        public static final int btn_HistoryMain_QueryYear=0x7f060025;
        public static final int btn_Settings_AsyncDateTime=0x7f060016;
        public static final int btn_Settings_SetDateTime=0x7f060015;
        public static final int btn_Settings_SetMemorialDay=0x7f060014;
        public static final int btn_Settings_SetNet=0x7f060018;
        public static final int btn_Settings_SetNetWorking=0x7f060017;
        public static final int btn_chart_day=0x7f0600cd;
        public static final int btn_chart_hyear=0x7f0600d0;
        public static final int btn_chart_month=0x7f0600ce;
        public static final int btn_chart_year=0x7f0600cf;
        public static final int btn_help_contactus=0x7f0600ed;
        public static final int btn_help_warrantyquery=0x7f0600ec;
        public static final int btn_inverterExceptionInfo=0x7f060074;
        public static final int btn_login_login=0x7f0600c6;
        public static final int btn_monitor_environment=0x7f06003c;
        public static final int btn_monitor_environment_confirm=0x7f060045;
        public static final int btn_monitor_relTime=0x7f06003b;
        public static final int btn_monitor_reltime_select=0x7f060046;
        public static final int btn_stationDetail_kw=0x7f060057;
        public static final int btn_stationDetail_power=0x7f060056;
        public static final int btn_stationdetail_kw_Query=0x7f060062;
        public static final int btn_stationdetail_power_QueryDay=0x7f060061;
        public static final int btn_stationdetail_power_QueryMonth=0x7f060060;
        public static final int btn_stationdetail_power_QueryYear=0x7f06005f;
        public static final int chk_login_rempwd=0x7f0600c5;
        public static final int edt_warrantyquery_sn=0x7f0600ee;
        public static final int empty=0x7f06007b;
        public static final int errorTitle=0x7f060007;
        public static final int errormsg_00=0x7f060097;
        public static final int errormsg_01=0x7f060098;
        public static final int errormsg_02=0x7f060099;
        public static final int errormsg_03=0x7f06009a;
        public static final int errormsg_04=0x7f06009b;
        public static final int errormsg_05=0x7f06009c;
        public static final int errormsg_06=0x7f06009d;
        public static final int errormsg_07=0x7f06009e;
        public static final int errormsg_08=0x7f06009f;
        public static final int errormsg_09=0x7f0600a0;
        public static final int errormsg_10=0x7f0600a1;
        public static final int errormsg_11=0x7f0600a2;
        public static final int errormsg_12=0x7f0600a3;
        public static final int errormsg_13=0x7f0600a4;
        public static final int errormsg_14=0x7f0600a5;
        public static final int errormsg_15=0x7f0600a6;
        public static final int errormsg_16=0x7f0600a7;
        public static final int errormsg_17=0x7f0600a8;
        public static final int errormsg_18=0x7f0600a9;
        public static final int errormsg_19=0x7f0600aa;
        public static final int errormsg_20=0x7f0600ab;
        public static final int errormsg_21=0x7f0600ac;
        public static final int errormsg_22=0x7f0600ad;
        public static final int errormsg_23=0x7f0600ae;
        public static final int errormsg_24=0x7f0600af;
        public static final int errormsg_25=0x7f0600b0;
        public static final int errormsg_26=0x7f0600b1;
        public static final int errormsg_27=0x7f0600b2;
        public static final int errormsg_28=0x7f0600b3;
        public static final int errormsg_29=0x7f0600b4;
        public static final int errormsg_30=0x7f0600b5;
        public static final int errormsg_31=0x7f0600b6;
        public static final int exceptioninfo_inverterCode=0x7f060077;
        public static final int exceptioninfo_inverterDate=0x7f060075;
        public static final int exceptioninfo_inverterInfo=0x7f060078;
        public static final int exceptioninfo_inverterSN=0x7f060073;
        public static final int exceptioninfo_inverterState=0x7f060076;
        public static final int exceptioninfo_loading=0x7f060079;
        public static final int exceptioninfo_loadmore=0x7f060072;
        public static final int hintPassword=0x7f060005;
        public static final int hintUsername=0x7f060004;
        public static final int lbl_devicelist_eday=0x7f0600dc;
        public static final int lbl_devicelist_errormsg=0x7f0600de;
        public static final int lbl_devicelist_etotal=0x7f0600dd;
        public static final int lbl_devicelist_power=0x7f0600da;
        public static final int lbl_devicelist_sn=0x7f0600d9;
        public static final int lbl_devicelist_status=0x7f0600db;
        public static final int lbl_home_capacity=0x7f0600e1;
        public static final int lbl_home_status_q=0x7f0600e2;
        public static final int lbl_login_appname=0x7f0600c8;
        public static final int lbl_login_copyright=0x7f0600c9;
        public static final int lbl_login_password=0x7f0600c4;
        public static final int lbl_login_username=0x7f0600c3;
        public static final int lbl_stationDetail_address=0x7f0600bd;
        public static final int lbl_stationDetail_capacity=0x7f0600be;
        public static final int lbl_stationDetail_registertime=0x7f0600bf;
        public static final int lbl_stationDetail_status=0x7f0600c0;
        public static final int lbl_warrantylist_enddate=0x7f0600f2;
        public static final int lbl_warrantylist_error=0x7f0600f3;
        public static final int lbl_warrantylist_neterror=0x7f0600f4;
        public static final int lbl_warrantylist_outputdate=0x7f0600f0;
        public static final int lbl_warrantylist_sn=0x7f0600ef;
        public static final int lbl_warrantylist_snnotfound=0x7f0600f5;
        public static final int lbl_warrantylist_warrantyyears=0x7f0600f1;
        public static final int menu_settings=0x7f060010;
        public static final int networkError=0x7f06007a;
        public static final int operatormode_jp_00=0x7f0600b7;
        public static final int operatormode_jp_01=0x7f0600b8;
        public static final int operatormode_jp_02=0x7f0600b9;
        public static final int passwordError=0x7f06000b;
        public static final int passwordRequired=0x7f060009;
        public static final int str_HistoryMainActivity_WaitQuery=0x7f060070;
        public static final int str_SettingMainActivity_SetFail=0x7f06006f;
        public static final int str_SettingMainActivity_SetSuccess=0x7f06006e;
        public static final int title_activity_main=0x7f060071;
        public static final int str_datalogger=0x7f0600c2;
        public static final int str_invenver=0x7f0600c1;
        public static final int tabHistory=0x7f06000e;
        public static final int tabMonitor=0x7f06000c;
        public static final int tabSettings=0x7f06000d;
        public static final int tabVIP=0x7f06000f;
        public static final int tab_chart=0x7f0600d2;
        public static final int tab_device=0x7f0600d3;
        public static final int tab_help=0x7f0600d8;
        public static final int tab_home_q=0x7f0600d1;
        public static final int tab_list=0x7f0600d7;
        public static final int tab_map=0x7f0600d4;
        public static final int tab_refresh=0x7f0600d6;
        public static final int tip_map=0x7f0600e3;
        public static final int tip_nodata=0x7f0600e4;
        public static final int title_activity_contact_list=0x7f0600df;
        public static final int title_activity_help=0x7f0600e9;
        public static final int title_activity_history_main=0x7f060021;
        public static final int title_activity_history_power_star=0x7f060022;
        public static final int title_activity_login=0x7f060001;
        public static final int title_activity_maps=0x7f0600e5;
        public static final int title_activity_monitor_main=0x7f060011;
        public static final int title_activity_my_station_detail=0x7f060054;
        public static final int title_activity_my_station_main=0x7f0600d5;
        public static final int title_activity_mystation=0x7f0600e0;
        public static final int title_activity_pvstation=0x7f0600c7;
        public static final int title_activity_scan=0x7f0600eb;
        public static final int title_activity_setting_main=0x7f060013;
        public static final int title_activity_station_detail=0x7f060048;
        public static final int title_activity_station_detail_chart=0x7f0600cb;
        public static final int title_activity_station_detail_home=0x7f0600ca;
        public static final int title_activity_station_device=0x7f0600cc;
        public static final int title_activity_vip_main=0x7f060012;
        public static final int title_activity_warranty=0x7f0600ea;
        public static final int toast_close_remember_function=0x7f0600e8;
        public static final int toast_open_remember_function=0x7f0600e7;
        public static final int tvPassword=0x7f060003;
        public static final int tvUsername=0x7f060002;
        public static final int tv_HistoryMain_MemorialDay=0x7f060028;
        public static final int tv_HistoryMain_QueryDayHead=0x7f06002b;
        public static final int tv_HistoryMain_QueryDayXTitle=0x7f06002f;
        public static final int tv_HistoryMain_QueryMonthHead=0x7f06002a;
        public static final int tv_HistoryMain_QueryMonthXTitle=0x7f06002e;
        public static final int tv_HistoryMain_QueryYTitle=0x7f06002d;
        public static final int tv_HistoryMain_QueryYearHead=0x7f060029;
        public static final int tv_HistoryMain_QueryYearXTitle=0x7f06002c;
        public static final int tv_HistoryPowerStar_Rank=0x7f06006d;
        public static final int tv_Settings_MemorialDay=0x7f060019;
        public static final int tv_Settings_NetStatus=0x7f06001b;
        public static final int tv_Settings_NetUnavailable=0x7f06001f;
        public static final int tv_Settings_OffNet=0x7f06001d;
        public static final int tv_Settings_OnNet=0x7f06001e;
        public static final int tv_Settings_RunStatus=0x7f06001c;
        public static final int tv_Settings_RunStatusUnkonwn=0x7f060020;
        public static final int tv_Settings_SetCom=0x7f0600bc;
        public static final int tv_Settings_SetWifi=0x7f0600bb;
        public static final int tv_Settings_SysTime=0x7f06001a;
        public static final int tv_contactlist_email_q=0x7f06007d;
        public static final int tv_contactlist_fmobile_q=0x7f06007f;
        public static final int tv_contactlist_name_q=0x7f06007c;
        public static final int tv_contactlist_tel_q=0x7f06007e;
        public static final int tv_contactlist_website_q=0x7f060080;
        public static final int tv_currentPower=0x7f060033;
        public static final int tv_inverter_inverterName=0x7f060059;
        public static final int tv_inverter_inverterRunningState=0x7f06005b;
        public static final int tv_inverter_inverterSN=0x7f06005a;
        public static final int tv_inverter_invertereDay=0x7f06005d;
        public static final int tv_inverter_invertereTotal=0x7f06005e;
        public static final int tv_inverter_inverterkw=0x7f06005c;
        public static final int tv_loadPower=0x7f060034;
        public static final int tv_monitor_CarbonUnit=0x7f06003f;
        public static final int tv_monitor_OilUnit=0x7f060040;
        public static final int tv_monitor_QueryHead=0x7f060030;
        public static final int tv_monitor_QueryXTitle=0x7f060031;
        public static final int tv_monitor_QueryYTitle=0x7f060032;
        public static final int tv_monitor_TreeUnit=0x7f06003e;
        public static final int tv_monitor_cDay=0x7f060038;
        public static final int tv_monitor_cTotal=0x7f06003a;
        public static final int tv_monitor_eDay=0x7f060037;
        public static final int tv_monitor_eTotal=0x7f060039;
        public static final int tv_monitor_netState=0x7f060036;
        public static final int tv_monitor_reltime_cDayTotal=0x7f060044;
        public static final int tv_monitor_reltime_eDayTotal=0x7f060043;
        public static final int tv_monitor_runningState=0x7f060035;
        public static final int tv_monitor_totalOil=0x7f060042;
        public static final int tv_monitor_totalcarbon=0x7f060041;
        public static final int tv_monitor_totalTree=0x7f06003d;
        public static final int tv_stationDetail_deviceList=0x7f060058;
        public static final int tv_stationDetail_stationName=0x7f060055;
        public static final int tv_stationdetail_kw_QueryHead=0x7f06006a;
        public static final int tv_stationdetail_kw_QueryXTitle=0x7f06006b;
        public static final int tv_stationdetail_kw_QueryYTitle=0x7f06006c;
        public static final int tv_stationdetail_power_QueryDayHead=0x7f060065;
        public static final int tv_stationdetail_power_QueryDayXTitle=0x7f060068;
        public static final int tv_stationdetail_power_QueryMonthHead=0x7f060064;
        public static final int tv_stationdetail_power_QueryMonthXTitle=0x7f060067;
        public static final int tv_stationdetail_power_QueryYTitle=0x7f060069;
        public static final int tv_stationdetail_power_QueryYearHead=0x7f060063;
        public static final int tv_stationdetail_power_QueryYearXTitle=0x7f060066;
        public static final int tv_stationlist_caption_q=0x7f060090;
        public static final int tv_stationlist_curpower_q=0x7f06008d;
        public static final int tv_stationlist_edayincome_q=0x7f060091;
        public static final int tv_stationlist_edaypower_q=0x7f06008e;
        public static final int tv_stationlist_name_q=0x7f06008c;
        public static final int tv_stationlist_totalincome_q=0x7f060092;
        public static final int tv_stationlist_totalpower_q=0x7f06008f;
        public static final int tv_stationname_cretime_q=0x7f060083;
        public static final int tv_stationname_curedayincome_q=0x7f060086;
        public static final int tv_stationname_curedaypower_q=0x7f060084;
        public static final int tv_stationname_edayreduce_q=0x7f060088;
        public static final int tv_stationname_edaytree_q=0x7f06008a;
        public static final int tv_stationname_power_q=0x7f060081;
        public static final int tv_stationname_statue_q=0x7f060082;
        public static final int tv_stationname_sumincome_q=0x7f060087;
        public static final int tv_stationname_sumpower_q=0x7f060085;
        public static final int tv_stationname_sumreduce_q=0x7f060089;
        public static final int tv_stationname_sumtree_q=0x7f06008b;
        public static final int tv_vip_currentPower=0x7f060049;
        public static final int tv_vip_dayIncome=0x7f06004e;
        public static final int tv_vip_eDayTotal=0x7f06004a;
        public static final int tv_vip_eMonthTotal=0x7f06004b;
        public static final int tv_vip_eYearTotal=0x7f06004c;
        public static final int tv_vip_price=0x7f06004d;
        public static final int tv_vip_totalIncome=0x7f06004f;
        public static final int tv_vip_totalNitrogen=0x7f060053;
        public static final int tv_vip_totalSulfur=0x7f060052;
        public static final int tv_vip_totalTree=0x7f060050;
        public static final int tv_vip_totalcarbon=0x7f060051;
        public static final int tx_rememberme=0x7f0600e6;
        public static final int usernameRequired=0x7f060008;
        public static final int usernamenotExist=0x7f06000a;
        public static final int vip_mystation=0x7f060047;
        public static final int workmode_00=0x7f060093;
        public static final int workmode_01=0x7f060094;
        public static final int workmode_02=0x7f060095;
        public static final int workmode_03=0x7f060096;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int invertertext=0x7f080001;
        public static final int invertertitle=0x7f080002;
        public static final int inverterlabel=0x7f080003;
        public static final int mytextsize=0x7f080004;
        public static final int loginTextSize=0x7f080005;
        public static final int stationTextSize_bold=0x7f080006;
        public static final int stationTextSize_bold_240x320=0x7f080007;
        public static final int stationTextSize_bold_480x800=0x7f080008;
        public static final int whiteFont=0x7f08000a;
        public static final int stationDetailTextSize=0x7f08000b;
        public static final int boldFont=0x7f080009;
        public static final int MyCheckBox=0x7f08000c;
        public static final int main_tab_bottom=0x7f08000d;
        public static final int CustomWindowTitleBackground=0x7f08000e;
        public static final int custometitleblue=0x7f08000f;
        public static final int CustomWindowTitleBrg=0x7f080010;
        public static final int custometitlesilver=0x7f080011;
    }
}
