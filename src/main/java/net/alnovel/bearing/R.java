package net.alnovel.bearing;

public final class R {
    private R() {}

    public static final class attr {
        public static int buttonSize = 2130968743;
        public static int circleCrop = 2130968812;
        public static int colorScheme = 2130968887;
        public static int font = 2130969138;
        public static int fontProviderAuthority = 2130969140;
        public static int fontProviderCerts = 2130969141;
        public static int fontProviderFetchStrategy = 2130969142;
        public static int fontProviderFetchTimeout = 2130969143;
        public static int fontProviderPackage = 2130969144;
        public static int fontProviderQuery = 2130969145;
        public static int fontStyle = 2130969147;
        public static int fontWeight = 2130969149;
        public static int imageAspectRatio = 2130969197;
        public static int imageAspectRatioAdjust = 2130969198;
        public static int scopeUris = 2130969664;

        private attr() {}
    }

    public static final class bool {
        public static int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class color {
        public static int common_google_signin_btn_text_dark = 2131099739;
        public static int common_google_signin_btn_text_dark_default = 2131099740;
        public static int common_google_signin_btn_text_dark_disabled = 2131099741;
        public static int common_google_signin_btn_text_dark_focused = 2131099742;
        public static int common_google_signin_btn_text_dark_pressed = 2131099743;
        public static int common_google_signin_btn_text_light = 2131099744;
        public static int common_google_signin_btn_text_light_default = 2131099745;
        public static int common_google_signin_btn_text_light_disabled = 2131099746;
        public static int common_google_signin_btn_text_light_focused = 2131099747;
        public static int common_google_signin_btn_text_light_pressed = 2131099748;
        public static int common_google_signin_btn_tint = 2131099749;
        public static int notification_action_color_filter = 2131100519;
        public static int notification_icon_bg_color = 2131100520;
        public static int notification_material_background_media_default_color = 2131100521;
        public static int primary_text_default_material_dark = 2131100527;
        public static int ripple_material_light = 2131100548;
        public static int secondary_text_default_material_dark = 2131100549;
        public static int secondary_text_default_material_light = 2131100550;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165318;
        public static int compat_button_inset_vertical_material = 2131165319;
        public static int compat_button_padding_horizontal_material = 2131165320;
        public static int compat_button_padding_vertical_material = 2131165321;
        public static int compat_control_corner_material = 2131165322;
        public static int notification_action_icon_size = 2131166155;
        public static int notification_action_text_size = 2131166156;
        public static int notification_big_circle_margin = 2131166157;
        public static int notification_content_margin_start = 2131166158;
        public static int notification_large_icon_height = 2131166159;
        public static int notification_large_icon_width = 2131166160;
        public static int notification_main_column_padding_top = 2131166161;
        public static int notification_media_narrow_margin = 2131166162;
        public static int notification_right_icon_size = 2131166163;
        public static int notification_right_side_padding_top = 2131166164;
        public static int notification_small_icon_background_padding = 2131166165;
        public static int notification_small_icon_size_as_large = 2131166166;
        public static int notification_subtext_size = 2131166167;
        public static int notification_top_pad = 2131166168;
        public static int notification_top_pad_large_text = 2131166169;

        private dimen() {}
    }

    public static final class drawable {
        public static int common_full_open_on_phone = 2131230878;
        public static int common_google_signin_btn_icon_dark = 2131230879;
        public static int common_google_signin_btn_icon_dark_focused = 2131230880;
        public static int common_google_signin_btn_icon_dark_normal = 2131230881;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131230882;
        public static int common_google_signin_btn_icon_disabled = 2131230883;
        public static int common_google_signin_btn_icon_light = 2131230884;
        public static int common_google_signin_btn_icon_light_focused = 2131230885;
        public static int common_google_signin_btn_icon_light_normal = 2131230886;
        public static int common_google_signin_btn_icon_light_normal_background = 2131230887;
        public static int common_google_signin_btn_text_dark = 2131230888;
        public static int common_google_signin_btn_text_dark_focused = 2131230889;
        public static int common_google_signin_btn_text_dark_normal = 2131230890;
        public static int common_google_signin_btn_text_dark_normal_background = 2131230891;
        public static int common_google_signin_btn_text_disabled = 2131230892;
        public static int common_google_signin_btn_text_light = 2131230893;
        public static int common_google_signin_btn_text_light_focused = 2131230894;
        public static int common_google_signin_btn_text_light_normal = 2131230895;
        public static int common_google_signin_btn_text_light_normal_background = 2131230896;
        public static int googleg_disabled_color_18 = 2131230993;
        public static int googleg_standard_color_18 = 2131230994;
        public static int notification_action_background = 2131231149;
        public static int notification_bg = 2131231151;
        public static int notification_bg_low = 2131231152;
        public static int notification_bg_low_normal = 2131231153;
        public static int notification_bg_low_pressed = 2131231154;
        public static int notification_bg_normal = 2131231155;
        public static int notification_bg_normal_pressed = 2131231156;
        public static int notification_icon_background = 2131231157;
        public static int notification_template_icon_bg = 2131231159;
        public static int notification_template_icon_low_bg = 2131231160;
        public static int notification_tile_bg = 2131231161;
        public static int notify_panel_notification_icon_bg = 2131231162;

        private drawable() {}
    }

    public static final class id {
        public static int action0 = 2131361840;
        public static int action_container = 2131361851;
        public static int action_divider = 2131361853;
        public static int action_image = 2131361854;
        public static int action_text = 2131361863;
        public static int actions = 2131361864;
        public static int adjust_height = 2131361877;
        public static int adjust_width = 2131361878;
        public static int async = 2131361899;
        public static int auto = 2131361906;
        public static int blocking = 2131361922;
        public static int cancel_action = 2131361953;
        public static int chronometer = 2131361975;
        public static int dark = 2131362013;
        public static int end_padder = 2131362073;
        public static int forever = 2131362156;
        public static int icon = 2131362192;
        public static int icon_group = 2131362197;
        public static int icon_only = 2131362198;
        public static int info = 2131362211;
        public static int italic = 2131362220;
        public static int light = 2131362238;
        public static int line1 = 2131362239;
        public static int line3 = 2131362240;
        public static int media_actions = 2131362318;
        public static int none = 2131362381;
        public static int normal = 2131362382;
        public static int notification_background = 2131362385;
        public static int notification_main_column = 2131362386;
        public static int notification_main_column_container = 2131362387;
        public static int right_icon = 2131362480;
        public static int right_side = 2131362481;
        public static int standard = 2131362565;
        public static int status_bar_latest_event_content = 2131362577;
        public static int text = 2131362611;
        public static int text2 = 2131362612;
        public static int time = 2131362634;
        public static int title = 2131362635;
        public static int wide = 2131362706;

        private id() {}
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131427332;
        public static int google_play_services_version = 2131427338;
        public static int status_bar_notification_info_maxnum = 2131427400;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131558599;
        public static int notification_action_tombstone = 2131558600;
        public static int notification_media_action = 2131558601;
        public static int notification_media_cancel_action = 2131558602;
        public static int notification_template_big_media = 2131558603;
        public static int notification_template_big_media_custom = 2131558604;
        public static int notification_template_big_media_narrow = 2131558605;
        public static int notification_template_big_media_narrow_custom = 2131558606;
        public static int notification_template_custom_big = 2131558607;
        public static int notification_template_icon_group = 2131558608;
        public static int notification_template_lines_media = 2131558609;
        public static int notification_template_media = 2131558610;
        public static int notification_template_media_custom = 2131558611;
        public static int notification_template_part_chronometer = 2131558612;
        public static int notification_template_part_time = 2131558613;

        private layout() {}
    }

    public static final class string {
        public static int common_google_play_services_enable_button = 2131951693;
        public static int common_google_play_services_enable_text = 2131951694;
        public static int common_google_play_services_enable_title = 2131951695;
        public static int common_google_play_services_install_button = 2131951696;
        public static int common_google_play_services_install_text = 2131951697;
        public static int common_google_play_services_install_title = 2131951698;
        public static int common_google_play_services_notification_channel_name = 2131951699;
        public static int common_google_play_services_notification_ticker = 2131951700;
        public static int common_google_play_services_unknown_issue = 2131951701;
        public static int common_google_play_services_unsupported_text = 2131951702;
        public static int common_google_play_services_update_button = 2131951703;
        public static int common_google_play_services_update_text = 2131951704;
        public static int common_google_play_services_update_title = 2131951705;
        public static int common_google_play_services_updating_text = 2131951706;
        public static int common_google_play_services_wear_update_text = 2131951707;
        public static int common_open_on_phone = 2131951708;
        public static int common_signin_button_text = 2131951709;
        public static int common_signin_button_text_long = 2131951710;
        public static int status_bar_notification_info_overflow = 2131951988;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017702;
        public static int TextAppearance_Compat_Notification_Info = 2132017703;
        public static int TextAppearance_Compat_Notification_Info_Media = 2132017704;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017705;
        public static int TextAppearance_Compat_Notification_Line2_Media = 2132017706;
        public static int TextAppearance_Compat_Notification_Media = 2132017707;
        public static int TextAppearance_Compat_Notification_Time = 2132017708;
        public static int TextAppearance_Compat_Notification_Time_Media = 2132017709;
        public static int TextAppearance_Compat_Notification_Title = 2132017710;
        public static int TextAppearance_Compat_Notification_Title_Media = 2132017711;
        public static int Widget_Compat_NotificationActionContainer = 2132018075;
        public static int Widget_Compat_NotificationActionText = 2132018076;

        private style() {}
    }

    public static final class styleable {
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
        public static int[] FontFamily = {
                2130969140, 2130969141, 2130969142, 2130969143,
                2130969144, 2130969145, 2130969146
        };
        public static int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144,
                2130969138, 2130969147, 2130969148, 2130969149, 2130969986
        };
        public static int[] LoadingImageView = {
                2130968812, 2130969197, 2130969198
        };
        public static int[] SignInButton = {
                2130968743, 2130968887, 2130969664
        };

        private styleable() {}
    }
}
