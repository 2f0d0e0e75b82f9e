/*
 * A choice in a selectable parameter list, which starts out unselected.
 */
package com.obtafen.coreManager.dataModel

class ParamItem {

    //原始数据
    var paramName: String? = null
    //显示数据
    var paramNameAlias: String? = null
    //是否被选中
    var isSelect: Boolean = false
}
