/*
 * Source-only StringDef naming push channels by string, so lint checks the values passed where it
 * is applied.
 */
package com.obtafen.serviceApi;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({PushSupportName.Umeng, PushSupportName.FCM})
@Retention(RetentionPolicy.SOURCE)
public @interface PushSupportName {
    String Umeng = "Umeng";
    String FCM = "FCM";
}
