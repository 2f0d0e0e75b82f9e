package com.talbelia.fastdev.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: the launcher activity is started in a fresh task, the live activities are
 * finished and the current process is killed.
 */
public class RebootHelper {
    private RebootHelper() {
    }

    public static void restartApp(Context context) {
        // Without a launch intent nothing is started, but the activities are still finished and
        // the process is still killed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops the old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        ActivityManageHelper.getInstance().finishAllActivity();
        // Killed last, after the start request has been sent.
        Process.killProcess(Process.myPid());
    }
}
