/*
 * Feeds PreferencesBuilder with settings taken from the case, turning its professional and general
 * parameter lists into preferences, and reports switch states as the digit strings "0" for off and
 * "1" for on.
 */
package com.obtafen.actioncamera.compat.ui.camera.control.settings.icatch

import android.content.Context

import com.obtafen.actioncamera.compat.ui.camera.preferences.PreferencesBuilder
import com.obtafen.coreManager.camrea.preferences.Preference

import m.mifan.acase.core.Case

class IcatchPreferenceBuilder(context: Context, case: Case) :
    PreferencesBuilder(context, case) {
    /**
     * The mode is handed straight to the case, and the result is only the built form of what the
     * case returns.
     */
    override suspend fun getProfession(mode: String): List<Preference> {
        return case.getProfessionParameterList(mode).build()
    }

    override suspend fun getGeneral(): List<Preference> {
        return case.getGeneralParameterList("").build()
    }

    override val offValue: String
        get() = "0"
    override val onValue: String
        get() = "1"
}
