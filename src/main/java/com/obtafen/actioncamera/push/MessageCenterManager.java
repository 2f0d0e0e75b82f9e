/*
 * Builds the localized title and body for each kind of push message and shows them through
 * AppNotificationHelper, or through OtherLoginDialog for account-login alerts. Both push paths,
 * FCM and Umeng, call it through one lazily created singleton whose context is taken from
 * ContextHolder when it is built. Each show method works on its own arguments, and the context is
 * the only state they share.
 */
package com.obtafen.actioncamera.push;

import android.content.Context;
import android.text.TextUtils;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.dialogFactory.OtherLoginDialog;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.notifycation.AppNotificationHelper;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.utils.AppInfoUtil;
import com.talbelia.fastdev.utils.SystemUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.umeng.message.entity.UMessage;

public class MessageCenterManager {

    private Context context;

    public MessageCenterManager() {
        context = ContextHolder.getContext();
    }

    private static class MessageCenterManagerHolder {
        private static final MessageCenterManager INSTANCE = new MessageCenterManager();
    }

    /**
     * The holder class is loaded on the first call, which creates the single instance then, with
     * no explicit locking.
     */
    public static MessageCenterManager getInstance() {
        return MessageCenterManagerHolder.INSTANCE;
    }




    /**
     * Status "1" gives the approved text and "2" the not-passed text. Any other value gives the
     * literal "unknown". For status "1" and product "X" the body is you_applied + " X " +
     * approved_click_view. A null status makes the String switch throw NullPointerException.
     */
    public void showWarrantyReviewNotification(String push_status, String push_product_name) {
        String title = context.getString(R.string.extended_warranty_review);

        String you_applied = context.getString(R.string.you_applied);

        String approved_click_view = context.getString(R.string.approved_click_view);
        String not_pass_review = context.getString(R.string.un_pass_review);


        String content = "";
        String status = push_status;
        String product_name = push_product_name;

        switch (status) {
            default:
                content = "unknown";
                break;
            case "1":
                content = you_applied + " " + product_name + " " + approved_click_view;
                break;
            case "2":
                content = you_applied + " " + product_name + " " + not_pass_review;
                break;

        }

        AppNotificationHelper.getInstance().showNotification(context, title, content);
    }

    /**
     * Same status mapping as the warranty review, but under the free-trial title.
     */
    public void showFreeRtyNotification(String push_status, String push_product_name) {
        String title = context.getString(R.string.msg_title_free_try);

        String you_applied = context.getString(R.string.you_applied);

        String approved_click_view = context.getString(R.string.approved_click_view);
        String not_pass_review = context.getString(R.string.un_pass_review);


        String content = "";
        String status = push_status;
        String product_name = push_product_name;

        switch (status) {
            default:
                content = "unknown";
                break;
            case "1":
                content = you_applied + " " + product_name + " " + approved_click_view;
                break;
            case "2":
                content = you_applied + " " + product_name + " " + not_pass_review;
                break;

        }

        AppNotificationHelper.getInstance().showNotification(context, title, content);
    }


    public void showMessageWithUri(String push_title, String push_msg, String push_uri) {
        String title = push_title;

        // The link is appended on its own line under the message, for example "Hi" and "u" become
        // "Hi\nu".
        String content = push_msg + "\n" + push_uri;

         AppNotificationHelper.getInstance().showNotification(context, title, content);
    }


    /**
     * The body is built from whatever details are present, and writed records whether any were
     * added. If neither brand/model nor a login time is present, a generic sentence is used.
     */
    public void showAccountOtherLoginDialog(String push_device_type, String push_phone_brand, String push_phone_model, long push_login_time,
                                            boolean isOnTop) {

        String title = LanguageHelper.getString(R.string.msg_txt_accout_login_remind);

        StringBuilder content = new StringBuilder();

        // 其中一个解析好
        boolean writed = false;
        String phone_brand = push_phone_brand;
        String phone_model = push_phone_model;

        if (!TextUtils.isEmpty(phone_brand) && !TextUtils.isEmpty(phone_model)) {
            // Brand and model are joined with no separator between them.
            String brand_model = phone_brand + phone_model;
            writed = true;
            content.append(LanguageHelper.getString(R.string.msg_txt_your_accout_is_already));
            content.append(" ").append(brand_model).append(LanguageHelper.getString(R.string.login));

        }

        long login_time = push_login_time;
        if (login_time > 0) {
            writed = true;

            // login_time arrives in seconds and is scaled to milliseconds for formatting, so 60
            // becomes 60000.
            String login_time_s = LanguageHelper.formatLocaleString(context, login_time * 1000, "yyyy-MM-dd HH:mm");

            content.append(" ").append(LanguageHelper.getString(R.string.msg_txt_login_time)).append(": ").append(login_time_s);

        }

        if (!writed) {
            content.append(LanguageHelper.getString(R.string.msg_txt_your_accout_is_already));
            content.append(" ").append(LanguageHelper.getString(R.string.msg_txt_login_on_otherphone));
        }

        String out_info = content.toString();
        // isOnTop forces the dialog. Otherwise the dialog is shown only while the app process is
        // alive, and a system notification is used when it is not.
        if (isOnTop) {
            OtherLoginDialog.getInstance().showOtherLoginDialog(title, out_info);
        } else {

           if (SystemUtils.isAppAlive(context,AppInfoUtil.getPackageName(context))){

               OtherLoginDialog.getInstance().showOtherLoginDialog(title, out_info);
           }else {
               AppNotificationHelper.getInstance().showNotification(context, title, out_info);

           }



        }


    }


    /**
     * @param push_feed_type_name  反馈问题类型
     * @param push_content         描述
     * @param push_feedback_status 处理状态：1、被接收
     * @param push_pro_model       产品类型
     */
    public void showFeedbackNotification(String push_feed_type_name, String push_content, int push_feedback_status, String push_pro_model) {

        String title = LanguageHelper.getString(R.string.msg_text_feedback) + " " + push_pro_model + " " + LanguageHelper.getString(R.string.msg_text_question_reply) + ":";
        String content = "";
        int feedback_status = push_feedback_status;

        // Status 1 replaces the server text with a localized "received, being handled" string. Any
        // other status shows push_content as sent.
        if (feedback_status == 1) {
            content = LanguageHelper.getString(R.string.msg_text_received_handleing);
        } else {
            content = push_content;
        }

        AppNotificationHelper.getInstance().showNotification(context, title, content);

    }

    public void showSystemNotification(String push_msg) {


        String title = LanguageHelper.getString(R.string.msg_title_system_notification);

        String content = push_msg;


        AppNotificationHelper.getInstance().showNotification(context, title, content);
    }

    /**
     * The title is always uMessage.title. A "msg" entry in extra takes the place of the plain text
     * body when present.
     */
    public void showUmengDefaultMessage(UMessage uMessage) {
        String title = "";
        String content = "";
        if (null != uMessage.extra) {
            if (uMessage.extra.containsKey("msg")) {
                title = uMessage.title;
                content = uMessage.extra.get("msg");
            } else {
                title = uMessage.title;
                content = uMessage.text;
            }
        } else {
            title = uMessage.title;
            content = uMessage.text;
        }

        AppNotificationHelper.getInstance().showNotification(context, title, content);
    }

    public void showFCMDefaultMessage(RemoteMessage remoteMessage) {
        String title = "";
        String content = "";
        // Starts from the notification block if the message has one. Otherwise title and content
        // stay empty strings.
        if (null != remoteMessage.getNotification()) {
            title = remoteMessage.getNotification().getTitle();
            content = remoteMessage.getNotification().getBody();
        }

        if (null != remoteMessage.getData()) {

            // Data keys win over the notification block: "msg" replaces the body and
            // "feed_type_name" replaces the title.
            if (remoteMessage.getData().containsKey("msg")) {

                content = remoteMessage.getData().get("msg");


            }

            if (remoteMessage.getData().containsKey("feed_type_name")) {

                title = remoteMessage.getData().get("feed_type_name");


            }
        }

        AppNotificationHelper.getInstance().showNotification(context, title, content);
    }



}
