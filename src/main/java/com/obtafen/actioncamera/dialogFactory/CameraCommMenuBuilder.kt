/*
 * Collects what an optics settings dialog needs through chained setters that each return the
 * builder: a context, menu frame height and width, a target view, a portrait flag, a fragment
 * manager and a show/dismiss listener. Most fields are publicly readable with private setters,
 * while height and the portrait flag are read through explicit getter methods. The dialog is
 * created once, together with the builder, and create() attaches this builder to it. Calling
 * create() again therefore returns that same dialog instead of a new one.
 */
package com.obtafen.actioncamera.dialogFactory

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.obtafen.coreManager.callback.DialogShowDismissListener

class CameraCommMenuBuilder() {

    private var showTipsDialogHisi = HisiOpticsSettingsDialog()

    var context: Context? = null
        private set
    private var adjusmMenuFrameHeigt: Int = 0
    var adjustMenuFrameWidth = 0
        private set
    var targetView: View? = null
        private set
    private var isPort: Boolean = false
    var fragmentManager: FragmentManager? = null
        private set
    var dialogShowDismissListener: DialogShowDismissListener? = null
        private set

    fun setContext(context: Context): CameraCommMenuBuilder {
        this.context = context
        return this
    }

    fun getAdjustMenuFrameHeigt(): Int {
        return adjusmMenuFrameHeigt
    }

    fun setAdjustMenuFrameHeigt(adjustMenuFrameHeigt: Int): CameraCommMenuBuilder {
        this.adjusmMenuFrameHeigt = adjustMenuFrameHeigt
        return this
    }


    /**
     * The parameter is named after a surface frame, but its value is stored as the menu frame
     * width.
     */
    fun setAdjustMenuFrameWidth(surfaceFrameWidth: Int): CameraCommMenuBuilder {
        this.adjustMenuFrameWidth = surfaceFrameWidth
        return this
    }

    fun setTargetView(targetView: View): CameraCommMenuBuilder {
        this.targetView = targetView
        return this
    }

    fun getIsPort(): Boolean {
        return isPort
    }

    fun setIsPort(isPort: Boolean): CameraCommMenuBuilder {
        this.isPort = isPort
        return this
    }

    fun setFragmentManager(fragmentManager: FragmentManager): CameraCommMenuBuilder {
        this.fragmentManager = fragmentManager
        return this
    }

    fun setDialogShowDismissListener(dialogShowDismissListener: DialogShowDismissListener): CameraCommMenuBuilder {
        this.dialogShowDismissListener = dialogShowDismissListener
        return this
    }

    /**
     * The dialog gets a reference to this builder itself, not a copy of the current values.
     */
    fun create(): HisiOpticsSettingsDialog {
        showTipsDialogHisi.builder = this
        return showTipsDialogHisi
    }

}
