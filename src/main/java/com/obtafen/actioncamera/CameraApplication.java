/*
 * Sets up app-wide services when the process starts and reacts to account events reported by the
 * network layer. onCreate picks the server base URL, falling back to a global host when the
 * country lookup yields none. It then initializes networking, notifications and push. The two
 * callbacks registered with RetrofitManager either send the user back to login or show a dialog
 * saying the account was signed in elsewhere.
 */
package com.obtafen.actioncamera;

import android.text.TextUtils;

import com.obtafen.actioncamera.push.MessageCenterManager;
import com.obtafen.actioncamera.push.UmengPushManager;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.message.MessageListActivity;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCameraApplication;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.notifycation.AppNotificationHelper;
import com.obtafen.coreManager.retrofit.RetrofitManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.elbelix.victure.VictureBuildLoader;

public class CameraApplication extends BaseCameraApplication implements RetrofitManager.ApiCodeFilterCallback {

    @Override
    public void onCreate() {
        super.onCreate();
        VictureBuildLoader.getInstance().init(MainActivity.class, LoginActivity.class);

        String healthTrackerServerBaseUrl = CameraUserManager.getDefault().getCountryNodeServerBaseWebUrl(SystemUtil.GetCountryZipCode(this));
        // A null or empty node URL for the device's country code falls back to the theme's global
        // host.
        if(TextUtils.isEmpty(healthTrackerServerBaseUrl)){
            healthTrackerServerBaseUrl = ThemeBuilder.Companion.getInstance().getGlobalBaseHost();
        }
        // This instance is passed as the filter callback, so onCheckTokenExpired and
        // onAccountOtherLogin are invoked through RetrofitManager.
        RetrofitManager.getInstance().init(healthTrackerServerBaseUrl).setApiCodeFilterCallback(this);
        AppNotificationHelper.getInstance().init(this)
                .setMainIntent(MainActivity.class)
                .setDetailIntent(MessageListActivity.class)//这个是详情页
                .setDefaultPendingIntent(MessageListActivity.class)
                .setNotifycationIcon(R.mipmap.ic_app_icon,R.mipmap.ic_app_icon);
        UmengPushManager.getInstance().initSDKRegistush(this, false, null);
    }

    @Override
    public void onCheckTokenExpired() {
        CameraUserManager uc = CameraUserManager.getDefault();
        uc.reLogin(LoginActivity.class);
    }

    @Override
    public void onAccountOtherLogin() {
        MessageCenterManager.getInstance().showAccountOtherLoginDialog(null,null,null,0l,true);
    }
}
