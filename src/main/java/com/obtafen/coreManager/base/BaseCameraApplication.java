/*
 * Application base class that sets up shared services once in onCreate: UserManager, MMKV logging
 * and error handling, DevManager, the Facebook SDK and the file downloader. It then records
 * whether this is the first run. It reapplies the user's chosen locale on every configuration
 * change, keeps the font scale at 1, and sends MMKV's own logs to Logcat.
 */
package com.obtafen.coreManager.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.fileDownloadManager.FileDownloaderHelper;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.talbelia.fastdev.base.BaseApplication;
import com.talbelia.fastdev.utils.RunGuideUtil;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVContentChangeNotification;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public class BaseCameraApplication extends BaseApplication implements MMKVHandler, MMKVContentChangeNotification {
    private String  TAG = "BaseCameraApplication";
    /**
     * Set only once in onCreate and read through isFistRuning().
     */
    boolean isFistRuning = false;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A system configuration change, such as a new system locale, would otherwise replace the
        // language the user picked in the app.
        LanguageHelper.switchLanguage(this, CameraUserManager.getDefault().getSettingLocale());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the other services are set up, right after super.onCreate.
        UserManager.init(new UserManager.Builder().withContext(getContext()).build());

        MMKV.setLogLevel(MMKVLogLevel.LevelInfo);
        // Registering the handler makes MMKV call back into this class for log output and for CRC
        // and file-length errors.
        MMKV.registerHandler(this);
        MMKV.registerContentChangeNotify(this);
        DevManager.getInstance().init();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        FileDownloaderHelper.initFileDownloader(this);
        //获取安装app来的首次启动状态
        isFistRuning = RunGuideUtil.isFirstRunNewProgram(this);

    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Keeps text at normal size whatever font size the system uses. updateConfiguration runs
        // only when the scale differs from 1, so later calls skip that work.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //0.85 small size, 1 normal size, 1,15 big etc
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onContentChangedByOuterProcess(String mmapID) {
        Log.i(TAG, "content changed: " + mmapID);
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        // Both MMKV integrity failures return OnErrorRecover, which asks MMKV to keep what data it
        // can instead of discarding the file.
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        String log = "<" + file + ":" + line + "::" + function + "> " + message;

        switch (level) {
            case LevelDebug:
                Log.d(TAG, "redirect logging MMKV: " + log);
                break;
            case LevelInfo:
                Log.i(TAG, "redirect logging MMKV: " + log);
                break;
            case LevelWarning:
                Log.w(TAG, "redirect logging MMKV: " + log);
                break;
            case LevelError:
                Log.e(TAG, "redirect logging MMKV: " + log);
                break;
            // LevelNone is still printed, at error level.
            case LevelNone:
                Log.e(TAG, "redirect logging MMKV: " + log);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean wantLogRedirecting() {
        // Returning true sends MMKV's log output to mmkvLog above.
        return true;
    }
    public boolean isFistRuning(){
        return isFistRuning;
    }

}
