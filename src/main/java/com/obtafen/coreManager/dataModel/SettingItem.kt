/*
 * Describes one settings menu entry: its name and alias, its current value and that value's alias,
 * the lists of option values and their aliases, and switch and enabled flags that both default to
 * false.
 */
package com.obtafen.coreManager.dataModel

/** desc key_value object  */
class SettingItem {
    var settingMenuName: String? = null
    var settingMenuAliasName: String? = null
    var curparm: String? = null // 原始的名称
    var curparmAlias: String? = null // 显示的别名
    var settingParams: List<String>? = null
    var settingParamNameAliasList: List<String>? = null
    /* 是否可能开关类型的 */
    var isSwitchType: Boolean = false

    //是否可用和不可用 (用于UI显示)
    var isEnable: Boolean = false
}
