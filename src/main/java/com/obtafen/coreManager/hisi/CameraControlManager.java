/*
 * Keeps the auto/professional mode separately for each connected device in shared preferences. The
 * key is the alive device's unique flag followed by a fixed suffix, so switching devices switches
 * which stored value is read or written. getInstance returns one lazily created instance, whose
 * context and connection manager are captured when the holder class first loads.
 */
package com.obtafen.coreManager.hisi;

import android.content.Context;

import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.SharedPreferencesHelper;

/**
 * 按设备保存自动/专业模式
 */
public class CameraControlManager {
    private static class CameraControlManagerHolder {
        private static final CameraControlManager INSTANCE = new CameraControlManager();
    }
    private Context context;
    private DevConnectManager devConnectManager;

    public CameraControlManager() {
        context = ContextHolder.getContext();
        devConnectManager = DevConnectManager.Companion.getInstance();
    }
    public static CameraControlManager getInstance() {
        return CameraControlManagerHolder.INSTANCE;
    }
    public void setAutoOrProfession(@AutoOrProfessionType int autoOrProfessionType) {
        String key = devConnectManager.getAliveDevUniqueFlag() + "_autoOrProfessionType";
        SharedPreferencesHelper.saveIntfieldtoSharePre(context, key, autoOrProfessionType);
    }
    @AutoOrProfessionType
    public int getAutoOrProfessionType() {
        String key = devConnectManager.getAliveDevUniqueFlag() + "_autoOrProfessionType";
        // Falls back to AutoType (1) when nothing has been stored yet for the current device.
        return SharedPreferencesHelper.getIntValuewithField(context, key,AutoOrProfessionType.AutoType);
    }
}
