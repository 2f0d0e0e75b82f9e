// Stand-in for the iCatch sample app's helpers (not served): time formatting for the video player.
package icatch;

import java.util.Locale;

public class ConvertTools {
    /** 75 -> "01:15"; an hour or more -> "1:02:03". */
    public static String secondsToMinuteOrHours(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
