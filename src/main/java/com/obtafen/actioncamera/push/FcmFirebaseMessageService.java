/*
 * Receives Firebase Cloud Messaging pushes and turns their data payload into user-facing
 * notifications or dialogs. An incoming message is logged, checked against the user's notification
 * setting, and dispatched on its numeric "code" key to the MessageCenterManager singleton. Codes
 * 2000, 2008, 2011, 2017, 2018 and 2019 have their own handling, and every other code falls back
 * to a default notification built from the message itself. Code 2018 also asks
 * ServiceCoreApiManager to reload warranty data. Any exception inside the dispatch is caught and
 * printed, so a bad payload produces no notification.
 */
package com.obtafen.actioncamera.push;

import android.content.Context;
import android.util.Log;

import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.GsonHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class FcmFirebaseMessageService extends FirebaseMessagingService {
        private String TAG = FcmFirebaseMessageService.class.getSimpleName();

    /**
     * Disposed in onDestroy when it is not null.
     */
    Disposable pushToken_disposable = null;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "FCM 消息服务已开启");

    }

    @Override
    public void onNewToken(String token) {
        // A refreshed token is only logged here. Nothing is registered with a server.
        Log.i(TAG, "onNewToken 获取到谷歌到token"+" FCM get Token : " +token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> map = remoteMessage.getData();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Log.i(TAG, "FCM Message key : " + key + " Value : " + value);
         }

        Log.i(TAG, "FCM onMessageReceived remoteMessage : " + GsonHelper.toJsonString(remoteMessage));

        // When the user has turned push notifications off, the message is still logged above but
        // nothing is shown.
        if (!CameraUserManager.getDefault().isOpenNotifycationPush()) {
            return;
        }
        Context context = ContextHolder.getContext();
        try {
            if (map.containsKey("code")) {

                // A missing or non-numeric "code" value throws NumberFormatException, which the
                // catch below swallows, so nothing is displayed.
                int action = Integer.parseInt(map.get("code"));

                switch (action) {
                    case 2000:
                        // A "msg" key gives a system notification with that text. Without it the
                        // default FCM rendering is used.
                        if ((remoteMessage.getData().containsKey("msg"))) {
                            String msg = remoteMessage.getData().get("msg");
                            MessageCenterManager.getInstance().showSystemNotification(msg);
                        }
                        else {
                            MessageCenterManager.getInstance().showFCMDefaultMessage(remoteMessage);
                        }
                        break;
                    case 2008:


                        String feed_type_name = map.get("feed_type_name");
                        String content = map.get("content");
                        String feedback_status = map.get("feedback_status");
                        String pro_model = map.get("pro_model");

                        // feedback_status must parse as an int. If it is missing or malformed, the
                        // exception skips the notification entirely.
                        int feedback_status_i = Integer.parseInt(feedback_status);
                        MessageCenterManager.getInstance().showFeedbackNotification(feed_type_name, content, feedback_status_i, pro_model);

                        break;

                    case 2011:


                        // The FCM payload carries no device details, so null brand and model and a
                        // zero login time make the dialog use its generic "logged in on another
                        // phone" text. Passing false lets the manager choose between a dialog and
                        // a notification according to whether the app is alive.
                        MessageCenterManager.getInstance().showAccountOtherLoginDialog(null, null, null, 0,
                                false);
                        break;

                    case 2018:

                            String status = map.get("status");
                            String user_account = map.get("user_account");
                            String product_line = map.get("product_line");
                            String product_name = map.get("product_name");
                            String apply_id = map.get("apply_id");

                            MessageCenterManager.getInstance().showWarrantyReviewNotification(status,product_name);
                        // After notifying, the warranty data is fetched again with a null
                        // callback.
                        ServiceCoreApiManager.getInstance().getWarranty(null);


                        break;
                    case 2019:

                            String status2 = map.get("status");
                            String product_name2 = map.get("product_name");
                            MessageCenterManager.getInstance().showFreeRtyNotification(status2,product_name2);

                        break;
                    case 2017:

                        // All three keys uri, msg and title must be present. If any is missing,
                        // the message falls back to the default rendering.
                        if ((remoteMessage.getData().containsKey("uri"))
                                && (remoteMessage.getData().containsKey("msg"))
                                && (remoteMessage.getData().containsKey("title"))
                        ) {
                            String uri = remoteMessage.getData().get("uri");
                            String title = remoteMessage.getData().get("title");
                            String msg = remoteMessage.getData().get("msg");
                            MessageCenterManager.getInstance().showMessageWithUri(title, msg,uri);
                        } else {
                            MessageCenterManager.getInstance().showFCMDefaultMessage(remoteMessage);
                        }
                        break;
                    default:


                        MessageCenterManager.getInstance().showFCMDefaultMessage(remoteMessage);
                        break;

                }
            } else {
                MessageCenterManager.getInstance().showFCMDefaultMessage(remoteMessage);
            }


        } catch (Exception e) {
             e.printStackTrace();
        }



    }

    @Override
    public void onDeletedMessages() {
            super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String string) {
            super.onMessageSent(string);
    }

    @Override
    public void onSendError(String string, Exception e) {
            super.onSendError(string, e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the field starts as null.
        if (null != pushToken_disposable) {
            pushToken_disposable.dispose();
        }

    }

}
