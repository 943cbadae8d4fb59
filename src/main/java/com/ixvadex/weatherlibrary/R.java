package com.ixvadex.weatherlibrary;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int grow_from_bottom=0x7f040001;
        public static final int grow_from_bottomleft_to_topright=0x7f040002;
        public static final int grow_from_bottomright_to_topleft=0x7f040003;
        public static final int grow_from_top=0x7f040004;
        public static final int grow_from_topleft_to_bottomright=0x7f040005;
        public static final int grow_from_topright_to_bottomleft=0x7f040006;
        
        public static final int rail=0x7f040007;
        public static final int shake=0x7f040008;
        public static final int shrink_from_bottom=0x7f040009;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000a;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000b;
        public static final int shrink_from_top=0x7f04000c;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000d;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000e;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010007;
        public static final int isGoneWithoutAd=0x7f01000b;
        public static final int keywords=0x7f010009;
        public static final int refreshInterval=0x7f01000a;
        public static final int testing=0x7f010006;
        public static final int textColor=0x7f010008;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0000;
        public static final int activity_vertical_margin=0x7f0b0001;
    }
    public static final class drawable {
    
        public static final int backgroundtile=0x7f020002;
        public static final int banner_2=0x7f020003;
        
       
        public static final int banner_pro2=0x7f020004;
        
        
        public static final int banner_pro_icehockey=0x7f020005;
        public static final int blank=0x7f020007;
        public static final int bottom_border=0x7f020008;
        public static final int btn_star_big_on_selected=0x7f020009;
        public static final int buyproimage=0x7f020014;
        public static final int dialog=0x7f020018;
        public static final int dialog_divider_horizontal_light=0x7f020019;
        public static final int editborderforotherapplication=0x7f020027;
        public static final int edited_border_for_settings_item=0x7f02002b;
        public static final int emo_im_happy=0x7f02002d;
        public static final int emo_im_sad=0x7f02002e;
        public static final int ic_bullet_key_permission=0x7f020038;
        public static final int ic_list_more=0x7f020039;
        public static final int ic_menu_help=0x7f02003a;
        public static final int ic_menu_info_details=0x7f02003b;
        public static final int ic_notification_clear_all=0x7f02003d;
        public static final int picture_for_reset_remoteviews=0x7f0200f0;
        public static final int miniscreenshot02=0x7f0200ea;
        public static final int mobileriselogo234=0x7f0200ec;
        public static final int ixvadex_glow_320dip=0x7f0200eb;
        public static final int quickaction_arrow_down=0x7f0200f1;
        public static final int quickaction_arrow_up=0x7f0200f2;
        public static final int quickaction_bottom_frame=0x7f0200f3;
        public static final int quickaction_slider_background=0x7f0200f4;
        public static final int quickaction_slider_btn=0x7f0200f5;
        public static final int quickaction_slider_btn_normal=0x7f0200f6;
        public static final int quickaction_slider_btn_on=0x7f0200f7;
        public static final int quickaction_slider_btn_pressed=0x7f0200f8;
        public static final int quickaction_slider_btn_selected=0x7f0200f9;
        public static final int quickaction_slider_grip_left=0x7f0200fa;
        public static final int quickaction_slider_grip_right=0x7f0200fb;
        public static final int quickaction_top_frame=0x7f0200fc;
        public static final int thick_line_with_gradient=0x7f020116;
        public static final int title_bar_shadow=0x7f020117;
        public static final int world_weather_online_logo=0x7f020128;
   }
    public static final class id {
        public static final int CheckBoxDontShow=0x7f0d0068;
        
        public static final int ImageButtonBuyPro=0x7f0d000d;
        public static final int ImageView01=0x7f0d0005;
        public static final int ImageView02=0x7f0d001c;
        
        public static final int LinearLayout00=0x7f0d000c;
        public static final int LinearLayout01=0x7f0d0004;
        public static final int LinearLayout02=0x7f0d001b;
        public static final int LinearLayoutBottomContainer=0x7f0d00cc;
        public static final int LinearLayoutContainerForRelative=0x7f0d00ca;
        
        public static final int LinearLayoutForAd=0x7f0d00c9;
        public static final int LinearLayoutTitleBarShadow=0x7f0d00cb;
        public static final int LinearLayoutTitleContainer=0x7f0d00c6;
        public static final int ScrollView01=0x7f0d0003;
        public static final int TextView02=0x7f0d001d;
        public static final int action_settings=0x7f0d0122;
        public static final int alertTitle=0x7f0d00cd;
        public static final int arrow_down=0x7f0d0070;
        public static final int arrow_up=0x7f0d006a;
        public static final int buttonDefault=0x7f0d0075;
        public static final int buttonSet=0x7f0d0076;
        public static final int footer=0x7f0d006f;
        public static final int header2=0x7f0d0069;
       
        public static final int i_more=0x7f0d0020;
        public static final int imageViewAbout1=0x7f0d0008;
        
         public static final int iv_icon=0x7f0d000a;
         public static final int linearLayoutContainer=0x7f0d0009;
        public static final int linearLayoutForFragment=0x7f0d0012;
        public static final int linearLayoutLogo=0x7f0d0007;
        public static final int message=0x7f0d00cf;
        public static final int myList=0x7f0d001a;
        public static final int myTitleBarLayout=0x7f0d00c7;
        public static final int myTitleBarTextView=0x7f0d00c8;
        public static final int picture=0x7f0d00ce;
        public static final int relativeLayout1=0x7f0d0019;
        public static final int scroll=0x7f0d006b;
        public static final int scrollView1=0x7f0d00c5;
        public static final int seekBarPrefBarContainer=0x7f0d0074;
        public static final int seekBarPrefUnitsLeft=0x7f0d0073;
        public static final int seekBarPrefUnitsRight=0x7f0d0071;
        public static final int seekBarPrefValue=0x7f0d0072;
        public static final int t_name=0x7f0d0021;
        public static final int textView1=0x7f0d0018;
        public static final int textViewDescription=0x7f0d0022;
        public static final int text_view=0x7f0d0006;
        public static final int text_view03=0x7f0d001e;
        
      
        public static final int tracks=0x7f0d006d;
        public static final int tracks2=0x7f0d006e;
        public static final int tracksHolder=0x7f0d006c;
        public static final int tv_title=0x7f0d000b;
        
     
        public static final int weather_main=0x7f0d00e7;
        public static final int webView1=0x7f0d001f;
       
    }
    public static final class layout {
      
        public static final int about=0x7f030000;
        public static final int action_item=0x7f030001;
        public static final int buypro=0x7f030002;
        public static final int eula=0x7f030004;
        
        public static final int grid_other_applications=0x7f030006;
        public static final int help=0x7f030007;
        public static final int legaldialog=0x7f030008;
        public static final int list=0x7f030009;
        public static final int list_item=0x7f03000a;
        public static final int otherapp=0x7f03000d;
        public static final int permission=0x7f03000e;
        public static final int preferenceadsbannerrow=0x7f03000f;
        public static final int preferencebuyprobanner=0x7f030010;
       
        public static final int preferencebuyprobanner_myposition=0x7f030011;
        public static final int preferencebuyprobanner_smartcube=0x7f030012;
     
        public static final int quickaction=0x7f030013;
        public static final int seek_bar_preference=0x7f030014;


        public static final int settingsactivity=0x7f030019;

        public static final int splashactivity=0x7f03001b;

        public static final int toastpicture=0x7f03001c;
        
    
        public static final int weather_mainscreen_actionbar=0x7f03001e;
        
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int ic_blizzard = 0x7f060000;
       public static final int ic_chance_of_rain = 0x7f060001;
        public static final int ic_chance_of_sleet = 0x7f060002;
        public static final int ic_chance_of_snow = 0x7f060003;
        public static final int ic_chance_of_thunderstorms = 0x7f060005;
        public static final int ic_drizzle = 0x7f060006;
        public static final int ic_heavy_rain = 0x7f060007;
        public static final int ic_heavy_snow = 0x7f060008;
        public static final int ic_light_snow = 0x7f060009;
        public static final int ic_lightning_rainy = 0x7f06000a;
        public static final int ic_lightning_storm_rainy = 0x7f06000b;
        public static final int ic_misty = 0x7f06000c;
        public static final int ic_misty_3 = 0x7f06000e;
        public static final int ic_night_blizzard = 0x7f060010;
        public static final int ic_night_chance_of_rain = 0x7f060011;
        public static final int ic_night_chance_of_sleet = 0x7f060012;
        public static final int ic_night_chance_of_snow = 0x7f060013;
        public static final int ic_night_chance_of_thunderstorms = 0x7f060015;
        public static final int ic_night_cloudy = 0x7f060016;
        public static final int ic_night_light_snow = 0x7f06001a;
        public static final int ic_night_lightning_storm_rainy = 0x7f06001d;
        public static final int ic_night_misty = 0x7f06001e;
        public static final int ic_night_misty_2 = 0x7f06001f;
        public static final int ic_night_rain_hail = 0x7f060022;
        public static final int ic_night_rainy = 0x7f060024;
        public static final int ic_night_snowy = 0x7f060026;
        public static final int ic_night_starry = 0x7f060027;
        public static final int ic_rain_hail = 0x7f06002a;
        public static final int ic_rainy_snowy_sunny = 0x7f06002d;
        public static final int ic_sleet = 0x7f06002e;
        public static final int ic_snowy = 0x7f06002f;
        public static final int ic_snowy_sunny = 0x7f060030;
        public static final int ic_sunny = 0x7f060032;
        public static final int ic_sunny_cloudy = 0x7f060033;
        public static final int ic_sunny_rainy = 0x7f060035;
        public static final int ic_unknown_weather = 0x7f060037;
        public static final int ic_very_cloudy = 0x7f060038;
        public static final int ic_very_rainy = 0x7f06003a;
    }
    public static final class string {
    
        public static final int accept=0x7f070022;
        public static final int action_settings=0x7f070072;
        public static final int add_widget=0x7f0700e5;
        public static final int adjust_refresh_time=0x7f070069;
        public static final int app_name=0x7f070027;
        public static final int authority_search_suggestion_provider=0x7f070073;
        public static final int bugsnotice_string=0x7f07004f;
        public static final int bugsnotice_title=0x7f07004e;
        public static final int button_default=0x7f070066;
        public static final int button_set=0x7f070067;
        public static final int cancel=0x7f07003b;
        public static final int checkout=0x7f070057;
        public static final int code_entered=0x7f070071;
        public static final int context_hede=0x7f070079;
        public static final int context_menu_delete=0x7f070036;
        public static final int context_meyve=0x7f07007a;
        public static final int context_vit=0x7f07007b;
        public static final int delete_city_summary_for_main=0x7f0700e8;
        public static final int delete_city_summary_for_widget=0x7f0700e7;
        public static final int delete_this_city=0x7f0700e1;
        public static final int details_ok=0x7f070054;
        public static final int dialog_buypro_message=0x7f070051;
        public static final int dialog_buypro_title=0x7f070050;
        public static final int dialog_help_message=0x7f070041;
        public static final int dialog_help_message1=0x7f070090;
        public static final int dialog_help_message2=0x7f070042;
        public static final int dialog_help_message3=0x7f070043;
        public static final int dialog_help_message6=0x7f070095;
        public static final int dialog_help_message7=0x7f070096;
        public static final int dialog_help_message_weather_main_activity=0x7f070091;
        public static final int dialog_help_message_weather_main_activity_setting=0x7f070092;
        public static final int dialog_help_message_weather_search_result=0x7f070093;
        public static final int dialog_help_message_weather_widgets=0x7f070094;
        public static final int dialog_info_extra_credit=0x7f07004d;
        public static final int dialog_info_message=0x7f070040;
        public static final int dialog_info_title=0x7f07003f;
        public static final int dialog_legal_informatin_title=0x7f07003e;
        public static final int dialog_options_both_links=0x7f07008f;
        public static final int dialog_options_google_maps_link=0x7f07008d;
        public static final int dialog_options_map_screenshot_link=0x7f07008e;
        public static final int dialog_otherapp_message=0x7f070049;
        public static final int dialog_otherapp_message0=0x7f07004a;
        public static final int dialog_otherapp_message1=0x7f070048;
        public static final int dialog_otherapp_message2=0x7f070047;
        public static final int dialog_otherapp_message3=0x7f070046;
        public static final int dialog_otherapp_message4=0x7f070045;
        public static final int dialog_permission_message=0x7f070097;
        public static final int dialog_please_wait=0x7f07004c;
        public static final int dialog_please_wait_uploading=0x7f07004b;
        public static final int dont_show_again=0x7f0700e4;
        public static final int enter_code=0x7f07006b;
        public static final int eula_string=0x7f070053;
        public static final int eula_title=0x7f070052;
        public static final int general_preferences=0x7f0700e0;
        public static final int give_five_star_later=0x7f07005a;
        public static final int give_five_star_message_1=0x7f070058;
        public static final int give_five_star_message_2=0x7f070059;
        public static final int give_five_star_no=0x7f07005b;
        public static final int give_five_star_rate=0x7f07005d;
        public static final int give_five_star_rate_now=0x7f07005c;
        public static final int go=0x7f07003d;
        public static final int gold_coins=0x7f070070;
        public static final int hr=0x7f0700e3;
        public static final int id_seperator=0x7f070026;
        public static final int loading=0x7f07006e;
        public static final int mail_explanation=0x7f070037;
        public static final int map_menu_otherapp=0x7f07009b;
        public static final int menu_about=0x7f07002a;
        public static final int menu_clear=0x7f070029;
        public static final int menu_feedback=0x7f070031;
        public static final int menu_help=0x7f07002c;
        public static final int menu_idontlike=0x7f070035;
        public static final int menu_ilike=0x7f070034;
        public static final int menu_load_image=0x7f070030;
        public static final int menu_my_location=0x7f07007e;
        public static final int menu_otherapp=0x7f070032;
        public static final int menu_save_image=0x7f07002f;
        public static final int menu_save_to_gallery=0x7f07007f;
        public static final int menu_search=0x7f07002b;
        public static final int menu_send_emailmms=0x7f07007d;
        public static final int menu_send_sms=0x7f070055;
        public static final int menu_settings=0x7f070033;
        public static final int menu_settingss=0x7f07002d;
        public static final int menu_share=0x7f07002e;
        public static final int menu_toggle_street_satellite=0x7f07007c;
        public static final int message_body_my_position=0x7f07008b;
        public static final int message_body_screenshot_link=0x7f07008a;
        public static final int ixvadex_applications=0x7f070065;
        public static final int multiface_crop_help=0x7f07009a;
        public static final int newactivity_cancel=0x7f070028;
        public static final int newactivity_instructions=0x7f070077;
        public static final int newactivity_ok=0x7f070078;
        public static final int no=0x7f07003c;
        public static final int ok=0x7f07003a;
        public static final int please_type_a_location=0x7f0700db;
        public static final int preferences_about=0x7f070064;
        public static final int preferences_feedback=0x7f07005e;
        public static final int preferences_feedback_summary=0x7f0700ef;
        public static final int preferences_help=0x7f070061;
        public static final int preferences_other=0x7f07005f;
        public static final int preferences_other_applications=0x7f070060;
        public static final int preferences_other_summary=0x7f0700f0;
        public static final int preferences_rate_this_app=0x7f070063;
        public static final int preferences_share=0x7f070062;
        public static final int refresh_time=0x7f070068;
        public static final int runningFaceDetection=0x7f070099;
        public static final int savingImage=0x7f070098;
        public static final int search_hint=0x7f070056;
        public static final int search_label=0x7f070044;
        public static final int set_location=0x7f0700dc;
        public static final int settings=0x7f0700e2;
        public static final int share=0x7f07006d;
        public static final int sharecouponcodedescription=0x7f07006f;
        public static final int start_activity=0x7f0700dd;
        public static final int title_select_sms_content=0x7f07008c;
        public static final int title_send_mail=0x7f070038;
        public static final int toast_city_deleted=0x7f0700ea;
        public static final int toast_enable_location=0x7f070080;
        public static final int toast_location_unavailable=0x7f0700ee;
        public static final int toast_main_source_blue_circle=0x7f070081;
        public static final int toast_main_source_blue_dot=0x7f070083;
        public static final int toast_main_source_map_center=0x7f070084;
        public static final int toast_main_source_red_dot=0x7f070082;
        public static final int toast_message_copied_clipboard=0x7f070085;
        public static final int toast_need_internet_connection=0x7f0700eb;
        public static final int toast_network_error=0x7f0700ec;
        public static final int toast_network_unavailable=0x7f0700ed;
        public static final int toast_no_result_found=0x7f070074;
        public static final int toast_no_result_found_try_again=0x7f070075;
        public static final int toast_press_select_long_delete=0x7f070086;
        public static final int toast_screenshot_saved=0x7f070088;
        public static final int toast_screenshot_saved_to_gallery=0x7f070089;
        public static final int toast_see_help=0x7f070039;
       
        public static final int toast_to_see_help=0x7f0700e9;
        public static final int toast_touch_screen_to_draw=0x7f070087;
        public static final int total_gained_coupon=0x7f07006c;
        public static final int tutorial_help_1=0x7f0700a2;
        public static final int tutorial_help_2=0x7f0700a3;
        public static final int tutorial_help_3=0x7f0700a4;
        public static final int tutorial_help_4=0x7f0700a5;
        public static final int tutorial_help_5=0x7f0700a6;
        public static final int tutorial_help_6=0x7f0700a7;
        public static final int tutorial_help_7=0x7f0700a8;
        public static final int tutorial_help_8=0x7f0700a9;
        public static final int unknow_location=0x7f070076;
        public static final int use_24Hr=0x7f0700df;
        public static final int use_metric=0x7f0700de;
        public static final int use_my_location=0x7f0700da;
        public static final int weather_condition_blizzard = 0x7f0700b5;
       
        public static final int weather_condition_blowing_snow = 0x7f0700b4;
        public static final int weather_condition_clear_sunny = 0x7f0700aa;
       
       
        public static final int weather_condition_cloudy = 0x7f0700ac;
        public static final int weather_condition_fog = 0x7f0700b6;
        public static final int weather_condition_freezing_drizzle = 0x7f0700ba;
        public static final int weather_condition_freezing_fog = 0x7f0700b7;
        public static final int weather_condition_heavy_freezing_drizzle = 0x7f0700bb;
        public static final int weather_condition_heavy_rain = 0x7f0700d5;
        public static final int weather_condition_heavy_rain_at_times = 0x7f0700d6;
        public static final int weather_condition_heavy_snow = 0x7f0700cb;
        public static final int weather_condition_ice_pellets = 0x7f0700ca;
        public static final int weather_condition_light_drizzle = 0x7f0700b9;
        public static final int weather_condition_light_freezing_rain = 0x7f0700d4;
        public static final int weather_condition_light_rain = 0x7f0700d9;
        public static final int weather_condition_light_rain_shower = 0x7f0700c9;
        public static final int weather_condition_light_showers_of_ice_pellets = 0x7f0700c2;
        public static final int weather_condition_light_sleet = 0x7f0700d2;
        public static final int weather_condition_light_sleet_showers = 0x7f0700c6;
        public static final int weather_condition_light_snow = 0x7f0700cf;
        public static final int weather_condition_light_snow_showers = 0x7f0700c4;
        public static final int weather_condition_mist = 0x7f0700ae;
        public static final int weather_condition_moderate_or_heavy_freezing_rain=0x7f0700d3;
        
        public static final int weather_condition_moderate_or_heavy_rain_in_area_with_thunder = 0x7f0700bf;
        public static final int weather_condition_moderate_or_heavy_rain_shower = 0x7f0700c8;
        public static final int weather_condition_moderate_or_heavy_showers_of_ice_pellets = 0x7f0700c1;
        public static final int weather_condition_moderate_or_heavy_sleet = 0x7f0700d1;
        public static final int weather_condition_moderate_or_heavy_sleet_showers = 0x7f0700c5;
        public static final int weather_condition_moderate_or_heavy_snow_in_area_with_thunder = 0x7f0700bd;
        public static final int weather_condition_moderate_or_heavy_snow_showers = 0x7f0700c3;
        public static final int weather_condition_moderate_rain = 0x7f0700d7;
        public static final int weather_condition_moderate_rain_at_times = 0x7f0700d8;
        public static final int weather_condition_moderate_snow = 0x7f0700cd;
        public static final int weather_condition_overcast = 0x7f0700ad;
       
       
        public static final int weather_condition_partly_cloudy = 0x7f0700ab;
        public static final int weather_condition_patchy_freezing_drizzle_nearby = 0x7f0700b2;
       
        public static final int weather_condition_patchy_heavy_snow = 0x7f0700cc;
        public static final int weather_condition_patchy_light_drizzle = 0x7f0700b8;
        public static final int weather_condition_patchy_light_rain = 0x7f0700bc;
        public static final int weather_condition_patchy_light_rain_in_area_with_thunder = 0x7f0700c0;
        public static final int weather_condition_patchy_light_snow = 0x7f0700d0;
        public static final int weather_condition_patchy_light_snow_in_area_with_thunder = 0x7f0700be;
        public static final int weather_condition_patchy_moderate_snow = 0x7f0700ce;
       
        public static final int weather_condition_patchy_rain_nearby = 0x7f0700af;
            
       
        public static final int weather_condition_patchy_sleet_nearby = 0x7f0700b1;
        public static final int weather_condition_patchy_snow_nearby = 0x7f0700b0;
        public static final int weather_condition_thundery_outbreaks_in_nearby = 0x7f0700b3;
        public static final int weather_condition_torrential_rain_shower = 0x7f0700c7;
        public static final int widget_menu_settings = 0x7f0700e6;
        public static final int widgetweatheronefour = 0x7f07009e;
        public static final int widgetweatheroneone = 0x7f07009c;
        public static final int widgetweatheroneonejusticon = 0x7f0700a0;
        public static final int widgetweathertwofour = 0x7f0700a1;
        public static final int widgetweathertwoone = 0x7f07009f;
        public static final int widgetweathertwotwo = 0x7f07009d;
        public static final int your_coupon_code = 0x7f07006a;
    }
    public static final class style {
        public static final int Animations=0x7f0a0009;
        public static final int Animations_PopDownMenu=0x7f0a000a;

        public static final int Animations_PopDownMenu_Center=0x7f0a000d;
        public static final int Animations_PopDownMenu_Left=0x7f0a000b;
        public static final int Animations_PopDownMenu_Right=0x7f0a000c;
        public static final int Animations_PopUpMenu=0x7f0a000e;
        public static final int Animations_PopUpMenu_Center=0x7f0a0011;
        public static final int Animations_PopUpMenu_Left=0x7f0a000f;
        public static final int Animations_PopUpMenu_Right=0x7f0a0010;
        
        public static final int AppBaseTheme=0x7f0a0012;
        public static final int AppTheme=0x7f0a0013;
        public static final int CategoryText=0x7f0a0007;
        
       
        public static final int LightThemeSelector=0x7f0a0014;
        public static final int LightThemeSelectorNoTitle=0x7f0a0015;
        public static final int TextAppearance=0x7f0a0006;
        public static final int TextAppearanceForBlackBackground=0x7f0a0005;
        public static final int TextAppearanceForWhiteBackground=0x7f0a0004;
        public static final int TextAppearance_CategoryText=0x7f0a0008;
        public static final int TextAppearance_WidgetOneOneNumbers=0x7f0a001a;
        public static final int TextAppearance_WindowTitle=0x7f0a0003;
        public static final int Theme_NoBackground=0x7f0a001b;
        public static final int wallpaper_theme=0x7f0a001c;
        public static final int WidgetOneOneNumbers=0x7f0a0019;
        public static final int WindowTitle=0x7f0a0002;
        public static final int WindowTitleBackground=0x7f0a0001;
       
       
      public static final int alarm_alert=0x7f0a0016;
      
     
        public static final int alarm_alert_holo_selector=0x7f0a0017;
        public static final int widget_transparent=0x7f0a0018;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView ={0x7f010006,0x7f010007,0x7f010008,0x7f010009,0x7f01000a,0x7f01000b};

         /**
         * <p>This symbol is the offset where the {@link com.ixvadex.weatherlibrary.R.attr#backgroundColor}
         *  attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        /**
         * <p>This symbol is the offset where the {@link com.ixvadex.weatherlibrary.R.attr#isGoneWithoutAd}
         *  attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
        /**
         * <p>This symbol is the offset where the {@link com.ixvadex.weatherlibrary.R.attr#keywords}
         *  attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
         * <p>This symbol is the offset where the {@link com.ixvadex.weatherlibrary.R.attr#refreshInterval}
         *  attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
         * <p>This symbol is the offset where the {@link com.ixvadex.weatherlibrary.R.attr#testing}
         *  attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_testing = 0;
        /**
         * <p>This symbol is the offset where the {@link com.ixvadex.weatherlibrary.R.attr#textColor}
         *  attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
        public static final int com_admob_android_ads_AdView_textColor = 2;
      }
      
    public static final class xml { 
        public static final int preferences=0x7f050000;
        public static final int preferencesforconfiguration=0x7f050001;

        public static final int preferencesforconfiguration_nook=0x7f050002;
        public static final int searchable=0x7f050003;
    }
}
