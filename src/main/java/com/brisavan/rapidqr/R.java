package com.brisavan.rapidqr;

/**
 * Resource class for the application.
 * This class contains all the references to the project's resources,
 * such as layouts, drawables, strings, etc.
 */
public final class R {
    private R() {}

    public static final class array {
        private array() {}
        public static int wifi_encryption_options = 0x7f030000;
    }

    public static final class color {
        private color() {}

        public static int app_accent = 0x7f06001d;
        public static int app_primary = 0x7f06001e;
        public static int app_primary_dark = 0x7f06001f;
        public static int black = 0x7f060024;
        public static int button_gradient_end = 0x7f06002f;
        public static int button_gradient_start = 0x7f060030;
        public static int card_background_light = 0x7f060035;
        public static int card_locked_bg = 0x7f060036;
        public static int card_unlocked_bg = 0x7f060037;
        public static int gradient_end_blue = 0x7f060075;
        public static int gradient_end_pink = 0x7f060076;
        public static int gradient_mid_pink_purple = 0x7f060077;
        public static int gradient_start_purple = 0x7f060078;
        public static int gradient_start_yellow_orange = 0x7f060079;
        public static int ic_launcher_background = 0x7f06007c;
        public static int input_background_color = 0x7f06007d;
        public static int premium_locked_red = 0x7f06030e;
        public static int premium_unlocked_green = 0x7f06030f;
        public static int purple_200 = 0x7f060318;
        public static int purple_500 = 0x7f060319;
        public static int purple_700 = 0x7f06031a;
        public static int qr_card_background = 0x7f06031b;
        public static int qr_card_text = 0x7f06031c;
        public static int teal_200 = 0x7f060329;
        public static int teal_700 = 0x7f06032a;
        public static int text_color_primary = 0x7f06032b;
        public static int text_on_dark = 0x7f06032c;
        public static int text_on_light = 0x7f06032d;
        public static int white = 0x7f060330;
    }

    public static final class dimen {
        private dimen() {}
        public static int color_swatch_margin = 0x7f07005c;
        public static int color_swatch_size = 0x7f07005d;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_app_gradient = 0x7f080084;
        public static int gradient_background = 0x7f0800a7;
        public static int ic_arrow_back_white = 0x7f0800a9;
        public static int ic_contact_type = 0x7f0800b2;
        public static int ic_email_type = 0x7f0800b3;
        public static int ic_event_type = 0x7f0800b4;
        public static int ic_history = 0x7f0800b5;
        public static int ic_home = 0x7f0800b6;
        public static int ic_launcher_background = 0x7f0800b8;
        public static int ic_launcher_foreground = 0x7f0800b9;
        public static int ic_location_type = 0x7f0800ba;
        public static int ic_phone_type = 0x7f0800c2;
        public static int ic_premium = 0x7f0800c3;
        public static int ic_qr_code = 0x7f0800c4;
        public static int ic_settings = 0x7f0800c6;
        public static int ic_share = 0x7f0800c7;
        public static int ic_sms_type = 0x7f0800c8;
        public static int ic_star_rate = 0x7f0800c9;
        public static int ic_text_type = 0x7f0800ca;
        public static int ic_wifi_type = 0x7f0800cb;
        public static int rounded_corners_white_bg = 0x7f080117;
        public static int rounded_corners_white_border_dashed = 0x7f080118;
        public static int rounded_edittext_bg = 0x7f080119;
    }

    public static final class id {
        private id() {}

        public static int ad_advertiser = 0x7f090047;
        public static int ad_app_icon = 0x7f090048;
        public static int ad_body = 0x7f090049;
        public static int ad_call_to_action = 0x7f09004a;
        public static int ad_headline = 0x7f09004b;
        public static int ad_image = 0x7f09004c;
        public static int ad_media = 0x7f09004d;
        public static int ad_notification_view = 0x7f09004e;
        public static int ad_view_banner = 0x7f09004f;
        public static int ad_view_banner_result = 0x7f090050;
        public static int ad_view_container = 0x7f090051;
        public static int app_bar_layout = 0x7f09006b;
        public static int button_cancel_color_picker = 0x7f090086;
        public static int button_copy_content = 0x7f090087;
        public static int button_event_end_time = 0x7f090088;
        public static int button_event_start_time = 0x7f090089;
        public static int button_generate_qr = 0x7f09008a;
        public static int button_open_color_wheel_dialog = 0x7f09008b;
        public static int button_perform_action = 0x7f09008c;
        public static int button_remove_gradient = 0x7f09008d;
        public static int button_remove_logo = 0x7f09008e;
        public static int button_save_qr = 0x7f09008f;
        public static int button_scan_new = 0x7f090090;
        public static int button_select_color = 0x7f090091;
        public static int button_select_color_end = 0x7f090092;
        public static int button_select_color_start = 0x7f090093;
        public static int button_select_logo = 0x7f090094;
        public static int button_share_content = 0x7f090095;
        public static int button_share_qr = 0x7f090096;
        public static int button_unlock_premium = 0x7f090097;
        public static int card_contact = 0x7f09009b;
        public static int card_email = 0x7f09009c;
        public static int card_event = 0x7f09009d;
        public static int card_location = 0x7f09009e;
        public static int card_phone = 0x7f09009f;
        public static int card_sms = 0x7f0900a0;
        public static int card_text_url = 0x7f0900a1;
        public static int card_view_root = 0x7f0900a2;
        public static int card_wifi = 0x7f0900a3;
        public static int checkbox_wifi_hidden = 0x7f0900ae;
        public static int color_grid_layout = 0x7f0900b8;
        public static int drawer_layout = 0x7f0900e6;
        public static int edit_text_contact_address = 0x7f0900ee;
        public static int edit_text_contact_email = 0x7f0900ef;
        public static int edit_text_contact_name = 0x7f0900f0;
        public static int edit_text_contact_phone = 0x7f0900f1;
        public static int edit_text_email_address = 0x7f0900f2;
        public static int edit_text_email_body = 0x7f0900f3;
        public static int edit_text_email_subject = 0x7f0900f4;
        public static int edit_text_event_description = 0x7f0900f5;
        public static int edit_text_event_location = 0x7f0900f6;
        public static int edit_text_event_title = 0x7f0900f7;
        public static int edit_text_hex_color = 0x7f0900f8;
        public static int edit_text_location_latitude = 0x7f0900fa;
        public static int edit_text_location_longitude = 0x7f0900fb;
        public static int edit_text_phone_number = 0x7f0900fc;
        public static int edit_text_sms_message = 0x7f0900fd;
        public static int edit_text_sms_phone = 0x7f0900fe;
        public static int edit_text_text_url_content = 0x7f0900ff;
        public static int edit_text_wifi_password = 0x7f090100;
        public static int edit_text_wifi_ssid = 0x7f090101;
        public static int fab_scan_qr = 0x7f09010c;
        public static int hex_color_preview_swatch = 0x7f090127;
        public static int image_view_logo_preview = 0x7f090136;
        public static int image_view_qr_code = 0x7f090137;
        public static int input_fields_container = 0x7f09013c;
        public static int input_layout_text_url = 0x7f09013d;
        public static int layout_action_buttons = 0x7f090146;
        public static int layout_contact_inputs = 0x7f090147;
        public static int layout_email_inputs = 0x7f090148;
        public static int layout_event_inputs = 0x7f090149;
        public static int layout_location_inputs = 0x7f09014a;
        public static int layout_phone_inputs = 0x7f09014b;
        public static int layout_premium_gradient_feature = 0x7f09014c;
        public static int layout_premium_logo_feature = 0x7f09014d;
        public static int layout_share_save_buttons = 0x7f09014e;
        public static int layout_sms_inputs = 0x7f09014f;
        public static int layout_wifi_inputs = 0x7f090150;
        public static int nav_native_ad_placeholder = 0x7f090196;
        public static int nav_rate_us = 0x7f090197;
        public static int nav_share_app = 0x7f090198;
        public static int nav_view = 0x7f090199;
        public static int qr_type_icon = 0x7f0901d4;
        public static int qr_type_name = 0x7f0901d5;
        public static int qr_type_title = 0x7f0901d6;
        public static int scroll_view_content = 0x7f0901eb;
        public static int selected_color_preview_swatch = 0x7f0901f9;
        public static int spinner_wifi_encryption = 0x7f09020c;
        public static int textView = 0x7f090237;
        public static int text_view_content_type = 0x7f09023b;
        public static int text_view_content_type_label = 0x7f09023c;
        public static int text_view_event_end_time_display = 0x7f09023d;
        public static int text_view_event_start_time_display = 0x7f09023e;
        public static int text_view_gradient_end_color_preview = 0x7f09023f;
        public static int text_view_gradient_start_color_preview = 0x7f090240;
        public static int text_view_premium_status = 0x7f090241;
        public static int text_view_scanned_content = 0x7f090242;
        public static int text_view_scanned_content_label = 0x7f090243;
        public static int toolbar = 0x7f09024f;
        public static int toolbar_color_picker = 0x7f090250;
    }

    public static final class layout {
        private layout() {}

        public static int activity_color_picker = 0x7f0c001c;
        public static int activity_generate_qr = 0x7f0c001d;
        public static int activity_main = 0x7f0c001e;
        public static int activity_scan_result = 0x7f0c001f;
        public static int ad_unified = 0x7f0c0020;
        public static int item_qr_type = 0x7f0c0038;
        public static int nav_header_main = 0x7f0c006c;
    }

    public static final class menu {
        private menu() {}

        public static int drawer_menu = 0x7f0e0000;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_foreground = 0x7f0f0001;
        public static int ic_launcher_round = 0x7f0f0002;
    }

    public static final class string {
        private string() {}

        public static int ad_banner_description = 0x7f12001b;
        public static int ad_native_description = 0x7f12001c;
        public static int ad_unit_id_rewarded = 0x7f12001d;
        public static int app_name = 0x7f12001f;
        public static int app_tagline = 0x7f120020;
        public static int btn_add_contact = 0x7f120029;
        public static int btn_add_event = 0x7f12002a;
        public static int btn_connect_wifi = 0x7f12002b;
        public static int btn_copy_to_clipboard = 0x7f12002c;
        public static int btn_generate_qr = 0x7f12002d;
        public static int btn_make_call = 0x7f12002e;
        public static int btn_open_map = 0x7f12002f;
        public static int btn_open_url = 0x7f120030;
        public static int btn_save_image = 0x7f120031;
        public static int btn_send_email = 0x7f120032;
        public static int btn_send_sms = 0x7f120033;
        public static int btn_share_image = 0x7f120034;
        public static int button_add_event = 0x7f120035;
        public static int button_copy_content = 0x7f120036;
        public static int button_generate_qr = 0x7f120037;
        public static int button_make_call = 0x7f120038;
        public static int button_open_map = 0x7f120039;
        public static int button_open_url = 0x7f12003a;
        public static int button_perform_action = 0x7f12003b;
        public static int button_remove_gradient = 0x7f12003c;
        public static int button_remove_logo = 0x7f12003d;
        public static int button_save_qr = 0x7f12003e;
        public static int button_scan_new = 0x7f12003f;
        public static int button_select_color_end = 0x7f120040;
        public static int button_select_color_start = 0x7f120041;
        public static int button_select_date_time = 0x7f120042;
        public static int button_select_logo = 0x7f120043;
        public static int button_send_email = 0x7f120044;
        public static int button_send_sms = 0x7f120045;
        public static int button_share_content = 0x7f120046;
        public static int button_share_qr = 0x7f120047;
        public static int button_unlock_premium = 0x7f120048;
        public static int checkbox_wifi_hidden = 0x7f120053;
        public static int choose_color_from_palette = 0x7f120054;
        public static int choose_color_wheel = 0x7f120055;
        public static int content_type_contact = 0x7f120069;
        public static int content_type_email = 0x7f12006a;
        public static int content_type_event = 0x7f12006b;
        public static int content_type_label = 0x7f12006c;
        public static int content_type_location = 0x7f12006d;
        public static int content_type_phone = 0x7f12006e;
        public static int content_type_sms = 0x7f12006f;
        public static int content_type_text = 0x7f120070;
        public static int content_type_unknown = 0x7f120071;
        public static int content_type_url = 0x7f120072;
        public static int content_type_wifi = 0x7f120073;
        public static int date_time_display_format = 0x7f120075;
        public static int date_time_format = 0x7f120076;
        public static int dialog_button_add_contact = 0x7f120078;
        public static int dialog_button_connect = 0x7f120079;
        public static int dialog_button_go_to_settings = 0x7f12007a;
        public static int dialog_cancel = 0x7f12007b;
        public static int dialog_delete_history_message = 0x7f12007c;
        public static int dialog_delete_history_title = 0x7f12007d;
        public static int dialog_delete_item_message = 0x7f12007e;
        public static int dialog_go_to_settings = 0x7f12007f;
        public static int dialog_message_camera_permission_required = 0x7f120080;
        public static int dialog_message_permissions_required = 0x7f120081;
        public static int dialog_ok = 0x7f120082;
        public static int dialog_premium_ad_watch_confirm_message = 0x7f120083;
        public static int dialog_premium_ad_watch_confirm_title = 0x7f120084;
        public static int dialog_select_color_title = 0x7f120085;
        public static int dialog_title_error = 0x7f120086;
        public static int dialog_title_permissions_needed = 0x7f120087;
        public static int dialog_title_permissions_required = 0x7f120088;
        public static int dialog_wifi_connect_message = 0x7f120089;
        public static int dialog_wifi_connect_title = 0x7f12008a;
        public static int empty_history_message = 0x7f12008b;
        public static int enter_hex_color = 0x7f12008c;
        public static int error_generate_qr_failed = 0x7f12008e;
        public static int error_image_save_failed = 0x7f120090;
        public static int error_invalid_email = 0x7f120091;
        public static int error_invalid_event_time = 0x7f120092;
        public static int error_invalid_latitude_longitude = 0x7f120093;
        public static int error_invalid_phone = 0x7f120094;
        public static int error_invalid_url = 0x7f120095;
        public static int error_no_content = 0x7f120096;
        public static int error_qr_generation_failed = 0x7f120097;
        public static int error_saving_qr = 0x7f120098;
        public static int error_sharing_app = 0x7f120099;
        public static int error_sharing_qr = 0x7f12009a;
        public static int fab_scan_qr_description = 0x7f12009c;
        public static int feature_unlocked = 0x7f1200a2;
        public static int generate_qr_for_type_display = 0x7f1200a3;
        public static int generate_qr_toolbar_title = 0x7f1200a4;
        public static int generate_qr_unknown_type_display = 0x7f1200a5;
        public static int generated_qr_code_image_description = 0x7f1200a6;
        public static int get_premium_to_unlock = 0x7f1200a7;
        public static int gradient_feature_title = 0x7f1200a8;
        public static int gradient_preview_end_color = 0x7f1200a9;
        public static int gradient_preview_start_color = 0x7f1200aa;
        public static int hint_contact_address = 0x7f1200ac;
        public static int hint_contact_email = 0x7f1200ad;
        public static int hint_contact_name = 0x7f1200ae;
        public static int hint_contact_organization = 0x7f1200af;
        public static int hint_contact_phone = 0x7f1200b0;
        public static int hint_contact_title = 0x7f1200b1;
        public static int hint_contact_website = 0x7f1200b2;
        public static int hint_email_address = 0x7f1200b3;
        public static int hint_email_body = 0x7f1200b4;
        public static int hint_email_subject = 0x7f1200b5;
        public static int hint_email_to = 0x7f1200b6;
        public static int hint_event_description = 0x7f1200b7;
        public static int hint_event_end = 0x7f1200b8;
        public static int hint_event_location = 0x7f1200b9;
        public static int hint_event_start = 0x7f1200ba;
        public static int hint_event_title = 0x7f1200bb;
        public static int hint_location_latitude = 0x7f1200bc;
        public static int hint_location_longitude = 0x7f1200bd;
        public static int hint_phone_number = 0x7f1200be;
        public static int hint_qr_content_placeholder = 0x7f1200bf;
        public static int hint_sms_body = 0x7f1200c0;
        public static int hint_sms_message = 0x7f1200c1;
        public static int hint_sms_phone = 0x7f1200c2;
        public static int hint_text_url_content = 0x7f1200c3;
        public static int hint_wifi_password = 0x7f1200c4;
        public static int hint_wifi_ssid = 0x7f1200c5;
        public static int history_empty_message = 0x7f1200c6;
        public static int history_toolbar_title = 0x7f1200c7;
        public static int label_add_logo = 0x7f1200ca;
        public static int label_background_color = 0x7f1200cb;
        public static int label_contact_address = 0x7f1200cc;
        public static int label_contact_email = 0x7f1200cd;
        public static int label_contact_name = 0x7f1200ce;
        public static int label_contact_organization = 0x7f1200cf;
        public static int label_contact_phone = 0x7f1200d0;
        public static int label_contact_title = 0x7f1200d1;
        public static int label_contact_website = 0x7f1200d2;
        public static int label_email_body = 0x7f1200d3;
        public static int label_email_subject = 0x7f1200d4;
        public static int label_email_to = 0x7f1200d5;
        public static int label_event_description = 0x7f1200d6;
        public static int label_event_end = 0x7f1200d7;
        public static int label_event_end_time = 0x7f1200d8;
        public static int label_event_location = 0x7f1200d9;
        public static int label_event_start = 0x7f1200da;
        public static int label_event_start_time = 0x7f1200db;
        public static int label_event_title = 0x7f1200dc;
        public static int label_foreground_color = 0x7f1200dd;
        public static int label_location_latitude = 0x7f1200de;
        public static int label_location_longitude = 0x7f1200df;
        public static int label_phone_number = 0x7f1200e0;
        public static int label_sms_body = 0x7f1200e1;
        public static int label_sms_phone = 0x7f1200e2;
        public static int label_text_url_content = 0x7f1200e3;
        public static int label_wifi_encryption = 0x7f1200e4;
        public static int label_wifi_hidden = 0x7f1200e5;
        public static int label_wifi_password = 0x7f1200e6;
        public static int label_wifi_ssid = 0x7f1200e7;
        public static int logo_feature_title = 0x7f1200f1;
        public static int logo_image_preview_description = 0x7f1200f2;
        public static int main_title_choose_qr_type = 0x7f120103;
        public static int nav_communicate_group_title = 0x7f12015b;
        public static int nav_history_title = 0x7f12015c;
        public static int nav_home_title = 0x7f12015d;
        public static int nav_premium_title = 0x7f12015e;
        public static int nav_rate_us_title = 0x7f12015f;
        public static int nav_settings_title = 0x7f120160;
        public static int nav_share_app_title = 0x7f120161;
        public static int navigation_drawer_close = 0x7f120162;
        public static int navigation_drawer_open = 0x7f120163;
        public static int no_app_found_for_action = 0x7f120164;
        public static int open_color_wheel_dialog_button = 0x7f120170;
        public static int permission_camera_denied_message = 0x7f120176;
        public static int permission_denied_permanently = 0x7f120177;
        public static int permission_storage_denied_message = 0x7f120178;
        public static int play_store_url = 0x7f120179;
        public static int play_store_web_url = 0x7f12017a;
        public static int premium_btn_buy = 0x7f12017b;
        public static int premium_btn_restore = 0x7f12017c;
        public static int premium_description = 0x7f12017d;
        public static int premium_feature_ad_free = 0x7f12017e;
        public static int premium_feature_add_logo = 0x7f12017f;
        public static int premium_feature_custom_colors = 0x7f120180;
        public static int premium_feature_high_res_export = 0x7f120181;
        public static int premium_features_title = 0x7f120182;
        public static int premium_locked_status = 0x7f120183;
        public static int premium_toolbar_title = 0x7f120184;
        public static int premium_unlocked_status = 0x7f120185;
        public static int qr_customize_title = 0x7f120186;
        public static int qr_type_contact = 0x7f120187;
        public static int qr_type_email = 0x7f120188;
        public static int qr_type_event = 0x7f120189;
        public static int qr_type_location = 0x7f12018a;
        public static int qr_type_phone = 0x7f12018b;
        public static int qr_type_sms = 0x7f12018c;
        public static int qr_type_text_url = 0x7f12018d;
        public static int qr_type_wifi = 0x7f12018e;
        public static int remove_logo = 0x7f12018f;
        public static int scan_qr_toolbar_title = 0x7f120197;
        public static int scan_result_content = 0x7f120198;
        public static int scan_result_title = 0x7f120199;
        public static int scan_result_toolbar_title = 0x7f12019a;
        public static int scan_result_type = 0x7f12019b;
        public static int scanned_content_label = 0x7f12019c;
        public static int select_color = 0x7f1201a1;
        public static int select_logo = 0x7f1201a2;
        public static int selected_color_preview = 0x7f1201a3;
        public static int setting_category_about = 0x7f1201a4;
        public static int setting_category_general = 0x7f1201a5;
        public static int setting_clear_cache = 0x7f1201a6;
        public static int setting_dark_mode = 0x7f1201a7;
        public static int setting_dark_mode_disabled = 0x7f1201a8;
        public static int setting_dark_mode_enabled = 0x7f1201a9;
        public static int setting_default_save_path_summary = 0x7f1201aa;
        public static int setting_default_save_path_title = 0x7f1201ab;
        public static int setting_privacy_policy_title = 0x7f1201ac;
        public static int setting_save_history_summary = 0x7f1201ad;
        public static int setting_save_history_title = 0x7f1201ae;
        public static int setting_save_to_gallery = 0x7f1201af;
        public static int setting_save_to_gallery_disabled = 0x7f1201b0;
        public static int setting_save_to_gallery_enabled = 0x7f1201b1;
        public static int setting_terms_of_service_title = 0x7f1201b2;
        public static int setting_version_title = 0x7f1201b3;
        public static int setting_vibrate_on_scan = 0x7f1201b4;
        public static int setting_vibrate_on_scan_disabled = 0x7f1201b5;
        public static int setting_vibrate_on_scan_enabled = 0x7f1201b6;
        public static int setting_vibrate_on_scan_summary = 0x7f1201b7;
        public static int setting_vibrate_on_scan_title = 0x7f1201b8;
        public static int settings_category_appearance = 0x7f1201b9;
        public static int settings_category_data = 0x7f1201ba;
        public static int settings_category_general = 0x7f1201bb;
        public static int settings_toolbar_title = 0x7f1201bc;
        public static int share_app_chooser_title = 0x7f1201bd;
        public static int share_app_message = 0x7f1201be;
        public static int share_qr_chooser_title = 0x7f1201bf;
        public static int single_star_path = 0x7f1201c2;
        public static int success_image_saved = 0x7f1201c4;
        public static int success_qr_generated = 0x7f1201c5;
        public static int success_qr_saved = 0x7f1201c6;
        public static int title_activity_history = 0x7f1201c7;
        public static int title_activity_premium = 0x7f1201c8;
        public static int title_activity_settings = 0x7f1201c9;
        public static int toast_ad_earned_reward = 0x7f1201ca;
        public static int toast_ad_failed_to_load = 0x7f1201cb;
        public static int toast_ad_loading = 0x7f1201cc;
        public static int toast_ad_not_ready = 0x7f1201cd;
        public static int toast_ad_not_watched = 0x7f1201ce;
        public static int toast_ad_rewarded = 0x7f1201cf;
        public static int toast_cache_clear_failed = 0x7f1201d0;
        public static int toast_cache_cleared = 0x7f1201d1;
        public static int toast_color_selected_from_wheel = 0x7f1201d2;
        public static int toast_color_selection_cancelled = 0x7f1201d3;
        public static int toast_content_copied = 0x7f1201d4;
        public static int toast_copied_to_clipboard = 0x7f1201d5;
        public static int toast_empty_input = 0x7f1201d6;
        public static int toast_gradient_end_set = 0x7f1201d7;
        public static int toast_gradient_removed = 0x7f1201d8;
        public static int toast_gradient_set = 0x7f1201d9;
        public static int toast_gradient_start_set = 0x7f1201da;
        public static int toast_history_deleted = 0x7f1201db;
        public static int toast_history_selected = 0x7f1201dc;
        public static int toast_home_selected = 0x7f1201dd;
        public static int toast_invalid_image = 0x7f1201de;
        public static int toast_logo_removed = 0x7f1201df;
        public static int toast_logo_selected = 0x7f1201e0;
        public static int toast_no_app_found = 0x7f1201e1;
        public static int toast_no_purchases_to_restore = 0x7f1201e2;
        public static int toast_premium_feature_reset = 0x7f1201e3;
        public static int toast_premium_selected = 0x7f1201e4;
        public static int toast_purchase_failed = 0x7f1201e5;
        public static int toast_purchase_successful = 0x7f1201e6;
        public static int toast_purchases_restored = 0x7f1201e7;
        public static int toast_rate_app_failed = 0x7f1201e8;
        public static int toast_scan_clicked = 0x7f1201e9;
        public static int toast_settings_selected = 0x7f1201ea;
        public static int toast_share_failed = 0x7f1201eb;
        public static int toast_wifi_added = 0x7f1201ec;
        public static int watch_ad_to_unlock = 0x7f1201ed;
    }

    public static final class style {
        private style() {}

        public static int EditTextStyle = 0x7f130122;
        public static int InputLabel = 0x7f130123;
        public static int Theme_RapidQR = 0x7f130277;
        public static int Theme_RapidQRGenerator = 0x7f130278;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
    }

}
