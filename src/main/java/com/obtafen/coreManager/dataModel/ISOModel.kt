/*
 * One ISO choice: normal and light icon ids, defaulting to 0, and its parameter.
 */
package com.obtafen.coreManager.dataModel

class ISOModel {
    var normal_icon = 0
    var light_icon = 0
    var param: String? = null
}
