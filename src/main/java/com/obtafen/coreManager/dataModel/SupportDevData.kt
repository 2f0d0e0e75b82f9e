/*
 * A supported device with a name, a picture resource id and a selection flag that starts false.
 */
package com.obtafen.coreManager.dataModel

class SupportDevData(val devName: String, val devPic: Int) {
    var isSelect: Boolean = false
}
