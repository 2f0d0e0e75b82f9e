/*
 * SD card status as digit strings "0" to "4", a numeric form separate from the HiSDState words.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiSDStatus {
    String none = "0";
    String haveSD = "1";
    String Unmount = "2";
    String onlyRead = "3";
    String unPart = "4";
}
