/*
 * Holds the option strings for date stamp, encode mode, lens angle and light frequency.
 */
package com.obtafen.coreManager.dataModel

class GeneralSettings {
    var Date_Stamp: List<String>? = null
    var Encode_Mode: List<String>? = null
    var Lens_Angle: List<String>? = null
    var Light_Frequency: List<String>? = null
}
