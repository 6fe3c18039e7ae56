package framework.reznic.net;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int banner_urls=0x7f040000;
        public static final int update_urls=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int emo_im_angel=0x7f020001;
        public static final int emo_im_cool=0x7f020002;
        public static final int emo_im_crying=0x7f020003;
        public static final int emo_im_embarrassed=0x7f020004;
        public static final int emo_im_foot_in_mouth=0x7f020005;
        public static final int emo_im_happy=0x7f020006;
        public static final int emo_im_kissing=0x7f020007;
        public static final int emo_im_laughing=0x7f020008;
        public static final int emo_im_lips_are_sealed=0x7f020009;
        public static final int emo_im_money_mouth=0x7f02000a;
        public static final int emo_im_sad=0x7f02000b;
        public static final int emo_im_surprised=0x7f02000c;
        public static final int emo_im_tongue_sticking_out=0x7f02000d;
        public static final int emo_im_undecided=0x7f02000e;
        public static final int emo_im_winking=0x7f02000f;
        public static final int emo_im_wtf=0x7f020010;
        public static final int emo_im_yelling=0x7f020011;
        public static final int facebook_icon=0x7f020012;
        public static final int icon=0x7f020013;
    }
    public static final class id {
        public static final int fd_cancel_btn=0x7f06000e;
        public static final int fd_email_textedit=0x7f060005;
        public static final int fd_message_textedit=0x7f06000b;
        public static final int fd_name_textedit=0x7f060008;
        public static final int fd_ok_btn=0x7f06000d;
        public static final int gameLayout=0x7f06000f;
        public static final int linearLayout1=0x7f060001;
        public static final int linearLayout2=0x7f060002;
        public static final int linearLayout3=0x7f060000;
        public static final int linearLayout4=0x7f06000c;
        public static final int linearLayout5=0x7f060003;
        public static final int linearLayout6=0x7f060006;
        public static final int linearLayout7=0x7f060009;
        public static final int menu_play_btn=0x7f060010;
        public static final int message_layout=0x7f060011;
        public static final int message_name=0x7f060012;
        public static final int message_text=0x7f060013;
        public static final int splashView=0x7f060014;
        public static final int textView1=0x7f06000a;
        public static final int textView2=0x7f060004;
        public static final int textView4=0x7f060007;
    }
    public static final class layout {
        public static final int dialog_feedback=0x7f030000;
        public static final int game_view=0x7f030001;
        public static final int menu_view=0x7f030002;
        public static final int message=0x7f030003;
        public static final int splash_view=0x7f030004;
    }
    public static final class string {
        public static final int alert_button_cancel=0x7f05000b;
        public static final int alert_button_ok=0x7f05000a;
        public static final int alert_message_update_available=0x7f050026;
        public static final int app_name=0x7f050007;
        public static final int crash_toast_text=0x7f050004;
        public static final int help_link=0x7f050005;
        public static final int heyzap_start_play_game=0x7f050006;
        public static final int loading=0x7f050008;
        public static final int wave=0x7f050009;
        
        public static final int start_wave=0x7f050016;
        public static final int facebook_wall_post=0x7f05001d;
        public static final int tap_to_continue=0x7f05001e;
        public static final int game_over_lose=0x7f050023;
        public static final int game_over_win=0x7f050024;
        public static final int error_no_activity=0x7f050025;
        public static final int tutorial_01=0x7f05001f;
        public static final int tutorial_02=0x7f050020;
        public static final int tutorial_03=0x7f050021;
        public static final int tutorial_04=0x7f050022;
        public static final int tutorial_step1=0x7f050017;
        public static final int tutorial_step2=0x7f050018;
        public static final int tutorial_step3=0x7f050019;
        public static final int tutorial_step4=0x7f05001a;
        public static final int tutorial_step5=0x7f05001b;
        public static final int tutorial_step6=0x7f05001c;
        public static final int fd_title=0x7f05000c;
        public static final int fd_email=0x7f05000d;
        public static final int fd_name=0x7f05000e;
        public static final int fd_message=0x7f05000f;
        public static final int menu_more_game=0x7f050012;
        public static final int menu_play=0x7f050013;
        public static final int menu_sound_off=0x7f050014;
        public static final int menu_sound_on=0x7f050015;
        public static final int share_text=0x7f050010;
        public static final int share_title=0x7f050011;
        public static final int isfree=0x7f050003;
        public static final int fb_app_id=0x7f050002;
        public static final int googleAnaliticsKey=0x7f050001;
        public static final int packageName=0x7f050000;
    }
}
