package com.talbelia.fastdev.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells whether this is the first start of the installed version.
 */
public class RunGuideUtil {
    private static final String FILE_NAME = "fastdev_run_guide";
    private static final String KEY_LAST_RUN_VERSION = "lastRunVersionCode";

    private RunGuideUtil() {
    }

    /**
     * True on the first call after an install or an update (the stored version code differs from
     * the running one); the running version code is stored, so later calls return false.
     */
    public static boolean isFirstRunNewProgram(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        int current = AppInfoUtil.getVerCode(context);
        // The default of -1 makes a fresh install count as a first run.
        int last = sp.getInt(KEY_LAST_RUN_VERSION, -1);
        if (last != current) {
            // apply() writes in the background but updates the in-memory value at once, so a
            // second call in the same run already returns false.
            sp.edit().putInt(KEY_LAST_RUN_VERSION, current).apply();
            return true;
        }
        return false;
    }
}
