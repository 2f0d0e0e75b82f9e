/*
 * Lower-case start and stop words for recording, equal in text to the Hi3559PhotoCmd values.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559RecordCmd{
    String START = "start";
    String STOP = "stop";
}
