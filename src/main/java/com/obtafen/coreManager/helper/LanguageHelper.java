/*
 * Looks up string resources in the locale chosen by the user setting instead of the device locale,
 * and also reads, switches and formats with locales. The ByLocale lookups fetch this app's
 * Resources through the package manager and set their locale to CameraUserManager's setting before
 * reading the id. getString and getStringArray do the same with the context held by ContextHolder.
 * Failed lookups give an empty string or null instead of throwing. getSettingLocalCovert maps a
 * stored key to a Locale.
 */
package com.obtafen.coreManager.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.fastdev.ContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LanguageHelper {

    public static final String TAG = "LanguageHelper";
    public static final String ERROR_LABEL = "";
    /**
     * Read once when the class loads, so ContextHolder must already hold a context by then.
     */
    private static final String APPNAME = ContextHolder.getContext().getPackageName();


    public static String getStringByLocale(Context context, int id) {
        // The setting locale is applied again on every call, so a changed setting takes effect on
        // the next lookup.
        final Resources ApiExplorerDemo = getApplicationResource(context.getApplicationContext().getPackageManager(), APPNAME, CameraUserManager.getDefault().getSettingLocale());
        if (ApiExplorerDemo == null) {
            return ERROR_LABEL;
        }
        // An unknown id lands in the catch and yields the empty label.
        try {
            return ApiExplorerDemo.getString(id);
        } catch (final Exception e) {
        }
        return ERROR_LABEL;
    }

    public static String[] getStringArrayByLocale(Context context, int id) {
        final Resources ApiExplorerDemo = getApplicationResource(context.getApplicationContext().getPackageManager(), APPNAME, CameraUserManager.getDefault().getSettingLocale());
        if (ApiExplorerDemo == null) {
            return null;
        }
        try {
            // Here failures give null, so callers must check the result before use.
            return ApiExplorerDemo.getStringArray(id);
        } catch (final Exception e) {
        }
        return null;
    }

    public static String getString(int id) {
        return getStringByLocale(ContextHolder.getContext(), id);
    }

    public static String[] getStringArray(int id) {
        return getStringArrayByLocale(ContextHolder.getContext(), id);
    }

    /**
     * Returns resources of a different application
     *
     * @param appManager  An instance of the application package manager
     * @param packageName Package name of the application
     * @param locale      Locale
     * @return  the resources of a different application
     */
    public static Resources getApplicationResource(final PackageManager appManager, final String packageName, Locale locale) {
        Resources appResource = null;
        try {
            // An unknown package name leaves the result null, which the lookup methods above turn
            // into their fallback.
            appResource = appManager.getResourcesForApplication(packageName);
            updateResource(appResource, locale);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return appResource;
    }

    private static void updateResource(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // The Configuration is changed in place and passed back. Passing null for the display
        // metrics keeps the current metrics.
        resources.updateConfiguration(config, null);
    }


    public static Locale getLocal(Context context) {

        Locale myLocale = null;
        Resources res = context.getResources();
        /**
         * multi language setting
         */
        if (android.os.Build.VERSION.SDK_INT > 24) {
            myLocale = res.getConfiguration().getLocales().get(0);
        } else {
            myLocale = res.getConfiguration().locale;
        }
        myLocale.getLanguage();

        return myLocale;
    }


    /**
     * 切换语言
     */
    public static void switchLanguage(Context context, Locale local) {
        // 本地语言设置
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The locale is set on the context's Resources and applied together with their current
        // display metrics.
        config.locale = local;
        resources.updateConfiguration(config, metrics);
    }


    public static String formatLocaleString(Context context, long realTime, String format) {
        Locale locale = null;

        // Falls back to the JVM default locale if the context reports none.
        if (LanguageHelper.getLocal(context) != null)
            locale = LanguageHelper.getLocal(context);
        else
            locale = Locale.getDefault();

        // realTime is in milliseconds since the epoch. Month and day names in the pattern come out
        // in the chosen locale.
        SimpleDateFormat myFmt = new SimpleDateFormat(format, locale);
        return myFmt.format(new Date(realTime));
    }

    public static Locale getSettingLocalCovert(String key) {
        Locale mLocale = Locale.US;
        // Each locale is reached by its two-letter code or by its paired label. For example, "de"
        // and its label both give Locale.GERMANY, and any unknown key falls back to Locale.US. A
        // null key throws, because a switch on a String calls hashCode.
        switch (key) {
            case "ja":
            case "日本":
                mLocale = Locale.JAPAN;
                break;
            case "zh":
            case "中文":
                mLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "en":
            case "英语":
                mLocale = Locale.US;
                break;

            case "de":
            case "德国":
                mLocale = Locale.GERMANY;
                break;
            case "fr":
            case "法国":
                mLocale = Locale.FRANCE;
                break;
            case "it":
            case "意大利":
                mLocale = Locale.ITALY;
                break;
            case "es":
            case "西班牙":
                // Spanish is built by hand from language "es" and country "ES", since Locale has
                // no constant for it.
                mLocale = new Locale("es", "ES");
                break;
            default:
                mLocale = Locale.US;
                break;
        }
        return mLocale;
    }
}
