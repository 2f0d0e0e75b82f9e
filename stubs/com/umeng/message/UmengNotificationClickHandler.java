// Stand-in for Umeng push (com.umeng.umsdk:push, not served from Maven Central): acts on a tapped
// push notification according to its "after_open" field.
package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UmengNotificationClickHandler {

    /** Entry point for a tapped notification. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.NOTIFICATION_GO_URL.equals(msg.after_open)) {
            openUrl(context, msg);
        } else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(msg.after_open)) {
            openActivity(context, msg);
        } else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putExtras(intent, msg);
        context.startActivity(intent);
    }

    public void openUrl(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openActivity(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), msg.activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putExtras(intent, msg);
        context.startActivity(intent);
    }

    /** For "go_custom" messages; the app decides what to do. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    private static void putExtras(Intent intent, UMessage msg) {
        for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }
}
