/*
 * Extends ScopeViewModel with a case property that asks CameraCompat for the Case on every read,
 * with no cached copy.
 */
package com.obtafen.actioncamera.compat.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import m.mifan.acase.core.CameraCompat
import m.mifan.acase.core.Case

open class CaseViewModel(lifecycleOwner: LifecycleOwner, context: Context) : ScopeViewModel(lifecycleOwner, context) {
    protected val case: Case
        get() = CameraCompat.getCase()
}
