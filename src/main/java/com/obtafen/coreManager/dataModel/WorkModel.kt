/*
 * One work mode option: normal and light icon ids, plus its parameter and alias.
 */
package com.obtafen.coreManager.dataModel

class WorkModel {
    var normal_icon = 0
    var light_icon = 0
    var param: String? = null
    var alias: String? = null
}
