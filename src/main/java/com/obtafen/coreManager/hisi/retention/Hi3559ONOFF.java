/*
 * The two switch strings, upper-case "ON" and "OFF"; case matters under String.equals.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559ONOFF {
    String ON = "ON";
    String OFF = "OFF";
}
