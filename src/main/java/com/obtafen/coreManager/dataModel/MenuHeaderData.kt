package com.obtafen.coreManager.dataModel

class MenuHeaderData {
    /** menu resource  */
    var menuResId: Int = 0
    /**
     * Resource id shown when the menu is in its on state.
     */
    var menuOnResId: Int = 0
    /** menu can be focused  */
    var canFocus: Boolean = false

    var menuName: String = ""
}
