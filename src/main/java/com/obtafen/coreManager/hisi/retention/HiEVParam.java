/*
 * Exposure compensation steps as signed text in half steps from -2 to +2, plus "AUTO"; zero is
 * absent, and positive values carry an explicit plus sign.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiEVParam {
    String Auto = "AUTO";
    String Negative_TWO = "-2";
    String Negative_OneDotFive = "-1.5";
    String Negative_One = "-1";
    String Negative_zeroDotFive = "-0.5";
    String Postive_Two = "+2";
    String Postive_OneDotFive = "+1.5";
    String Postive_One = "+1";
    String Postive_zeroDotFive = "+0.5";
}
