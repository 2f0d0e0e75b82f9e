/*
 * Gives a Preference access to its host view, a fragment container and an update hook for
 * redrawing.
 */
package com.obtafen.coreManager.camrea.preferences

import android.view.View
import android.view.ViewGroup

interface PreferenceViewDelegate {
    fun getView():View
    val fragmentContainer: ViewGroup
    fun updatePreference(preference: Preference?)
}
