/*
 * Turns camera Parameter descriptions into Preference objects. Subclasses supply the on/off
 * strings and the general and mode-specific lists. The protected build extension picks a concrete
 * preference type for each parameter by its uiType, then copies title, key and enable onto it.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import android.content.Context

import com.obtafen.coreManager.camrea.preferences.Entry
import com.obtafen.coreManager.camrea.preferences.Preference

import m.mifan.acase.core.Case
import m.mifan.acase.core.Parameter

abstract class PreferencesBuilder(protected val context: Context, protected val case: Case) {

    abstract val onValue: String;
    abstract val offValue: String;

    abstract suspend fun getGeneral(): List<Preference>;
    abstract suspend fun getProfession(mode: String): List<Preference>;

    /**
     * Input order is kept. A single parameter with an unsupported uiType throws, and then no list
     * is returned.
     */
    protected fun List<Parameter>.build(): List<Preference> {
        return map { parameter ->
            toPreference(parameter)
        }
    }

    private fun toPreference(parameter: Parameter): Preference {
        val preference = when (parameter.uiType) {
            1 -> {
                val entrys = parameter.items.map {
                    val item = it as Parameter.Item
                    // Each item contributes its value and key, in that order, to the Entry.
                    Entry(item.value, item.key)
                }.toTypedArray()
                ListPreference(entrys, parameter.value)
            }
            2 -> {
                SwitchPreference(onValue = onValue, offValue = offValue, isChecked = isChecked(parameter.value))
            }
            6 -> {
                DialogPreference(parameter.value)
            }
            4 -> {
                SDCardFormatPreference(parameter.key)
            }
            5 -> {
                ResetPreference(parameter.key)
            }
            else -> {
                // Any uiType other than 1, 2, 4, 5 or 6 ends here.
                throw IllegalArgumentException("暂不支持")
            }
        }

        preference.title = parameter.title
        preference.key = parameter.key
        preference.enable = parameter.enable
        return preference;
    }

    class Item(val ui: Int, val key: String, val name: String)

    /**
     * This is an exact string comparison with onValue, so offValue and any unknown value both read
     * as unchecked.
     */
    fun isChecked(v: String): Boolean {
        return v == onValue
    }
}
