/*
 * Base activity that implements the ControlViewModel.Event callbacks, leaving most of them as
 * empty hooks for subclasses to override and handling three itself. A failed preference change
 * rolls the preference back and shows a short toast, a connection event either shows the shared
 * CameraLostConnectDialog or closes the activity, and message events show a long toast built from
 * a string resource id.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.compat.ui.BaseActivity
import com.obtafen.actioncamera.dialogFactory.CameraLostConnectDialog
import com.obtafen.coreManager.camrea.preferences.Preference
import com.talbelia.fastdev.widget.toast.ToastHelper

import m.mifan.acase.core.BatteryInfo
import m.mifan.acase.core.WorkState

open class BaseControlActivity : BaseActivity(), ControlViewModel.Event {
    override fun onInitFinish(working: Boolean) {

    }

    override fun onPreviewPlayerEvent(working: Boolean) {

    }

    override fun onShowLoadingDialog(working: Boolean) {

    }

    override fun onWorkStateChange(state: WorkState) {

    }

    override fun onWorkModeChange(newMode: String) {

    }

    override fun onResolutionChange(mode: String, res: String?) {

    }

    override fun onShortcutSettingChange(mode: String, key: String, value: String, failed: Boolean) {

    }

    override fun onTiming(time: Int, progress: Int, max: Int) {

    }

    override fun onRecTimeChange(time: String) {

    }

    override fun onShutterActionCallback(action: ShutterAction) {

    }

    override fun onWifiSignalLevelChange(level: Int) {

    }

    override fun onBatteryLevelChange(info: BatteryInfo) {

    }

    override fun onPreferenceChange(success: Boolean, preference: Preference) {
        // Only a failed change is handled here; a successful one needs no action.
        if (!success) {
            preference.restore()
            ToastHelper.showShort(this, getString(R.string.tips_setting_failed))
        }
    }

    override fun onWifiConnectDisconnect(isVisible: Boolean) {
        // true shows the lost-connection dialog; false ends this activity with finish().
        if (isVisible) {
            CameraLostConnectDialog.getInstance().show()
        } else {
            finish()
        }
    }

    override fun onShowMessage(msgResId: Int) {
        ToastHelper.showLong(this, getString(msgResId))
    }
}
