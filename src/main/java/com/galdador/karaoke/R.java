package com.galdador.karaoke;

public final class R {
    public static final class array {
        public static final int resultlimitarray=0x7f070000;
        public static final int songlanguagearray=0x7f070002;
        public static final int songlistarray=0x7f070001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_fav_off=0x7f020000;
        public static final int ic_fav_on=0x7f020001;
        public static final int ic_launcher=0x7f020002;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0a000d;
        public static final int RelativeLayout1=0x7f0a0008;
        public static final int buttonRestore=0x7f0a0013;
        public static final int buttonSave=0x7f0a0012;
        public static final int editTextEmail=0x7f0a000f;
        public static final int editTextPasscode=0x7f0a0011;
        public static final int filter=0x7f0a0005;
        public static final int imageFav=0x7f0a000a;
        public static final int intro=0x7f0a000b;
        public static final int letter=0x7f0a0003;
        public static final int letterList=0x7f0a0006;
        public static final int mainLayout=0x7f0a0004;
        public static final int menu_config=0x7f0a0018;
        public static final int menu_favorite=0x7f0a0015;
        public static final int menu_help=0x7f0a0017;
        public static final int menu_home=0x7f0a0014;
        public static final int menu_random=0x7f0a0016;
        public static final int menu_sync=0x7f0a0019;
        public static final int nofavorites=0x7f0a0002;
        public static final int noresults=0x7f0a0007;
        public static final int number_title=0x7f0a0009;
        public static final int scrollView=0x7f0a000c;
        public static final int songList=0x7f0a0001;
        public static final int textView1=0x7f0a000e;
        public static final int textView2=0x7f0a0010;
        public static final int textViewHelp=0x7f0a0000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int favorite=0x7f030001;
        public static final int letter_row=0x7f030002;
        public static final int main=0x7f030003;
        public static final int random=0x7f030004;
        public static final int song=0x7f030005;
        public static final int song_row=0x7f030006;
        public static final int sync=0x7f030007;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f050008;
        public static final int help=0x7f05000f;
        public static final int menu_config=0x7f05000d;
        public static final int menu_favorite=0x7f05000a;
        public static final int menu_help=0x7f05000c;
        public static final int menu_home=0x7f050009;
        public static final int menu_random=0x7f05000b;
        public static final int menu_sync=0x7f05000e;
        public static final int nofavorite=0x7f05001a;
        public static final int noresult=0x7f05001b;
        public static final int random=0x7f05001d;
        public static final int remove=0x7f05001c;
        public static final int resultlimit_summary=0x7f050011;
        public static final int resultlimit_title=0x7f050010;
        public static final int search=0x7f050018;
        public static final int searching=0x7f050019;
        public static final int showintro_summary=0x7f050017;
        public static final int showintro_title=0x7f050016;
        public static final int songlanguage_summary=0x7f050015;
        public static final int songlanguage_title=0x7f050014;
        public static final int songlist_summary=0x7f050013;
        public static final int songlist_title=0x7f050012;
        public static final int sync_backup_done=0x7f050005;
        public static final int sync_backup_error=0x7f050007;
        public static final int sync_backup_in_progress=0x7f050004;
        public static final int sync_backup_wrong_account=0x7f050006;
        public static final int sync_email=0x7f05001e;
        public static final int sync_internet=0x7f050022;
        public static final int sync_invalid_email=0x7f050023;
        public static final int sync_invalid_passcode=0x7f050024;
        public static final int sync_passcode=0x7f05001f;
        public static final int sync_please_wait=0x7f050000;
        public static final int sync_restore=0x7f050021;
        public static final int sync_restore_done=0x7f050002;
        public static final int sync_restore_error=0x7f050003;
        public static final int sync_restore_in_progress=0x7f050001;
        public static final int sync_save_backup=0x7f050020;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
