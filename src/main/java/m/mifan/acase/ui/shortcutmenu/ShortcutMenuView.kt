/*
 * Contract for a shortcut menu: load Items, set or select an item's value by key, show items with
 * a type, hide, attach a cover view and register an event listener.
 */
package m.mifan.acase.ui.shortcutmenu

import android.view.View

interface ShortcutMenuView {

    fun setItems(items: List<Item>)

    fun setItemValue(key: String, value: String)

    fun show(items: List<Item>, type: Int)


    /**
     * @param key 选中的key
     */
    fun selectItem(key: String, value: String)

    fun setItemEventListener(event: ShortcutMenuViewEvent)

    fun hide()

    fun attachCoverView(view: View)

}


const val SHORTCUT_MENU_TYPE_AUTO = 1
const val SHORTCUT_MENU_TYPE_CUSTOM = 0
const val SHORTCUT_MENU_TYPE_NONE = -1
