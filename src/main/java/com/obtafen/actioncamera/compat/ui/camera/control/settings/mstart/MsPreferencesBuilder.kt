/*
 * Gives PreferencesBuilder preference lists built from the case's professional and general
 * parameter lists, and uses the words "OFF" and "ON" for a switch's states where the other
 * builders here use "0" and "1".
 */
package com.obtafen.actioncamera.compat.ui.camera.control.settings.mstart

import android.content.Context

import com.obtafen.actioncamera.compat.ui.camera.preferences.PreferencesBuilder
import com.obtafen.coreManager.camrea.preferences.Preference

import m.mifan.acase.core.Case

class MsPreferencesBuilder(
    context: Context,
    case: Case
) : PreferencesBuilder(context, case) {
    /**
     * Waits for the case's parameter list for this mode, then builds it.
     */
    override suspend fun getProfession(mode: String): List<Preference> {
        return case.getProfessionParameterList(mode).build()
    }

    override suspend fun getGeneral(): List<Preference> {
        return case.getGeneralParameterList("").build()
    }

    override val offValue: String
        get() = "OFF"
    override val onValue: String
        get() = "ON"
}
