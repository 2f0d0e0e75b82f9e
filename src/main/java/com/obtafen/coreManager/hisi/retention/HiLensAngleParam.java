/*
 * Lens angle choices Wide, Medium and Narrow; default CLASS retention.
 */
package com.obtafen.coreManager.hisi.retention;

public @interface HiLensAngleParam {
    String Wide = "Wide";
    String Medium = "Medium";
    String Narrow = "Narrow";
}
