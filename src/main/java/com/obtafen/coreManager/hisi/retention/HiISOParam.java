/*
 * ISO choices as text: "AUTO" or doubling values from 100 to 1600, so numeric comparison needs
 * parsing first.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiISOParam {
    String Auto = "AUTO";
    String Postive_100 = "100";
    String Postive_200 = "200";
    String Postive_400 = "400";
    String Postive_800 = "800";
    String Postive_1600 = "1600";
}
