/*
 * Lower-case start and stop command words, equal in text to the Hi3559RecordCmd values.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559PhotoCmd {
    String PHOTO_CMD_START = "start";
    String PHOTO_CMD_STOP = "stop";
}
