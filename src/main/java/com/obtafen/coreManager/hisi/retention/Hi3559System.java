/*
 * System menu strings; no Retention annotation, so CLASS retention applies.
 */
package com.obtafen.coreManager.hisi.retention;

public @interface Hi3559System {
    String work_mode_System = "System";

    String menu_Rotate = "Rotate";
    String menu_Light_Frequency = "Light Frequency";
}
