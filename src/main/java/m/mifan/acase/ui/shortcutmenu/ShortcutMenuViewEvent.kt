/*
 * Declares the callbacks a shortcut menu view fires when its item type, items, keys or visibility
 * change.
 */
package m.mifan.acase.ui.shortcutmenu

interface ShortcutMenuViewEvent {
    fun onItemTypeChangeEvent(type: Int)
    fun onItemChangeEvent(key: String, value: String, position: Int)
    fun onVisibleEvent(visible: Boolean)
    fun onItemKeyChangeEvent(key: String, position: Int)
}
