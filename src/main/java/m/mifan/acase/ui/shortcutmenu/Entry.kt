/*
 * Immutable key and icon pair held in an Item's entry list.
 */
package m.mifan.acase.ui.shortcutmenu

data class Entry(
    val key: String,
    val icon: String,
)
