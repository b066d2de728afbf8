package com.ba.filepicker;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static final int ba_fp_btn_cancel = 0x7f050022;
        public static final int ba_fp_btn_ok = 0x7f050023;
        public static final int ba_fp_checkbox_checked = 0x7f050024;
        public static final int ba_fp_checkbox_unchecked = 0x7f050025;
        public static final int ba_fp_status_bar = 0x7f050026;
        public static final int ba_fp_theme_color = 0x7f050027;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int album_item_height = 0x7f06004f;
        public static final int media_grid_size = 0x7f0600c9;
        public static final int media_grid_spacing = 0x7f0600ca;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ba_bg_bottom_line_gray = 0x7f070061;
        public static final int ba_filepicker_arrow_drop_down = 0x7f070062;
        public static final int ba_filepicker_checked = 0x7f070063;
        public static final int ba_filepicker_sort = 0x7f070064;
        public static final int ba_filepicker_unchecked = 0x7f070065;
        public static final int ba_fp_arrow_right = 0x7f070066;
        public static final int ba_fp_dialog_close = 0x7f070067;
        public static final int ba_fp_dialog_ok = 0x7f070068;
        public static final int ba_fp_gif = 0x7f070069;
    }

    public static final class id {

        private id() {
        }

        public static final int coordinator_layout = 0x7f0800a8;
        public static final int progressBar = 0x7f0801d9;
        public static final int textView = 0x7f08026d;
        public static final int app_bar_layout = 0x7f08005a;
        public static final int breadcrumbs_view = 0x7f08006e;
        public static final int browser_ok = 0x7f08006f;
        public static final int browser_select_count = 0x7f080070;
        public static final int browser_sort = 0x7f080071;
        public static final int btn_bread = 0x7f080073;
        public static final int cancelBtn = 0x7f08007e;
        public static final int checkbox_item_file_list = 0x7f080090;
        public static final int dialogLayout = 0x7f0800e4;
        public static final int imb_bread = 0x7f08013d;
        public static final int imb_select_sdcard = 0x7f08013e;
        public static final int iv_item_file_select_left = 0x7f08014c;
        public static final int iv_item_file_select_right = 0x7f08014d;
        public static final int okBtn = 0x7f0801c0;
        public static final int rcv_file_list = 0x7f0801e8;
        public static final int rcv_file_list_scan = 0x7f0801e9;
        public static final int rcv_pop_select_sdcard = 0x7f0801ea;
        public static final int recyclerView = 0x7f0801ec;
        public static final int rootLayout = 0x7f0801f9;
        public static final int searchView = 0x7f08020b;
        public static final int tabl_select_file_scan = 0x7f080254;
        public static final int title = 0x7f08027f;
        public static final int toolbar = 0x7f080283;
        public static final int tv_item_file_list = 0x7f08029c;
        public static final int tv_item_file_list_desc = 0x7f08029d;
        public static final int tv_item_select_sdcard = 0x7f08029e;
        public static final int vp_select_file_scan = 0x7f0802c1;

    }

    public static final class layout {

        private layout() {
        }

        public static final int ba_fp_activity_select_file = 0x7f0b001f;
        public static final int ba_fp_activity_select_file_by_scan = 0x7f0b0020;
        public static final int ba_fp_bread_item = 0x7f0b0021;
        public static final int ba_fp_dialog_selected = 0x7f0b0022;
        public static final int ba_fp_empty_list = 0x7f0b0023;
        public static final int ba_fp_fragment_file_type_list = 0x7f0b0024;
        public static final int ba_fp_item_file_list = 0x7f0b0025;
        public static final int ba_fp_item_select_sdcard = 0x7f0b0026;
        public static final int ba_fp_loading_layout = 0x7f0b0027;
        public static final int ba_fp_pop_select_sdcard = 0x7f0b0028;
    }

    public static final class menu {

        private menu() {
        }

        public static final int browse_menu = 0x7f0c0000;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int apk = 0x7f0d0000;
        public static final int attachment = 0x7f0d0001;
        public static final int avi = 0x7f0d0002;
        public static final int doc = 0x7f0d000d;
        public static final int documents = 0x7f0d000e;
        public static final int exe = 0x7f0d0010;
        public static final int flv = 0x7f0d0026;
        public static final int folder = 0x7f0d0027;
        public static final int gif = 0x7f0d0028;
        public static final int jpg = 0x7f0d0031;
        public static final int movie = 0x7f0d0033;
        public static final int mp3 = 0x7f0d0034;
        public static final int pdf = 0x7f0d0036;
        public static final int png = 0x7f0d0037;
        public static final int ppt = 0x7f0d0039;
        public static final int wav = 0x7f0d003c;
        public static final int xls = 0x7f0d003d;
        public static final int zip = 0x7f0d003e;
        public static final int empty = 0x7f0d000f;
        public static final int right = 0x7f0d003a;
        public static final int delete = 0x7f0d000c;
        public static final int more = 0x7f0d0032;
        public static final int password = 0x7f0d0035;
        public static final int right_arrow = 0x7f0d003b;
        public static final int png_holder = 0x7f0d0038;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7f0f001b;
        public static final int file_desc = 0x7f0f0194;
    }

    public static final class style {

        private style() {
        }

        public static final int FilePickerTheme = 0x7f1000f4;
        public static final int AppTheme_AppBarOverlay = 0x7f10000b;
        public static final int AppTheme_PopupOverlay = 0x7f10000c;
        public static final int OverflowButtonStyle = 0x7f100108;
    }

    public static final class xml {
        private xml() {
        }
        public static final int provider_paths = 0x7f120003;
    }
}
