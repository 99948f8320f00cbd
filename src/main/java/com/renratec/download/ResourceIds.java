package com.renratec.download;

/**
 * <h6>描述：资源id</h6>
 */
public final class ResourceIds {
    public static final class ColorIds {
        public static final int colorAccent = 2130968627;
        public static final int colorBlack = 2130968628;
        public static final int colorBlue = 2130968629;
        public static final int colorGray = 2130968630;
        public static final int colorOrange = 2130968631;
        public static final int colorPrimary = 2130968632;
        public static final int colorPrimaryDark = 2130968633;
        public static final int colorWhite = 2130968634;
        public static final int notification_action_color_filter = 2130968656;
        public static final int notification_icon_bg_color = 2130968657;
        public static final int primary_text_default_material_dark = 2130968662;
        public static final int ripple_material_light = 2130968667;
        public static final int secondary_text_default_material_dark = 2130968668;
        public static final int secondary_text_default_material_light = 2130968669;
    }

    public static final class DrawableIds {
        public static final int back_icon = 2131099737;
        public static final int dialog_privacy_bg = 2131099741;
        public static final int privacyicon = 2131099756;
        public static final int ic_white_back = 2131099743;
        public static final int notification_action_background = 2131099744;
        public static final int notification_bg = 2131099745;
        public static final int notification_bg_low = 2131099746;
        public static final int notification_bg_low_normal = 2131099747;
        public static final int notification_bg_low_pressed = 2131099748;
        public static final int notification_bg_normal = 2131099749;
        public static final int notification_bg_normal_pressed = 2131099750;
        public static final int notification_icon_background = 2131099751;
        public static final int notification_template_icon_bg = 2131099752;
        public static final int notification_template_icon_low_bg = 2131099753;
        public static final int notification_tile_bg = 2131099754;
        public static final int notify_panel_notification_icon_bg = 2131099755;
        public static final int settings = 2131099757;
        public static final int yw_game_float_menu_bg = 2131099856;
        public static final int yw_game_menu_black_bg = 2131099857;
    }

    public static final class ViewIds {
        public static final int action_container = 2131165197;
        public static final int action_divider = 2131165199;
        public static final int action_image = 2131165200;
        public static final int action_text = 2131165206;
        public static final int actions = 2131165207;
        public static final int async = 2131165223;
        public static final int blocking = 2131165225;
        public static final int bottom = 2131165226;
        public static final int btn_back = 2131165227;
        public static final int btn_enter = 2131165228;
        public static final int btn_exit = 2131165229;
        public static final int chronometer = 2131165233;
        public static final int end = 2131165242;
        public static final int forever = 2131165245;
        public static final int icon = 2131165248;
        public static final int icon_group = 2131165249;
        public static final int info = 2131165253;
        public static final int italic = 2131165254;
        public static final int layout_privacy_title = 2131165255;
        public static final int layout_terms_title = 2131165256;
        public static final int layout_to_do = 2131165257;
        public static final int line = 2131165282;
        public static final int line1 = 2131165283;
        public static final int line3 = 2131165284;
        public static final int none = 2131165291;
        public static final int normal = 2131165292;
        public static final int notification_background = 2131165293;
        public static final int notification_main_column = 2131165294;
        public static final int notification_main_column_container = 2131165295;
        public static final int right_icon = 2131165300;
        public static final int right_side = 2131165301;
        public static final int tag_transition_group = 2131165329;
        public static final int text = 2131165330;
        public static final int text2 = 2131165331;
        public static final int text_privacy_title = 2131165334;
        public static final int time = 2131165335;
        public static final int title = 2131165336;
        public static final int top = 2131165339;
        public static final int tv_note = 2131165484;
        public static final int tv_privacy_tips = 2131165485;
        public static final int web_view_container = 2131165490;
    }

    public static final class LayoutIds {
        public static final int activity_privacy_policy = 2131296282;
        public static final int activity_terms = 2131296283;
        public static final int dialog_privacy = 2131296285;
        public static final int notification_action = 2131296289;
        public static final int notification_action_tombstone = 2131296290;
        public static final int notification_template_custom_big = 2131296291;
        public static final int notification_template_icon_group = 2131296292;
        public static final int notification_template_part_chronometer = 2131296293;
        public static final int notification_template_part_time = 2131296294;
    }

    public static final class StringIds {
        public static final int app_name = 2131492893;
        public static final int confirmed = 2131492933;
        public static final int opt_privacy = 2131492934;
        public static final int opt_terms = 2131492935;
        public static final int privacy_agree = 2131492936;
        public static final int privacy_exit = 2131492937;
        public static final int privacy_tips = 2131492938;
        public static final int privacy_tips_key1 = 2131492939;
        public static final int privacy_tips_key2 = 2131492940;
        public static final int status_bar_notification_info_overflow = 2131492942;
        public static final int users_note = 2131492981;
    }

    public static final class StyleIds {
        public static final int AppTheme = 2131558409;
        public static final int PrivacyThemeDialog = 2131558583;
        public static final int TextAppearance_Compat_Notification = 2131558646;
        public static final int TextAppearance_Compat_Notification_Info = 2131558647;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558648;
        public static final int TextAppearance_Compat_Notification_Time = 2131558649;
        public static final int TextAppearance_Compat_Notification_Title = 2131558650;
        public static final int Widget_Compat_NotificationActionContainer = 2131558759;
        public static final int Widget_Compat_NotificationActionText = 2131558760;
    }

}
