/*
 * Describes one setting by key, title and current value, with selectable key/value items.
 */
package m.mifan.acase.core

class Parameter {
    var key = ""
    var enable = true
    var title = ""
    var items = listOf<Item>()
    var uiType = 0
    var value = ""
    override fun toString(): String {
        return "[key=$key,value=$value,items=${items.joinToString()}]"
    }

    class Item(val key: String, val value: String)
}
