/*
 * Sets up the Umeng push SDK and routes what it delivers into the app. initSDKRegistush reads the
 * app key, channel and message secret from the app's manifest metadata and initialises the SDK
 * with them. It then attaches a message handler and a click handler to the PushAgent before
 * calling register(). Notification and custom messages are dropped when the user has turned push
 * off in CameraUserManager. Custom messages carrying a non-empty "code" extra go to
 * UmengMsgHandleManager, and all others go to MessageCenterManager. On successful registration the
 * device token goes to the caller's callback and is stored in the user manager; it is registered
 * with the app's server only for country code "86".
 */
package com.obtafen.actioncamera.push;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.talbelia.apemancore.utils.MetaDataHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 友盟推送 Manager
 */
public class UmengPushManager {
    public static String TAG = "UmengPushManager";

    private UmengPushManager() {
    }

    /**
     * Returns the one shared instance, which is built when the holder class is first loaded, that
     * is, on the first call here.
     */
    public static UmengPushManager getInstance() {
        return UmengPushManagerHolder.INSTANCE;
    }

    private static final class UmengPushManagerHolder {
        public static final UmengPushManager INSTANCE = new UmengPushManager();
    }

    /**
     * isLandscape only switches the SDK's log output on or off. callback may be null; on success
     * the token is then still stored and the server registration below still runs.
     */
    public void initSDKRegistush(final Context context, boolean isLandscape,
                                 final IUmengRegisterCallback callback) {
        Log.i(TAG, "init umeng and register Umeng Push");

        //openLog
        UMConfigure.setLogEnabled(isLandscape);

        // All three values come from meta-data entries in the app manifest; the secret is passed
        // as the push secret to UMConfigure.init.
        String key = MetaDataHelper.getMetaDataFromApp(context, "UMENG_APPKEY");
        String channel = MetaDataHelper.getMetaDataFromApp(context, "UMENG_CHANNEL");
        String message_secret = MetaDataHelper.getMetaDataFromApp(context, "UMENG_MESSAGE_SECRET");

        // The message secret is replaced by asterisks in this log, while key, channel and package
        // name are printed as read.
        Log.i(TAG, "Umeng 注册信息:-------------------" + "\n" +
                "UMENG_KEY: " + key + "\n" +
                "UMENG_CHANNEL_VALUE: " + channel + "\n" +
                "UMENG_Message_Secret: ******" + "\n" +
                "Package name:" + context.getPackageName());

        UMConfigure.init(context, key
                , channel
                , UMConfigure.DEVICE_TYPE_PHONE, message_secret
        );

        // Both handlers are attached to this agent before register() is called at the end, so they
        // are already in place when registration begins.
        final PushAgent mPushAgent = PushAgent.getInstance(context);

        //可选  默认音频
        mPushAgent.setNotificationPlaySound(1);

        // Overrides three SDK callbacks; each one logs the message, and the two message callbacks
        // first check the user's push switch.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // When the user has push turned off, this returns before super, so the SDK's
                // default notification display is skipped and the message is dropped.
                if (!CameraUserManager.getDefault().isOpenNotifycationPush()) {
                    return;
                }
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "-->> umeng dealWithNotificationMessage id=" + msg.message_id + " build_id=" + msg.builder_id
                        + " title=" + msg.title + " text=" + msg.text + " custom=" + msg.custom);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                if (!CameraUserManager.getDefault().isOpenNotifycationPush()) {
                    return;
                }
                if (msg == null) {
                    return;
                }

                // The flag ends true only when extra holds a non-empty "code" value, and true
                // sends the message to the code handler instead of the default display. Example:
                // extra {"code":"", "msg":"hi"} leaves it false, so MessageCenterManager shows the
                // message.
                boolean isNeedShowDefaultDefaultUmengMsg = false;
                Map<String, String> extra = msg.extra;
                String type = msg.display_type;
                String title = msg.title;
                String text = msg.text;
                String content = msg.custom;
                String code = "";
                String msg2 = "";
                String user_account = "";

                if (!extra.isEmpty()) {
                    for (Map.Entry<String, String> entry : extra.entrySet()) {
                        System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    }

                    if (extra.containsKey("code")) {
                        code = extra.get("code");
                        if (!TextUtils.isEmpty(code)) {
                            isNeedShowDefaultDefaultUmengMsg = true;
                        }
                    }

                    if (extra.containsKey("msg")) {
                        msg2 = extra.get("msg");
                    }

                    if (extra.containsKey("user_account")) {
                        user_account = extra.get("user_account");
                    }
                }

                Log.i(TAG, "------ umeng dealWithCustomMessage id = " + msg.message_id + " build_id= " + msg.builder_id + " title= " + msg.title + " text= " + msg.text + " custom= " + msg.custom);

                // Without a code, the message goes to the default presentation; with one, the
                // code, the message and its custom payload go to UmengMsgHandleManager.
                if (!isNeedShowDefaultDefaultUmengMsg) {
                    //use default
                    MessageCenterManager.getInstance().showUmengDefaultMessage(msg);

                } else {
                    // 处理
                    UmengMsgHandleManager.getInstance().handleUmengMsgCode(code, msg, content);
                }
            }

            // No custom notification is built here: the SDK's default is returned after logging,
            // and this path does not check the user's push switch.
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Log.i(TAG, "-->> umeng getNotification id=" + msg.message_id + " build_id=" + msg.builder_id
                        + " title=" + msg.title + " text=" + msg.text + " custom=" + msg.custom);
                return super.getNotification(context, msg);
            }

        };

        //set the messageHandler
        mPushAgent.setMessageHandler(messageHandler);


        //handle notification when user click on notification
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                //当使用自定义打开动作时被点击，回调该方法
            }

            // launchApp, openUrl and openActivity keep the SDK's default behaviour by calling
            // super.
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }
        };

        mPushAgent.setNotificationClickHandler(notificationClickHandler);


        // Captured by the anonymous callback below, so it must stay effectively final.
        UserManager userManager = CameraUserManager.getDefault();
        mPushAgent.register(new IUmengRegisterCallback() {

            // The caller's callback fires first, then the token is saved, and only then does the
            // country check decide on server registration. A caller is therefore told of success
            // even when no server registration follows.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                if (callback != null) {
                    callback.onSuccess(deviceToken);
                }

                userManager.saveUmengToken(deviceToken);
                //校验该服务地区后才根Umeng token注册
                Log.i(TAG, "onSuccess, Umeng - umeng_push_token is " + deviceToken);

                //注册 服务器
                String country = SystemUtil.GetCountryZipCode(context);
                String phone_code = SystemUtil.getUUID(context);
                String zone = SystemUtil.getCurrentTimezone();

                Log.i(TAG, "country:"+country + "  phone_code:"+ phone_code + " zone:"+zone);

                //只有 中国地区的, 才注册
                if (!country.equals("86"))
                    return;

                // Reached only when GetCountryZipCode returns "86"; any other code returns above
                // with the token stored locally but without calling registerUmengPush.
                userManager.registerUmengPush(false, null);
            }

            // Failure is only forwarded to the caller; no token is stored and nothing is retried
            // here.
            @Override
            public void onFailure(String s, String s1) {
                if (callback != null) {
                    callback.onFailure(s, s1);
                }
            }
        });
    }
}
