package hk.gallelio.demo;

/** @noinspection all*/
public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int purple_200 = 0x7f0502f8;
        public static int purple_500 = 0x7f0502f9;
        public static int purple_700 = 0x7f0502fa;
        public static int teal_200 = 0x7f050307;
        public static int teal_700 = 0x7f050308;
        public static int white = 0x7f05030b;
        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;
        private dimen() {}
    }

    public static final class drawable {
        public static int ic_dashboard_black_24dp = 0x7f0700a3;
        public static int ic_home_black_24dp = 0x7f0700a4;
        public static int ic_launcher_background = 0x7f0700a6;
        public static int ic_launcher_foreground = 0x7f0700a7;
        public static int ic_notifications_black_24dp = 0x7f0700af;
        public static int logo = 0x7f0700b2;
        public static int logo_bg = 0x7f0700b3;
        public static int logo_cool = 0x7f0700b4;
        public static int logo_s = 0x7f0700b5;
        private drawable() {}
    }

    public static final class id {
        public static int about_card = 0x7f08000e;
        public static int close_error_button = 0x7f080079;
        public static int container = 0x7f08007f;
        public static int data_table = 0x7f08008c;
        public static int date_picker = 0x7f08008d;
        public static int end_time_edit = 0x7f0800b6;
        public static int end_time_layout = 0x7f0800b7;
        public static int error_banner = 0x7f0800ba;
        public static int hour_picker = 0x7f0800df;
        public static int line_chart = 0x7f0800f7;
        public static int minute_picker = 0x7f08011a;
        public static int mobile_navigation = 0x7f08011b;
        public static int nav_host_fragment_activity_main = 0x7f08013c;
        public static int nav_view = 0x7f08013e;
        public static int navigation_dashboard = 0x7f080145;
        public static int navigation_home = 0x7f080147;
        public static int navigation_notifications = 0x7f080148;
        public static int progress_text = 0x7f080179;
        public static int query_button = 0x7f08017a;
        public static int query_card = 0x7f08017b;
        public static int query_progress = 0x7f08017c;
        public static int save_settings_button = 0x7f08018b;
        public static int second_picker = 0x7f08019e;
        public static int sensor_values_card = 0x7f0801a2;
        public static int server_ip_edit = 0x7f0801a3;
        public static int server_ip_layout = 0x7f0801a4;
        public static int server_port_edit = 0x7f0801a5;
        public static int server_port_layout = 0x7f0801a6;
        public static int server_settings_card = 0x7f0801a7;
        public static int start_time_edit = 0x7f0801c9;
        public static int start_time_layout = 0x7f0801ca;
        public static int table_header = 0x7f0801d3;
        public static int table_scroll = 0x7f0801d4;
        public static int temperature_switch = 0x7f0801e4;
        public static int temperature_text = 0x7f0801e5;
        public static int text_version = 0x7f0801f0;
        public static int text_version_number = 0x7f0801f1;
        public static int title_gallelio = 0x7f0801fb;
        public static int value_adc0 = 0x7f080211;
        public static int value_adc1 = 0x7f080212;
        public static int value_adc2 = 0x7f080213;
        public static int value_adc3 = 0x7f080214;
        public static int value_adc4 = 0x7f080215;
        public static int value_adc5 = 0x7f080216;
        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int dialog_datetime_picker = 0x7f0b002d;
        public static int fragment_dashboard = 0x7f0b002e;
        public static int fragment_home = 0x7f0b002f;
        public static int fragment_notifications = 0x7f0b0030;
        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 0x7f0d0000;
        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
        private mipmap() {}
    }

    public static final class navigation {
        public static int mobile_navigation = 0x7f0f0000;
        private navigation() {}
    }

    public static final class string {
        public static int about_company = 0x7f11001b;
        public static int about_contact = 0x7f11001c;
        public static int about_content = 0x7f11001d;
        public static int about_description = 0x7f11001e;
        public static int about_email = 0x7f11001f;
        public static int adc_to_temp = 0x7f110020;
        public static int adc_value = 0x7f110021;
        public static int app_name = 0x7f110023;
        public static int app_version = 0x7f110024;
        public static int cancel = 0x7f110033;
        public static int check_update = 0x7f110037;
        public static int connecting = 0x7f110039;
        public static int conversion_result = 0x7f11003a;
        public static int dismiss = 0x7f11003c;
        public static int end_time = 0x7f11003d;
        public static int error = 0x7f11003e;
        public static int export_data = 0x7f110041;
        public static int export_failed = 0x7f110042;
        public static int export_success = 0x7f110043;
        public static int info = 0x7f110049;
        public static int invalid_input = 0x7f11004a;
        public static int invalid_ip = 0x7f11004b;
        public static int invalid_port = 0x7f11004c;
        public static int invalid_time_range = 0x7f11004d;
        public static int last_update = 0x7f11004f;
        public static int loading = 0x7f110050;
        public static int network_error = 0x7f1100b7;
        public static int no_connection = 0x7f1100b8;
        public static int no_data = 0x7f1100b9;
        public static int no_update = 0x7f1100ba;
        public static int ok = 0x7f1100bb;
        public static int query_button = 0x7f1100c1;
        public static int query_failed = 0x7f1100c2;
        public static int query_result = 0x7f1100c3;
        public static int refresh = 0x7f1100c4;
        public static int retry = 0x7f1100c5;
        public static int save_settings = 0x7f1100c6;
        public static int server_ip = 0x7f1100cb;
        public static int server_port = 0x7f1100cc;
        public static int server_settings = 0x7f1100cd;
        public static int settings_save_failed = 0x7f1100ce;
        public static int settings_saved = 0x7f1100cf;
        public static int start_time = 0x7f1100d2;
        public static int success = 0x7f1100d4;
        public static int temp_conversion = 0x7f1100d5;
        public static int temp_to_adc = 0x7f1100d6;
        public static int temperature_value = 0x7f1100d7;
        public static int time_range_too_large = 0x7f1100d8;
        public static int title_dashboard = 0x7f1100d9;
        public static int title_home = 0x7f1100da;
        public static int title_notifications = 0x7f1100db;
        public static int update_available = 0x7f1100dc;
        public static int warning = 0x7f1100dd;
        private string() {}
    }

    public static final class style {
        public static int Theme_GalleLio = 0x7f120227;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
        private xml() {}
    }
}
