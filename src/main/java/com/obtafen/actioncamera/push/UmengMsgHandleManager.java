/*
 * Dispatches Umeng push messages by their numeric code, mirroring the FCM service's codes. For
 * each known code the custom JSON string is mapped by Gson onto a matching bean, and its fields go
 * to the MessageCenterManager singleton. Unknown codes use the default Umeng rendering. Only code
 * 2000 catches its own parsing errors. In the other cases a parse failure or a null bean throws
 * out to the caller.
 */
package com.obtafen.actioncamera.push;

import android.content.Context;
import android.util.Log;

import com.obtafen.coreManager.push.AccountOtherLoginPushCustomjson;
import com.obtafen.coreManager.push.FeedbackCustomjson;
import com.obtafen.coreManager.push.FreeTryPushCustomjson;
import com.obtafen.coreManager.push.SystemNotificationCustomjson;
import com.obtafen.coreManager.push.SystemPushActivityCustomjson;
import com.obtafen.coreManager.push.WarrantyReviewPushCustomjson;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.GsonHelper;
import com.umeng.message.entity.UMessage;

public class UmengMsgHandleManager {
    private static String TAG = UmengMsgHandleManager.class.getSimpleName();

    private Context context;

    /**
     * The constructor is private, so getInstance is the only way to get an instance. The context
     * is captured once, when the holder class initializes.
     */
    private UmengMsgHandleManager() {
        context = ContextHolder.getContext();
    }

    private static class SingletonHolder {
        private static final UmengMsgHandleManager INSTANCE = new UmengMsgHandleManager();
    }

    public static final UmengMsgHandleManager getInstance() {
        return UmengMsgHandleManager.SingletonHolder.INSTANCE;
    }

    /**
     * msgCode must be a decimal integer string. Otherwise Integer.parseInt throws
     * NumberFormatException before any case runs. The default label comes first but still only
     * handles codes not listed below.
     */
    public void handleUmengMsgCode(String msgCode, UMessage uMessage, String customJson) {

        switch (Integer.parseInt(msgCode)) {
            default:
                MessageCenterManager.getInstance().showUmengDefaultMessage(uMessage);

                break;
            case 2000: {

                SystemNotificationCustomjson systemNotificationCustomjson = null;

                Log.i(TAG,"json : "+ customJson );

                try {
                    // If the JSON fails to parse, or the bean is null, the catch shows the message
                    // in its default form instead.
                    systemNotificationCustomjson = GsonHelper.jsonToBean(customJson, SystemNotificationCustomjson.class);

                    MessageCenterManager.getInstance().showSystemNotification(systemNotificationCustomjson.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                    // 已经将解析对象弄为 文字 串，所以如果出错，就显示基本的 文字
                    MessageCenterManager.getInstance().showUmengDefaultMessage(uMessage);
                }

                break;
            }

            case 2008: {
                // This case has no try block, so malformed JSON ends the call with an exception
                // and shows nothing.
                FeedbackCustomjson feedbackCustomjson = GsonHelper.jsonToBean(customJson, FeedbackCustomjson.class);

                String push_feed_type_name = feedbackCustomjson.getFeed_type_name();
                String push_content = feedbackCustomjson.getContent();
                int push_feedback_status = feedbackCustomjson.getFeedback_status();
                String push_pro_model = feedbackCustomjson.getPro_model();
                MessageCenterManager.getInstance().showFeedbackNotification(push_feed_type_name,push_content,
                        push_feedback_status,push_pro_model);

                break;
            }

            case 2011: {

                AccountOtherLoginPushCustomjson accountOtherLoginPushCustomjson = null;

                Log.i(TAG,"json : "+ customJson );

                accountOtherLoginPushCustomjson = GsonHelper.jsonToBean(customJson, AccountOtherLoginPushCustomjson.class);

                Log.i(TAG,"accountOtherLoginPushCustomjson - " + accountOtherLoginPushCustomjson.toString());

                String push_device_type =accountOtherLoginPushCustomjson.getDevice_type();
                String push_phone_brand = accountOtherLoginPushCustomjson.getPhone_brand();
                String push_phone_model = accountOtherLoginPushCustomjson.getPhone_model();
                long push_login_time = accountOtherLoginPushCustomjson.getLogin_time();

                // Unlike the FCM path, real brand, model and login time are passed. isOnTop is
                // false, so whether the app is alive decides between dialog and notification.
                MessageCenterManager.getInstance().showAccountOtherLoginDialog(push_device_type,
                        push_phone_brand,push_phone_model,push_login_time,false);

                break;
            }

            case 2018: {

                Log.i(TAG,"json : "+ customJson );

                WarrantyReviewPushCustomjson warrantyReviewPushCustomjson = GsonHelper.jsonToBean(customJson, WarrantyReviewPushCustomjson.class);

                Log.i(TAG,"warrantyReviewPushCustomjson: "+warrantyReviewPushCustomjson.toString());

                String push_status = warrantyReviewPushCustomjson.getStatus();
                String push_product_name = warrantyReviewPushCustomjson.getProduct_name();

                MessageCenterManager.getInstance().showWarrantyReviewNotification(push_status,
                        push_product_name);

                // Reloads warranty data after the review result is shown, as the FCM handler does.
                ServiceCoreApiManager.getInstance().getWarranty(null);

                break;
            }

            case 2019: {

                Log.i(TAG,"json : "+ customJson );

                FreeTryPushCustomjson freeTryPushCustomjson = GsonHelper.jsonToBean(customJson, FreeTryPushCustomjson.class);

                Log.i(TAG,"freeTryPushCustomjson : "+freeTryPushCustomjson.toString());

                String push_status = freeTryPushCustomjson.getStatus();
                String push_product_name = freeTryPushCustomjson.getProduct_name();


                MessageCenterManager.getInstance().showFreeRtyNotification(push_status,
                        push_product_name);

                break;
            }

            case 2017: {

                Log.i(TAG,"json : "+ customJson );

                SystemPushActivityCustomjson systemPushActivityCustomjson = GsonHelper.jsonToBean(customJson, SystemPushActivityCustomjson.class);

                Log.i(TAG,"systemPushActivityCustomjson - " + systemPushActivityCustomjson.toString());

                String push_uri = systemPushActivityCustomjson.getUri();
                String push_title=systemPushActivityCustomjson.getTitle();
                String push_msg = systemPushActivityCustomjson.getMsg();

                 // The title, message and uri come from the JSON with no presence check, unlike
                 // the FCM path, which falls back to the default message when a key is missing.
                 MessageCenterManager.getInstance().showMessageWithUri(push_title,push_msg,push_uri);

                break;
            }

        }

    }


}
