package com.talbelia.fastdev.utils;

import android.app.Activity;
import android.view.View;

/**
 * Switches the status bar icons and text between dark and light.
 */
public class BarModeColorUtils {
    private BarModeColorUtils() {
    }

    /**
     * @param useDark true for dark icons/text (on a light bar), false for light ones
     */
    public static void setStatusTextColor(boolean useDark, Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write, so flags like the fullscreen layout flags set elsewhere are kept.
        int flags = decorView.getSystemUiVisibility();
        if (useDark) {
            // The light-status-bar flag gives dark icons; it has an effect from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
