package com.google.android.gms.appindexing;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772302;
        public static final int circleCrop = 2130772239;
        public static final int colorScheme = 2130772303;
        public static final int imageAspectRatio = 2130772238;
        public static final int imageAspectRatioAdjust = 2130772237;
        public static final int scopeUris = 2130772304;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131427354;
        public static final int common_google_signin_btn_text_dark = 2131427445;
        public static final int common_google_signin_btn_text_dark_default = 2131427355;
        public static final int common_google_signin_btn_text_dark_disabled = 2131427356;
        public static final int common_google_signin_btn_text_dark_focused = 2131427357;
        public static final int common_google_signin_btn_text_dark_pressed = 2131427358;
        public static final int common_google_signin_btn_text_light = 2131427446;
        public static final int common_google_signin_btn_text_light_default = 2131427359;
        public static final int common_google_signin_btn_text_light_disabled = 2131427360;
        public static final int common_google_signin_btn_text_light_focused = 2131427361;
        public static final int common_google_signin_btn_text_light_pressed = 2131427362;
        public static final int common_plus_signin_btn_text_dark = 2131427447;
        public static final int common_plus_signin_btn_text_dark_default = 2131427363;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131427364;
        public static final int common_plus_signin_btn_text_dark_focused = 2131427365;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131427366;
        public static final int common_plus_signin_btn_text_light = 2131427448;
        public static final int common_plus_signin_btn_text_light_default = 2131427367;
        public static final int common_plus_signin_btn_text_light_disabled = 2131427368;
        public static final int common_plus_signin_btn_text_light_focused = 2131427369;
        public static final int common_plus_signin_btn_text_light_pressed = 2131427370;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837590;
        public static final int common_google_signin_btn_icon_dark = 2130837591;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837592;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837593;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837594;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837595;
        public static final int common_google_signin_btn_icon_light = 2130837596;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837597;
        public static final int common_google_signin_btn_icon_light_focused = 2130837598;
        public static final int common_google_signin_btn_icon_light_normal = 2130837599;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837600;
        public static final int common_google_signin_btn_text_dark = 2130837601;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837602;
        public static final int common_google_signin_btn_text_dark_focused = 2130837603;
        public static final int common_google_signin_btn_text_dark_normal = 2130837604;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837605;
        public static final int common_google_signin_btn_text_light = 2130837606;
        public static final int common_google_signin_btn_text_light_disabled = 2130837607;
        public static final int common_google_signin_btn_text_light_focused = 2130837608;
        public static final int common_google_signin_btn_text_light_normal = 2130837609;
        public static final int common_google_signin_btn_text_light_pressed = 2130837610;
        public static final int common_ic_googleplayservices = 2130837611;
        public static final int common_plus_signin_btn_icon_dark = 2130837612;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837613;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837614;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837615;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837616;
        public static final int common_plus_signin_btn_icon_light = 2130837617;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837618;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837619;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837620;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837621;
        public static final int common_plus_signin_btn_text_dark = 2130837622;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837623;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837624;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837625;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837626;
        public static final int common_plus_signin_btn_text_light = 2130837627;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837628;
        public static final int common_plus_signin_btn_text_light_focused = 2130837629;
        public static final int common_plus_signin_btn_text_light_normal = 2130837630;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837631;
    }

    public static final class id {
        public static final int adjust_height = 2131558463;
        public static final int adjust_width = 2131558464;
        public static final int auto = 2131558443;
        public static final int dark = 2131558474;
        public static final int icon_only = 2131558471;
        public static final int light = 2131558475;
        public static final int none = 2131558421;
        public static final int normal = 2131558423;
        public static final int standard = 2131558472;
        public static final int wide = 2131558473;
        public static final int wrap_content = 2131558442;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361798;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131099715;
        public static final int auth_google_play_services_client_google_display_name = 2131099716;
        public static final int common_google_play_services_api_unavailable_text = 2131099667;
        public static final int common_google_play_services_enable_button = 2131099668;
        public static final int common_google_play_services_enable_text = 2131099669;
        public static final int common_google_play_services_enable_title = 2131099670;
        public static final int common_google_play_services_install_button = 2131099671;
        public static final int common_google_play_services_install_text_phone = 2131099672;
        public static final int common_google_play_services_install_text_tablet = 2131099673;
        public static final int common_google_play_services_install_title = 2131099674;
        public static final int common_google_play_services_invalid_account_text = 2131099675;
        public static final int common_google_play_services_invalid_account_title = 2131099676;
        public static final int common_google_play_services_network_error_text = 2131099677;
        public static final int common_google_play_services_network_error_title = 2131099678;
        public static final int common_google_play_services_notification_ticker = 2131099679;
        public static final int common_google_play_services_restricted_profile_text = 2131099680;
        public static final int common_google_play_services_restricted_profile_title = 2131099681;
        public static final int common_google_play_services_sign_in_failed_text = 2131099682;
        public static final int common_google_play_services_sign_in_failed_title = 2131099683;
        public static final int common_google_play_services_unknown_issue = 2131099684;
        public static final int common_google_play_services_unsupported_text = 2131099685;
        public static final int common_google_play_services_unsupported_title = 2131099686;
        public static final int common_google_play_services_update_button = 2131099687;
        public static final int common_google_play_services_update_text = 2131099688;
        public static final int common_google_play_services_update_title = 2131099689;
        public static final int common_google_play_services_updating_text = 2131099690;
        public static final int common_google_play_services_updating_title = 2131099691;
        public static final int common_google_play_services_wear_update_text = 2131099692;
        public static final int common_open_on_phone = 2131099693;
        public static final int common_signin_button_text = 2131099694;
        public static final int common_signin_button_text_long = 2131099695;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
