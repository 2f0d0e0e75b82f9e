/*
 * Scene choices as strings; unlike the other sets, Auto here is mixed-case "Auto", and nightview
 * holds "night view" with a space.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiSceneParam {
    String Auto = "Auto";
    String Person = "Person";
    String Scenery = "Scenery";
    String nightview = "night view";
    String Defogging = "Defogging";
    String Underwater = "Underwater";
}
