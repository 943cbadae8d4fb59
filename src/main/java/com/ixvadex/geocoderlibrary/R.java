package com.ixvadex.geocoderlibrary;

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
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin=0x7f0b0000;
        public static final int activity_vertical_margin=0x7f0b0001;
    }
    public static final class drawable {
        public static final int banner_2=0x7f020003;
        public static final int banner_pro2=0x7f020004;
        public static final int banner_pro_icehockey=0x7f020005;
        public static final int blank=0x7f020007;
        public static final int bottom_border=0x7f020008;
        public static final int btn_star_big_on_selected=0x7f020009;
        public static final int buyproimage=0x7f020014;
        public static final int editborderforotherapplication=0x7f020027;
        public static final int edited_border_for_settings_item=0x7f02002f;
        public static final int emo_im_happy=0x7f020031;
        public static final int emo_im_sad=0x7f020032;
        public static final int ic_bullet_key_permission=0x7f020038;
        public static final int ic_list_more=0x7f020039;
        public static final int ic_menu_help=0x7f02003a;
        public static final int ic_menu_info_details=0x7f02003b;
        public static final int ic_notification_clear_all=0x7f02003d;
        public static final int miniscreenshot02=0x7f0200ea;
        public static final int ixvadex_glow_320dip=0x7f0200eb;
        public static final int mobileriselogo234=0x7f0200ec;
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
    }
    public static final class id {
        public static final int ImageButtonBuyPro=0x7f0d000d;
        public static final int ImageView01=0x7f0d0005;
        public static final int ImageView02=0x7f0d001c;
        public static final int LinearLayout00=0x7f0d000c;
        public static final int LinearLayout01=0x7f0d0004;
        public static final int LinearLayout02=0x7f0d001b;
        public static final int ScrollView01=0x7f0d0003;
        public static final int TextView02=0x7f0d001d;
        public static final int action_settings=0x7f0d0122;
        public static final int arrow_down=0x7f0d0070;
        public static final int arrow_up=0x7f0d006a;
        public static final int buttonDefault=0x7f0d0075;
        public static final int buttonSet=0x7f0d0076;
        public static final int footer=0x7f0d006f;
        public static final int header2=0x7f0d0069;
        public static final int i_more=0x7f0d0020;
        public static final int iv_icon=0x7f0d000a;
        public static final int linearLayoutContainer=0x7f0d0009;
        public static final int linearLayoutForFragment=0x7f0d0012;
        public static final int linearLayoutLogo=0x7f0d0007;
        public static final int message=0x7f0d00cf;
        public static final int myList=0x7f0d001a;
        public static final int picture=0x7f0d00ce;
        public static final int relativeLayout1=0x7f0d0019;
        public static final int scroll=0x7f0d006b;
        public static final int seekBarPrefBarContainer=0x7f0d0074;
        public static final int seekBarPrefUnitsLeft=0x7f0d0073;
        public static final int seekBarPrefUnitsRight=0x7f0d0071;
        public static final int seekBarPrefValue=0x7f0d0072;
        public static final int t_name=0x7f0d0021;
        public static final int textView1=0x7f0d0018;
        public static final int textView2=0x7f0d0090;
        public static final int textViewDescription=0x7f0d0022;
        public static final int text_view=0x7f0d0006;
        public static final int text_view03=0x7f0d001e;
        public static final int tracks=0x7f0d006d;
        public static final int tracks2=0x7f0d006e;
        public static final int tracksHolder=0x7f0d006c;
        public static final int tv_title=0x7f0d000b;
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
        public static final int preferencebuyprobanner=0x7f030010;
        public static final int preferencebuyprobanner_smartcube=0x7f030012;
        public static final int quickaction=0x7f030013;
        public static final int seek_bar_preference=0x7f030014;
        public static final int settingsactivity=0x7f030019;
        public static final int toastpicture=0x7f03001c;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int accept=0x7f070022;
        public static final int action_settings=0x7f070072;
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
        public static final int context_menu_delete=0x7f070036;
        public static final int details_ok=0x7f070054;
        public static final int dialog_buypro_message=0x7f070051;
        public static final int dialog_buypro_title=0x7f070050;
        public static final int dialog_help_message=0x7f070041;
        public static final int dialog_help_message2=0x7f070042;
        public static final int dialog_help_message3=0x7f070043;
        public static final int dialog_info_extra_credit=0x7f07004d;
        public static final int dialog_info_message=0x7f070040;
        public static final int dialog_info_title=0x7f07003f;
        public static final int dialog_legal_informatin_title=0x7f07003e;
        public static final int dialog_otherapp_message=0x7f070049;
        public static final int dialog_otherapp_message0=0x7f07004a;
        public static final int dialog_otherapp_message1=0x7f070048;
        public static final int dialog_otherapp_message2=0x7f070047;
        public static final int dialog_otherapp_message3=0x7f070046;
        public static final int dialog_otherapp_message4=0x7f070045;
        public static final int dialog_please_wait=0x7f07004c;
        public static final int dialog_please_wait_uploading=0x7f07004b;
        public static final int enter_code=0x7f07006b;
        public static final int eula_string=0x7f070053;
        public static final int eula_title=0x7f070052;
        public static final int give_five_star_later=0x7f07005a;
        public static final int give_five_star_message_1=0x7f070058;
        public static final int give_five_star_message_2=0x7f070059;
        public static final int give_five_star_no=0x7f07005b;
        public static final int give_five_star_rate=0x7f07005d;
        public static final int give_five_star_rate_now=0x7f07005c;
        public static final int go=0x7f07003d;
        public static final int gold_coins=0x7f070070;
        public static final int loading=0x7f07006e;
        public static final int mail_explanation=0x7f070037;
        public static final int menu_about=0x7f07002a;
        public static final int menu_clear=0x7f070029;
        public static final int menu_feedback=0x7f070031;
        public static final int menu_help=0x7f07002c;
        public static final int menu_idontlike=0x7f070035;
        public static final int menu_ilike=0x7f070034;
        public static final int menu_load_image=0x7f070030;
        public static final int menu_otherapp=0x7f070032;
        public static final int menu_save_image=0x7f07002f;
        public static final int menu_search=0x7f07002b;
        public static final int menu_send_sms=0x7f070055;
        public static final int menu_settings=0x7f070033;
        public static final int menu_settingss=0x7f07002d;
        public static final int menu_share=0x7f07002e;
        public static final int ixvadex_applications=0x7f070065;
        public static final int newactivity_cancel=0x7f070028;
        public static final int no=0x7f07003c;
        public static final int ok=0x7f07003a;
        public static final int preferences_about=0x7f070064;
        public static final int preferences_feedback=0x7f07005e;
        public static final int preferences_help=0x7f070061;
        public static final int preferences_other=0x7f07005f;
        public static final int preferences_other_applications=0x7f070060;
        public static final int preferences_rate_this_app=0x7f070063;
        public static final int preferences_share=0x7f070062;
        public static final int refresh_time=0x7f070068;
        public static final int search_hint=0x7f070056;
        public static final int search_label=0x7f070044;
        public static final int share=0x7f07006d;
        public static final int sharecouponcodedescription=0x7f07006f;
        public static final int title_send_mail=0x7f070038;
        public static final int toast_no_result_found=0x7f070074;
        public static final int toast_no_result_found_try_again=0x7f070075;
        public static final int toast_see_help=0x7f070039;
        public static final int total_gained_coupon=0x7f07006c;
        public static final int unknow_location=0x7f070076;
        public static final int your_coupon_code=0x7f07006a;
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
        /**  Application theme. 
         */
        public static final int AppTheme=0x7f0a0013;
        public static final int CategoryText=0x7f0a0007;
        public static final int TextAppearance=0x7f0a0006;
        public static final int TextAppearanceForBlackBackground=0x7f0a0005;
        public static final int TextAppearanceForWhiteBackground=0x7f0a0004;
        public static final int TextAppearance_CategoryText=0x7f0a0008;
        public static final int TextAppearance_WindowTitle=0x7f0a0003;
        public static final int WindowTitle=0x7f0a0002;
        public static final int WindowTitleBackground=0x7f0a0001;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
