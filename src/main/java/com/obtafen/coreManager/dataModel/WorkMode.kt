/*
 * A work mode with a raw name, a display alias and a selection flag that can change after
 * construction.
 */
package com.obtafen.coreManager.dataModel

class WorkMode(var name: String, selected: Boolean, // 显示的名称
               var nameAlias: String) {
    var isSelected: Boolean = false

    init {
        this.isSelected = selected
    }

}
