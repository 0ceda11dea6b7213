package com.garmerex.arc.saf;

/** Application resources. */
public final class R {

    private R() { }

    /** Resource type definitions. */
    public static final class array {

        private array() { }

        public static int states = 2130903042;
        public static int thermometer = 2130903043;
        public static int thermometer_content = 2130903044;
        public static int us_air_force_ranks = 2130903045;
        public static int us_army_ranks = 2130903046;
        public static int us_coast_guard_ranks = 2130903047;
        public static int us_marine_corps_ranks = 2130903048;
        public static int us_navy_ranks = 2130903049;
        public static int us_space_force_ranks = 2130903050;

    }

    /** Resource type definitions. */
    public static final class attr {

        private attr() { }

        public static int isMaxIntervalAtTop = 2130969220;
        public static int labelList = 2130969259;
        public static int numberingFormat = 2130969531;

    }

    /** Resource type definitions. */
    public static final class color {

        private color() { }

        public static int arc_black = 2131099678;
        public static int arc_blue = 2131099679;
        public static int arc_grey = 2131099680;
        public static int arc_grey_19_transparent = 2131099681;
        public static int arc_grey_31_transparent = 2131099682;
        public static int arc_grey_bright = 2131099683;
        public static int arc_mid_grey = 2131099684;
        public static int arc_red = 2131099685;
        public static int arc_red_dark = 2131099686;
        public static int arc_red_even_darker = 2131099687;
        public static int arc_red_faded = 2131099688;
        public static int arc_red_faded_shadow = 2131099689;
        public static int arc_red_highlight = 2131099690;
        public static int arc_red_shadow = 2131099691;
        public static int background = 2131099694;
        public static int black_60 = 2131099701;
        public static int colorAccent = 2131099727;
        public static int colorPrimary = 2131099737;
        public static int colorPrimaryDark = 2131099738;
        public static int dark_grey = 2131099752;
        public static int fade_black = 2131099806;
        public static int grey = 2131099810;
        public static int ic_launcher_background = 2131099816;
        public static int light_grey = 2131099817;
        public static int light_softer_grey = 2131099818;
        public static int light_white = 2131099819;
        public static int selected = 2131100553;
        public static int thermometer_gradient_end = 2131100562;
        public static int thermometer_gradient_start = 2131100563;
        public static int white = 2131100567;

    }

    /** Resource type definitions. */
    public static final class dimen {

        private dimen() { }

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int default_input_margin = 2131165327;
        public static int default_list_element_padding = 2131165328;
        public static int default_text_horizontal_margin = 2131165329;
        public static int default_text_paragraph_spacing = 2131165330;
        public static int default_text_vertical_margin = 2131165331;
        public static int default_vertical_page_margin = 2131165332;
        public static int progress_text_bottom_padding = 2131166177;
        public static int progress_text_top_padding = 2131166178;
        public static int spacing_before_extremely_great = 2131166201;
        public static int spacing_before_great = 2131166202;
        public static int spacing_before_large = 2131166203;
        public static int spacing_before_small = 2131166204;
        public static int spacing_before_utterly_huge = 2131166205;
        public static int spacing_before_utterly_king_size = 2131166206;
        public static int spacing_big = 2131166207;
        public static int spacing_enormous = 2131166208;
        public static int spacing_extremely_big = 2131166209;
        public static int spacing_extremely_enormous = 2131166210;
        public static int spacing_extremely_great = 2131166211;
        public static int spacing_extremely_high = 2131166212;
        public static int spacing_extremely_huge = 2131166213;
        public static int spacing_extremely_king_size = 2131166214;
        public static int spacing_extremely_large = 2131166215;
        public static int spacing_great = 2131166216;
        public static int spacing_high = 2131166217;
        public static int spacing_high_middle = 2131166218;
        public static int spacing_huge = 2131166219;
        public static int spacing_hyper_size = 2131166220;
        public static int spacing_king_size = 2131166221;
        public static int spacing_large = 2131166222;
        public static int spacing_little = 2131166223;
        public static int spacing_medium = 2131166224;
        public static int spacing_middle = 2131166225;
        public static int spacing_midget = 2131166226;
        public static int spacing_minuscule = 2131166227;
        public static int spacing_minute = 2131166228;
        public static int spacing_slight = 2131166229;
        public static int spacing_small = 2131166230;
        public static int spacing_smaller = 2131166231;
        public static int spacing_tiny = 2131166232;
        public static int spacing_totally_enormous = 2131166233;
        public static int spacing_utterly_big = 2131166234;
        public static int spacing_utterly_enormous = 2131166235;
        public static int spacing_utterly_great = 2131166236;
        public static int spacing_utterly_huge = 2131166237;
        public static int spacing_utterly_king_size = 2131166238;
        public static int spacing_utterly_wide = 2131166239;
        public static int spacing_wide = 2131166240;
        public static int storm_locator_details_item_inset = 2131166241;
        public static int thermometer_bar_height = 2131166242;
        public static int thermometer_marker_end_margin = 2131166243;
        public static int thermometer_thumb_diameter = 2131166244;

    }

    /** Resource type definitions. */
    public static final class drawable {

        private drawable() { }

        public static int arc_logo = 2131230841;
        public static int boot_splash = 2131230848;
        public static int bottom_fade = 2131230849;
        public static int button_bg = 2131230859;
        public static int button_bg_default = 2131230860;
        public static int button_bg_pressed = 2131230861;
        public static int button_disabled_bg = 2131230862;
        public static int button_grey_bg = 2131230863;
        public static int button_grey_bg_default = 2131230864;
        public static int button_grey_bg_pressed = 2131230865;
        public static int button_red_white_bg = 2131230867;
        public static int button_red_white_bg_default = 2131230868;
        public static int button_red_white_bg_pressed = 2131230869;
        public static int default_button_background = 2131230901;
        public static int divider_background = 2131230908;
        public static int elevation_fade = 2131230911;
        public static int emergency_banner = 2131230912;
        public static int full_divider = 2131230992;
        public static int grid_bottom_fade = 2131230995;
        public static int ic_alert = 2131231005;
        public static int ic_autorenew_white_24dp = 2131231010;
        public static int ic_breathe = 2131231011;
        public static int ic_chevron = 2131231019;
        public static int ic_family = 2131231031;
        public static int ic_female = 2131231032;
        public static int ic_filter_list_black_24dp = 2131231033;
        public static int ic_lock = 2131231039;
        public static int ic_male = 2131231043;
        public static int ic_member = 2131231050;
        public static int ic_mindset = 2131231051;
        public static int ic_notification = 2131231057;
        public static int ic_other = 2131231058;
        public static int ic_phone = 2131231059;
        public static int ic_phone_black_36dp = 2131231060;
        public static int ic_veteran = 2131231068;
        public static int ic_web_black_36dp = 2131231070;
        public static int left_inset_divider = 2131231073;
        public static int locked_splash = 2131231080;
        public static int no_alert = 2131231148;
        public static int personnel_finish = 2131231164;
        public static int personnel_lock = 2131231165;
        public static int quiz_image_label_selected_border = 2131231170;
        public static int quiz_image_selected_border = 2131231171;
        public static int red_circle = 2131231173;
        public static int rounded_bg_drawable = 2131231177;
        public static int rounded_large_bg_drawable = 2131231179;
        public static int seekbar_progress_style = 2131231181;
        public static int seekbar_thumb = 2131231182;
        public static int selection_bg_drawable = 2131231183;
        public static int signup_email = 2131231184;
        public static int signup_finish = 2131231185;
        public static int storm_button_bg = 2131231189;
        public static int storm_button_bg_default = 2131231190;
        public static int storm_button_bg_pressed = 2131231191;
        public static int storm_button_disabled_bg = 2131231192;
        public static int vertical_divider = 2131231198;
        public static int wellness_onboarding_checkbox = 2131231210;
        public static int wellness_onboarding_checkbox_checked_state = 2131231211;
        public static int wellness_onboarding_checkbox_unchecked_state = 2131231212;
        public static int wellness_onboarding_progress_drawable = 2131231213;
        public static int wellness_thermometer_base = 2131231214;
        public static int wellness_thermometer_gradient = 2131231215;
        public static int wellness_thermometer_marker = 2131231216;
        public static int wellness_thermometer_progress_bar = 2131231217;
        public static int wellness_thermometer_thumb = 2131231218;
        public static int white_circle = 2131231219;

    }

    /** Resource type definitions. */
    public static final class id {

        private id() { }

        public static int action_refresh = 2131361860;
        public static int action_settings = 2131361861;
        public static int action_share = 2131361862;
        public static int add_action = 2131361873;
        public static int add_contact = 2131361874;
        public static int address = 2131361875;
        public static int address_holder = 2131361876;
        public static int agree = 2131361879;
        public static int answers_selected = 2131361889;
        public static int back = 2131361911;
        public static int badge_title = 2131361913;
        public static int bottom_divider = 2131361924;
        public static int branch = 2131361937;
        public static int button = 2131361944;
        public static int button_container = 2131361946;
        public static int button_continue = 2131361947;
        public static int buttons_container = 2131361949;
        public static int call = 2131361951;
        public static int checkbox = 2131361968;
        public static int checkbox_family = 2131361969;
        public static int checkbox_member = 2131361970;
        public static int checkbox_other = 2131361971;
        public static int checkbox_veteran = 2131361972;
        public static int chevron = 2131361974;
        public static int city = 2131361977;
        public static int city_holder = 2131361978;
        public static int contacts_card = 2131361996;
        public static int counter = 2131362005;
        public static int cover = 2131362007;
        public static int date = 2131362014;
        public static int date_holder = 2131362015;
        public static int description = 2131362023;
        public static int details_text = 2131362029;
        public static int directions = 2131362033;
        public static int divider = 2131362040;
        public static int dob = 2131362041;
        public static int done = 2131362042;
        public static int duration_time = 2131362054;
        public static int edit_action = 2131362060;
        public static int edit_text_zipcode = 2131362063;
        public static int edit_text_zipcode_holder = 2131362064;
        public static int email = 2131362066;
        public static int email_holder = 2131362067;
        public static int embedded_links_container = 2131362069;
        public static int exit = 2131362077;
        public static int fab = 2131362131;
        public static int family = 2131362133;
        public static int filter_container = 2131362138;
        public static int filter_inner_container = 2131362139;
        public static int first_name = 2131362140;
        public static int first_name_holder = 2131362141;
        public static int footer_fade = 2131362155;
        public static int forgot = 2131362157;
        public static int fragment_holder = 2131362164;
        public static int frame = 2131362165;
        public static int full_name = 2131362167;
        public static int header = 2131362178;
        public static int header_divider = 2131362179;
        public static int header_map = 2131362180;
        public static int hint = 2131362186;
        public static int icon = 2131362192;
        public static int image = 2131362204;
        public static int image_border = 2131362205;
        public static int indicator = 2131362210;
        public static int input_container = 2131362212;
        public static int instagram_feed = 2131362213;
        public static int instagram_feed_flipper = 2131362214;
        public static int instagram_feed_image = 2131362215;
        public static int instagram_feed_state_empty = 2131362216;
        public static int instagram_feed_state_error = 2131362217;
        public static int label = 2131362224;
        public static int label_text = 2131362225;
        public static int last_middle_holder = 2131362228;
        public static int last_name = 2131362229;
        public static int last_name_holder = 2131362230;
        public static int last_suffix_holder = 2131362231;
        public static int layout1 = 2131362233;
        public static int layout2 = 2131362234;
        public static int list_button = 2131362244;
        public static int lose_title = 2131362254;
        public static int map = 2131362258;
        public static int map_button = 2131362259;
        public static int map_click = 2131362260;
        public static int member = 2131362320;
        public static int middle_name = 2131362324;
        public static int name = 2131362359;
        public static int native_sponsorship_user_type_container = 2131362360;
        public static int native_sponsorship_user_type_description = 2131362361;
        public static int native_sponsorship_user_type_image = 2131362362;
        public static int native_sponsorship_user_type_text = 2131362363;
        public static int navigation_background = 2131362364;
        public static int next = 2131362375;
        public static int no = 2131362376;
        public static int no_shelters = 2131362379;
        public static int no_shelters_help = 2131362380;
        public static int not_sure = 2131362384;
        public static int options_container = 2131362406;
        public static int other = 2131362407;
        public static int other_relation = 2131362408;
        public static int other_relation_holder = 2131362409;
        public static int other_service = 2131362410;
        public static int other_service_holder = 2131362411;
        public static int other_status = 2131362412;
        public static int other_status_holder = 2131362413;
        public static int overlay = 2131362416;
        public static int password = 2131362425;
        public static int phone_container = 2131362431;
        public static int phone_number = 2131362432;
        public static int phone_number_holder = 2131362433;
        public static int pick_contact = 2131362434;
        public static int pin = 2131362435;
        public static int play_icon = 2131362436;
        public static int preview = 2131362444;
        public static int progress = 2131362445;
        public static int progress_bar = 2131362446;
        public static int progress_circular = 2131362447;
        public static int quote = 2131362454;
        public static int rank = 2131362456;
        public static int recycler_view = 2131362460;
        public static int refresh_view = 2131362462;
        public static int region_spinner = 2131362463;
        public static int related_container = 2131362464;
        public static int remember_container = 2131362465;
        public static int resources_card = 2131362469;
        public static int retake = 2131362471;
        public static int retake_selfie = 2131362472;
        public static int root = 2131362486;
        public static int schedule_donation = 2131362499;
        public static int seekbar = 2131362518;
        public static int seekbar_text = 2131362519;
        public static int selfie_image = 2131362524;
        public static int share = 2131362525;
        public static int share_button = 2131362526;
        public static int share_container = 2131362527;
        public static int share_text = 2131362528;
        public static int shelters_details_address = 2131362531;
        public static int skip = 2131362537;
        public static int skip_donation = 2131362539;
        public static int slider = 2131362542;
        public static int slider_screen = 2131362543;
        public static int slider_text = 2131362544;
        public static int spinner = 2131362554;
        public static int standard_item = 2131362566;
        public static int start = 2131362567;
        public static int start_call = 2131362571;
        public static int state = 2131362572;
        public static int state_holder = 2131362573;
        public static int state_label = 2131362574;
        public static int step = 2131362578;
        public static int street_line = 2131362580;
        public static int street_line_holder = 2131362581;
        public static int stress_level_number = 2131362582;
        public static int stress_level_subtitle = 2131362583;
        public static int stress_level_title = 2131362584;
        public static int submit = 2131362587;
        public static int submit_request = 2131362589;
        public static int subtitle = 2131362590;
        public static int suffix_name = 2131362591;
        public static int swipe_container = 2131362594;
        public static int text_container = 2131362618;
        public static int text_view_progress = 2131362623;
        public static int thermometer_labels = 2131362631;
        public static int thermometer_seek_bar = 2131362632;
        public static int thermometer_view = 2131362633;
        public static int title = 2131362635;
        public static int toolbar = 2131362640;
        public static int unlock = 2131362658;
        public static int username = 2131362663;
        public static int veteran = 2131362665;
        public static int view_pager = 2131362674;
        public static int win_description = 2131362707;
        public static int win_title = 2131362708;
        public static int yes = 2131362717;
        public static int youtube_player_view = 2131362718;
        public static int zip = 2131362722;
        public static int zip_holder = 2131362723;

    }

    /** Resource type definitions. */
    public static final class layout {

        private layout() { }

        public static int activity_view = 2131558432;
        public static int app_collection_item = 2131558437;
        public static int basic_view = 2131558439;
        public static int button_list_item_view = 2131558447;
        public static int card_view = 2131558448;
        public static int developer_login_view = 2131558469;
        public static int donate_blood_view = 2131558471;
        public static int erv_resources_list_item = 2131558472;
        public static int filter_stub = 2131558485;
        public static int header_text_list_item_view = 2131558492;
        public static int image_list_item_view = 2131558494;
        public static int image_quiz_item_row = 2131558495;
        public static int image_quiz_item_view = 2131558496;
        public static int instagram_feed_fragment = 2131558501;
        public static int instagram_feed_list_item = 2131558502;
        public static int intro_view = 2131558503;
        public static int list_footer = 2131558508;
        public static int list_header = 2131558509;
        public static int main_view = 2131558519;
        public static int map_view = 2131558520;
        public static int meps_setup_email_view = 2131558552;
        public static int meps_setup_family_address_state_view = 2131558553;
        public static int meps_setup_family_address_view = 2131558554;
        public static int meps_setup_family_address_zip_view = 2131558555;
        public static int meps_setup_family_contact_view = 2131558556;
        public static int meps_setup_family_name_view = 2131558557;
        public static int meps_setup_family_relationship_view = 2131558558;
        public static int meps_setup_finish_view = 2131558559;
        public static int meps_setup_gender_view = 2131558560;
        public static int meps_setup_name_view = 2131558561;
        public static int meps_setup_service_view = 2131558562;
        public static int meps_setup_splash_view = 2131558563;
        public static int meps_setup_start_view = 2131558564;
        public static int meps_setup_status_view = 2131558565;
        public static int meps_setup_view = 2131558566;
        public static int personnel_birth_view = 2131558615;
        public static int personnel_contact_view = 2131558616;
        public static int personnel_finish_view = 2131558617;
        public static int personnel_name_view = 2131558618;
        public static int personnel_picker_view = 2131558619;
        public static int personnel_rank_view = 2131558620;
        public static int personnel_record_view = 2131558621;
        public static int personnel_service_view = 2131558622;
        public static int personnel_setup_view = 2131558623;
        public static int personnel_start_view = 2131558624;
        public static int pin_dialog = 2131558625;
        public static int quiz_lose_view = 2131558644;
        public static int quiz_question_header = 2131558646;
        public static int quiz_view = 2131558648;
        public static int quiz_win_view = 2131558650;
        public static int quote_edit_view = 2131558651;
        public static int quote_view = 2131558652;
        public static int radio_option = 2131558653;
        public static int selection_view = 2131558669;
        public static int selfie_share = 2131558670;
        public static int selfie_view = 2131558671;
        public static int service_information_view = 2131558672;
        public static int shelter_activity_view = 2131558673;
        public static int shelter_list_item = 2131558674;
        public static int shelter_map_view = 2131558675;
        public static int shelters_contact_item = 2131558676;
        public static int shelters_details = 2131558677;
        public static int shelters_list = 2131558678;
        public static int slider_quiz_item_view = 2131558679;
        public static int sponsorship_logo_list_item_view = 2131558682;
        public static int standard_grid_cell_view = 2131558685;
        public static int standard_list_item_view = 2131558686;
        public static int text_quiz_item_item = 2131558693;
        public static int text_quiz_item_view = 2131558694;
        public static int video_list_item_view = 2131558698;
        public static int wellness_breathing_view = 2131558703;
        public static int wellness_onboarding_affiliation_view = 2131558704;
        public static int wellness_onboarding_zipcode_view = 2131558705;
        public static int wellness_stress_thermometer_view = 2131558706;
        public static int wellness_thermometer_label = 2131558707;
        public static int wellness_thermometer_view = 2131558708;
        public static int youtube_video_view = 2131558709;

    }

    /** Resource type definitions. */
    public static final class menu {

        private menu() { }

        public static int menu_main = 2131689477;
        public static int menu_selfie = 2131689478;
        public static int menu_shelters = 2131689479;
        public static int menu_shelters_detail = 2131689480;

    }

    /** Resource type definitions. */
    public static final class mipmap {

        private mipmap() { }

        public static int blood_donation = 2131755008;
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_foreground = 2131755010;

    }

    /** Resource type definitions. */
    public static final class raw {

        private raw() { }

        public static int breathing_activity = 2131886081;

    }

    /** Resource type definitions. */
    public static final class string {

        private string() { }

        public static int app_name = 2131951645;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951692;
        public static int default_web_client_id = 2131951719;
        public static int firebase_database_url = 2131951782;
        public static int ga_trackingId = 2131951783;
        public static int gcm_defaultSenderId = 2131951784;
        public static int google_api_key = 2131951785;
        public static int google_app_id = 2131951786;
        public static int google_crash_reporting_api_key = 2131951787;
        public static int google_storage_bucket = 2131951788;
        public static int project_id = 2131951955;
        public static int zendesk_app_id = 2131952004;
        public static int zendesk_auth = 2131952005;
        public static int zendesk_url = 2131952006;

    }

    /** Resource type definitions. */
    public static final class style {

        private style() { }

        public static int AppTheme = 2132017163;
        public static int AppThemeActionBar = 2132017164;
        public static int BigTitleTextStyle = 2132017448;
        public static int DefaultButton = 2132017453;
        public static int DefaultButton_Inactive = 2132017454;
        public static int GreyButton = 2132017488;
        public static int PaperCard = 2132017509;
        public static int ProgressBarWellnessOnboarding = 2132017555;
        public static int RedButton = 2132017569;
        public static int SectionTitle = 2132017587;
        public static int SubTitle = 2132017650;
        public static int SubsectionSubTitle = 2132017651;
        public static int SubsectionTitle = 2132017652;
        public static int SubtitleTextStyle = 2132017653;
        public static int Theme_Transparent_Card = 2132017884;
        public static int Title = 2132017999;
        public static int TitleTextStyle = 2132018000;
        public static int WhiteButton = 2132018001;
        public static int WizardTitle = 2132018386;
        public static int ZenTheme = 2132018387;
        public static int checkboxInputColors = 2132018482;

    }

    /** Resource type definitions. */
    public static final class styleable {

        private styleable() { }

        public static int ThermometerView_isMaxIntervalAtTop;
        public static int ThermometerView_labelList = 1;
        public static int ThermometerView_numberingFormat = 2;
        public static int[] ThermometerView = {2130969220, 2130969259, 2130969531};

    }

    /** Resource type definitions. */
    public static final class xml {

        private xml() { }

        public static int preferences = 2132148228;
        public static int provider_paths = 2132148229;

    }

}
