/*
 * Builds a Context whose resources use the language saved in the user settings. wrap reads the
 * setting, converts it to a Locale through LanguageHelper, and getLanContext creates a
 * configuration context for that locale.
 */
package com.obtafen.coreManager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.talbelia.fastdev.base.BaseApplication;

import java.util.Locale;

public class LanguageContextWrapper extends ContextWrapper {

    public static final String LANG_EN = "en";
    public static final String LANG_HK = "hk";
    public static final String LANG_CN = "cn";

    public LanguageContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        // UserManager is initialised with the application context here, so CameraUserManager can
        // be read on the next line.
        UserManager.init(new UserManager.Builder().withContext(BaseApplication.getContext()).build());
        String value = CameraUserManager.getDefault().getSettingLanguage();

        Locale locale = LanguageHelper.getSettingLocalCovert(value);
        Context ctx = getLanContext(context,locale);

        // Returns a plain ContextWrapper, not a LanguageContextWrapper.
        return new ContextWrapper(ctx);
    }

    private static Context getLanContext(Context context, Locale locale) {

        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();

        // On API 24 and up it also replaces the process-wide default LocaleList, not only this
        // context's configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);

            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            context = context.createConfigurationContext(configuration);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);

        }

        return context;
    }
}
