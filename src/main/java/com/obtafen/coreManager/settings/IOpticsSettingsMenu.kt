/*
 * Declares what a settings menu implementation must provide. Setup and showing take an isPort
 * flag, and showing also needs a Context, a FragmentManager and an OnDialogShowDismissListener.
 * Params are picked by integer position, a named value is set with results reported through a
 * SetParamsCallback, and string params can be read, cached and scrolled to.
 */
package com.obtafen.coreManager.settings

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.obtafen.coreManager.callback.SetParamsCallback
import com.talbelia.apemancore.listener.OnDialogShowDismissListener

interface IOpticsSettingsMenu {

    fun initParamsView(isPort:Boolean)
    fun show(context:Context,isPort:Boolean,fragmentManager:FragmentManager,onDialogShowDismissListener: OnDialogShowDismissListener)
    fun initMenuHeader(isPort:Boolean)

    fun selectParam(postion: Int)
    fun setManualMode()
    fun setAutoMode()
    fun setParam(showLoading:Boolean,menuName:String, setParamValue:String,setParamsCallback:SetParamsCallback)
    fun gerCurMenuEffectParam():String
    fun updateEffectParamCache(effectiveParam: String,postion: Int)
    fun scrollToEffect(curParam: String)
}
