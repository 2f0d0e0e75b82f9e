/*
 * Loads the shortcut menu items for a chip from a JSON asset named after the chip, parsing it with
 * Gson on the IO dispatcher.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

import android.content.Context

import com.obtafen.coreManager.Chip
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import m.mifan.acase.ui.shortcutmenu.Item

object ShortcutMenuData {
    suspend fun get(chip: Chip, context: Context): List<Item> {
        val appCx = context.applicationContext
        return withContext(Dispatchers.IO) {
            try {
                val listType = object : TypeToken<List<Item>>() {}.type
                // For a chip named X1 this reads shortcut_menu/x1.json.
                Gson().fromJson<List<Item>>(getReader(appCx, "${chip.name.lowercase()}.json"), listType)
            } catch (ignored: Exception) {
                listOf<Item>()
            }
        }
    }

    private fun getReader(context: Context, name: String) =
        InputStreamReader(context.resources.assets.open("shortcut_menu/${name}"), Charsets.UTF_8)
}
