/*
 * Numbers the push channels 1 to 5 as a source-only IntDef; userPutPushToken takes one of these to
 * say which channel a token belongs to.
 */
package com.obtafen.serviceApi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//eg. pushType
@IntDef({PushSupportType.Jpush, PushSupportType.FCM, PushSupportType.APNS,PushSupportType.getui,PushSupportType.umeng})
@Retention(RetentionPolicy.SOURCE)
public @interface PushSupportType {
    int Jpush = 1;
    int FCM = 2;
    int APNS = 3;
    int getui = 4;
    int umeng = 5;
}
