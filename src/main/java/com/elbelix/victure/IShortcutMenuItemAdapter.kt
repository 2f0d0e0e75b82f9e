/*
 * Shared contract for shortcut menu adapters: clear, fill with icon resource ids, select.
 */
package com.elbelix.victure

interface IShortcutMenuItemAdapter {
    fun clear()

    fun setIcons(icons: List<Int>)

    fun selectItem(position: Int)
}
