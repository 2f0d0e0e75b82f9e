/*
 * AWB choices as strings; the Auto field holds upper-case "AUTO", and two values contain spaces.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiAWBParam {
    String Auto = "AUTO";
    String Daylight = "Daylight";
    String Cloudy = "Cloudy";
    String TungstenLamp = "Tungsten Lamp";
    String FluorescentLight = "Fluorescent Light";
}
