/*
 * Builds the camera's setting menus from two XML resources that jsoup fetches over HTTP. The first
 * is a localized items file that gives each key's title (a string) and its options (a
 * string-array). The second is a key file whose string-arrays list the keys of each mode. Both
 * public methods load the items file first, falling back to a default URL, then join each key with
 * its title and options into Setting records grouped by mode number. parseSettingList also drops
 * keys that have no title and returns the localized mode names. Any parse failure, including an
 * unmapped key array, yields empty maps.
 */
package m.mifan.acase.allwinner

import java.net.URL
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class ASettingsParser {

    /**
     * keyIndex is the key's position inside its mode's array in the key file, and items keeps the
     * option texts in document order. value starts empty and is filled in by callers.
     */
    data class Setting(val title: String, val key: String, val keyIndex: Int, val items: List<String>) {
        var value = ""
    }

    /**
     * Maps each mode number to the string name in the items file that holds that mode's title.
     * parseSettingList looks every entry up by name, so the order of entries has no effect.
     */
    private val modes = mapOf(
        0 to "mode_normal_rec",
        1 to "mode_slowly_rec",
        2 to "mode_loop_rec",
        3 to "mode_timelapse_rec",
        4 to "mode_normal_pic",
        7 to "mode_timing_pic",
        5 to "mode_auto_pic",
        6 to "mode_continue_pic"
    )

    /**
     * Maps a key-file string-array name to its mode number, with 8 for system settings. Any other
     * name throws, and the catch in the caller turns that into an empty result for the whole file.
     */
    private fun getModeByKey(key: String): Int {
        return when (key) {
            "system_setting_keys" -> 8 //系统设置
            "record_normal_setting_keys" -> 0 //普通录像
            "record_slow_setting_keys" -> 1 //慢动作录像
            "record_loop_setting_keys" -> 2 //循环录像
            "record_timelapse_setting_keys" -> 3 //延时摄影录像
            "photo_normal_setting_keys" -> 4 //普通拍照
            "photo_auto_setting_keys" -> 5 //自动拍照
            "photo_burst_setting_keys" -> 6 //连拍
            "photo_time_setting_keys" -> 7 //定时拍照
            else -> throw IllegalArgumentException("key:$key , 还没有映射")
        }
    }

    fun parseForUrl(
        keyXmlUrl: String,
        itemsXmlUrl: String,
        defaultItemsXmlUrl: String
    ): Map<Int, List<Setting>> {
        // If the localized items file fails, the error is swallowed so the default file is tried
        // next. The timeout of 10 * 1000 is 10 seconds.
        var itemsDoc: Document? = null
        try {
            itemsDoc = Jsoup.parse(URL(itemsXmlUrl), 10 * 1000)
        } catch (e: Exception) {
        }
        if (itemsDoc == null) {
            try {
                itemsDoc = Jsoup.parse(URL(defaultItemsXmlUrl), 10 * 1000)
            } catch (e: Exception) {
                // Only a failure of the default file as well ends parsing early, with an empty
                // map.
                return mapOf()
            }
        }
        try {
            //解析相应的string，item的标题
            val itemTitleMap = mutableMapOf<String, String>()
            //解析相应的string-array，item的选项
            val itemStringArrayMap = mutableMapOf<String, List<String>>()
            // If a name repeats, the text of the last element with that name wins.
            for (e in itemsDoc.select("string")) {
                val key = e.attr("name")
                val value = e.text()
                itemTitleMap[key] = value
            }
            for (e in itemsDoc.select("string-array")) {
                val key = e.attr("name")
                val arrList = mutableListOf<String>()
                // Options keep document order, so the index of an option in this list is the index
                // that callers look up using a device value.
                for (c in e.children()) {
                    arrList.add(c.text())
                }
                itemStringArrayMap[key] = arrList
            }
            //先解析所有的key
            val keyDoc = Jsoup.parse(URL(keyXmlUrl), 10 * 1000)
            val settingMap = mutableMapOf<Int, MutableList<Setting>>()
            // If a mode name appears twice, put replaces the earlier list with a new one.
            for (e in keyDoc.select("string-array")) {
                val key = e.attr("name")
                val mode = getModeByKey(key)
                val valueList = mutableListOf<Setting>()
                settingMap.put(mode, valueList)
                for ((ci, c) in e.children().withIndex()) {
                    val itemKey = c.text()
                    // A key with no title gets an empty title, and a key with no options gets an
                    // empty list.
                    val itemTitle = itemTitleMap[itemKey] ?: ""
                    valueList.add(Setting(itemTitle, itemKey, ci, itemStringArrayMap[itemKey] ?: listOf()))
                }
            }
            return settingMap
        } catch (e: Exception) {
        }
        return mapOf()
    }

    /**
     * Works like parseForUrl, but keeps only keys that have a title and also returns the mode
     * titles.
     */
    fun parseSettingList(
        keyXmlUrl: String,
        itemsXmlUrl: String,
        defaultItemsXmlUrl: String
    ): Pair<Map<Int, String>, Map<Int, List<Setting>>> {
        var itemsDoc: Document? = null
        try {
            itemsDoc = Jsoup.parse(URL(itemsXmlUrl), 10 * 1000)
        } catch (e: Exception) {
        }
        if (itemsDoc == null) {
            try {
                itemsDoc = Jsoup.parse(URL(defaultItemsXmlUrl), 10 * 1000)
            } catch (e: Exception) {
                return mapOf<Int, String>() to mapOf()
            }
        }
        try {
            //解析相应的string，item的标题
            val itemTitleMap = mutableMapOf<String, String>()
            //解析相应的string-array，item的选项
            val itemStringArrayMap = mutableMapOf<String, List<String>>()
            for (e in itemsDoc.select("string")) {
                val key = e.attr("name")
                val value = e.text()
                itemTitleMap[key] = value
            }
            for (e in itemsDoc.select("string-array")) {
                val key = e.attr("name")
                val arrList = mutableListOf<String>()
                for (c in e.children()) {
                    arrList.add(c.text())
                }
                itemStringArrayMap[key] = arrList
            }
            //先解析所有的key
            val keyDoc = Jsoup.parse(URL(keyXmlUrl), 10 * 1000)
            val settingMap = mutableMapOf<Int, MutableList<Setting>>()
            for (e in keyDoc.select("string-array")) {
                val key = e.attr("name")
                val mode = getModeByKey(key)
                val valueList = mutableListOf<Setting>()
                settingMap.put(mode, valueList)
                // ci counts every child element, so keyIndex stays the element's position even
                // when untitled keys before it are skipped. For example, if the second of three
                // keys is skipped, the third keeps keyIndex 2.
                for ((ci, c) in e.children().withIndex()) {
                    val itemKey = c.text()
                    println("item:$itemKey")
                    val itemTitle = itemTitleMap[itemKey] ?: ""
                    if (itemTitle.isNotEmpty()) {
                        valueList.add(Setting(itemTitle, itemKey, ci, itemStringArrayMap[itemKey] ?: listOf()))
                    }
                }
            }
            // Mode titles are added only for modes whose string name exists in the items file. For
            // example, if mode_loop_rec is missing, key 2 is left out of the map.
            val seting = mutableMapOf<Int, String>()
            modes.forEach { m ->
                itemTitleMap[m.value]?.let { title ->
                    seting[m.key] = title
                }
            }
            return seting to settingMap
        } catch (e: Exception) {
        }
        return mapOf<Int, String>() to mapOf()
    }

}
