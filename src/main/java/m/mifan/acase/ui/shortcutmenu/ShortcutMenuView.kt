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

    /**
     * Attaches a separate view that covers the menu.
     */
    fun attachCoverView(view: View)

}
