/*
 * One option entry: normal and light icon ids, defaulting to 0, plus its parameter string.
 */
package com.obtafen.coreManager.dataModel

class ECModel {
    var normal_icon = 0
    var light_icon = 0
    var param: String? = null
}
