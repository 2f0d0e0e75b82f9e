/*
 * Lower-case photo type words; PHOTO_TYPE_TIME holds "timer", not "time", so use the value as it
 * stands.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559PhotoType {
    String PHOTO_TYPE_PHOTO = "photo";
    String PHOTO_TYPE_TIME = "timer";
    String PHOTO_TYPE_BURST = "burst";
    String PHOTO_TYPE_LAPSE = "lapse";
}
