/*
 * A preference whose click only notifies its listeners, with no dialog or UI state of its own.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.camrea.preferences.PreferenceViewDelegate

class SDCardPreference : Preference() {
    override fun onClick(viewDelegate: PreferenceViewDelegate) {
        notifyChange();
    }
}
