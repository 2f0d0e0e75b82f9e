package com.talbelia.apemancore.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads &lt;meta-data&gt; entries of the application element in the manifest.
 */
public class MetaDataHelper {

    /**
     * The value of the application meta-data with this name as text (numbers and booleans are
     * converted), or null when the entry is missing.
     */
    public static String getMetaDataFromApp(Context context, String key) {
        try {
            // GET_META_DATA is required; without it info.metaData is always null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            // Any value type becomes text, e.g. an integer 10 gives "10" and a boolean true gives
            // "true".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name normally always resolves, so this gives null only in
            // unusual cases.
            e.printStackTrace();
            return null;
        }
    }
}
