/*
 * Menu item with sub-entries; value is declared in the body, so data class equality, hashCode and
 * copy ignore it.
 */
package m.mifan.acase.ui.shortcutmenu

data class Item(
    val key: String,
    val icon: String,
    val entry: List<Entry>,
){
    var value = ""
}
