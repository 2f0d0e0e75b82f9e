/*
 * Keeps device-level app state behind one lazily created singleton reached through getInstance.
 * The comm-setting scroll guide flag is persisted in SharedPreferences, so it survives restarts.
 * The SD-card flag lives only in memory and is lost with the process. init currently does nothing.
 */
package com.obtafen.coreManager.devicemanager;

import android.content.Context;

import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.SharedPreferencesHelper;
import com.tencent.mmkv.MMKV;

public class DevManager implements IDevManager {
    private static String TAG = "DevManager";
    /**
     * Starts false on every process start until updateSDCard is called; nothing persists it.
     */
    private boolean haveSDCard = false;

    private Context context = ContextHolder.getContext();
    private IDevConnectManager devConnectManager = DevConnectManager.Companion.getInstance();
    private MMKV mmkv = MMKV.defaultMMKV();

    public static IDevManager getInstance() {
        return DeviceHolder.INSTANCE;
    }

    @Override
    public boolean guideCommSettingUpDownScroll() {
        // Reads the same key that haveGuidedCommSettingUpDownScroll writes; returns false until
        // that method has run once.
        return SharedPreferencesHelper.getBooleanValuewithField(context, "GuidedCommSettingUpDownScroll", false);
    }

    @Override
    public void haveGuidedCommSettingUpDownScroll() {
        SharedPreferencesHelper.savefieldtoSharePre(context, "GuidedCommSettingUpDownScroll", true);
    }

    @Override
    public void init() {
    }

    @Override
    public void updateSDCard(boolean b) {
        haveSDCard = b;
    }

    @Override
    public boolean haveSDCard() {
        return haveSDCard;
    }

    /**
     * The nested holder class is initialised by the JVM on the first getInstance call, giving one
     * lazily built, thread-safe instance without explicit locking.
     */
    private static class DeviceHolder {
        private static final IDevManager INSTANCE = new DevManager();
    }
}
