package com.renratec.download;

/** The rules by which an ad's download is told apart: an ad's own model, its link mode and its style. */
final class AdTypeChecker {
    /** The ad's settings turn off the message that its download has started. */
    static boolean isHintDisabled(AppConfig settings) {
        return settings.getInt("download_hint_disabled", 0) == 1;
    }

    /** The download model is an ad's own (ReportRecord) and marked as an ad. */
    static boolean isAdTask(TaskInfo model) {
        return model instanceof ReportRecord && model.isForeground();
    }

    /** Link mode 1: an installed app is opened (by its deep link, else by its launcher) instead of downloaded. */
    static boolean isAdType(int linkMode) {
        return linkMode == 1;
    }

    /** Style 2: an installed app's ad still downloads on the mobile network. */
    static boolean isStyleSpecial(int style) {
        return style == 2;
    }

    static boolean isStyleOneOrTwo(int style) {
        return style == 1 || style == 2;
    }
}
