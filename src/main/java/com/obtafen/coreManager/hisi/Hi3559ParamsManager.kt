/*
 * Holds the settings the connected camera supports in each work mode and turns them into
 * selectable menu items for the UI. updateWorkModeSupportMenu fills string lists such as
 * iso_params and awb_params from SharedPreferences entries keyed by the live device's unique flag,
 * the work mode and the menu name. The menu getters then map each string to ThemeBuilder resources
 * and mark the item that matches the current value held by Hi3559DevWorkingManager. The ISO, EV
 * and scene menus are built once and reused until cleanTempData empties every list, while the AWB
 * menu is rebuilt on each call. One shared instance, reached through getInstance, keeps this state
 * for all callers.
 */
package com.obtafen.coreManager.hisi

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.obtafen.coreManager.R
import com.obtafen.coreManager.ThemeBuilder
import com.obtafen.coreManager.connectManager.DevConnectManager
import com.obtafen.coreManager.connectManager.IDevConnectManager
import com.obtafen.coreManager.dataModel.KeyValueObject
import com.obtafen.coreManager.dataModel.WorkMode
import com.obtafen.coreManager.dataModel.WorkModel
import com.obtafen.coreManager.hisi.opticssetting.OpticsCacheDataManager
import com.talbelia.fastdev.ContextHolder
import com.talbelia.fastdev.helper.GsonHelper
import com.talbelia.fastdev.helper.SharedPreferencesHelper
import com.talbelia.fastdev.widget.toast.ToastHelper

/**
 * All state lives in plain ArrayList fields that callers can read and change directly. The public
 * var lists can also be replaced wholesale, while Lens_Angle_params is a val and only its contents
 * can change.
 */
class Hi3559ParamsManager {

    /**
     * Public and mutable for callers; within this class it is only emptied, by cleanTempData.
     */
    var workModeList: MutableList<WorkModel> = ArrayList()

    // valid params
    var iso_params: MutableList<String> = java.util.ArrayList()
    var awb_params: MutableList<String> = java.util.ArrayList()
    var ec_params: MutableList<String> = java.util.ArrayList()
    var scene_params: MutableList<String> = java.util.ArrayList()
    /**
     * Filled only from the VideoLapse mode's "TimeLapse" menu in updateWorkModeSupportMenu.
     */
    var videoLapse_timeLapse_params: MutableList<String> = java.util.ArrayList()
    /**
     * Filled only from the Burst mode's "Burst Number" menu.
     */
    var burstNumber_params: MutableList<String> = java.util.ArrayList()
    /**
     * Filled only from the TimerPhoto mode's "Self-Timer" menu.
     */
    var selfTimer_params: MutableList<String> = java.util.ArrayList()
    /**
     * Receives the "Resolution" menu only in SlowRec mode. CarMode, NormalVideo and VideoLapse
     * write it to videoResolution_params, and NormalPhoto, TimerPhoto and Burst write it to
     * photoResolution_params.
     */
    var slowRecResolution_params: MutableList<String> = java.util.ArrayList()
    /**
     * Declared val, so setLens_Angle_params and updateWorkModeSupportMenu change it in place with
     * clear and addAll. Any reference a caller holds therefore always shows the latest contents.
     */
    val Lens_Angle_params: MutableList<String> = java.util.ArrayList()
    var Light_Frequency_params: MutableList<String> = java.util.ArrayList()
    var rotate_params: MutableList<String> = java.util.ArrayList()
    var Date_Stamp_params: MutableList<String> = java.util.ArrayList()
    var Encode_Mode_params: MutableList<String> = java.util.ArrayList()
    /**
     * Filled only in the CarMode and NormalVideo branches of updateWorkModeSupportMenu.
     */
    var recordMute_Mode_params: MutableList<String> = java.util.ArrayList()
    /**
     * Filled only in the CarMode branch of updateWorkModeSupportMenu.
     */
    var loopingTime_params: MutableList<String> = java.util.ArrayList()
    var videoResolution_params: MutableList<String> = java.util.ArrayList()
    var photoResolution_params: MutableList<String> = java.util.ArrayList()
    var burtsResolution_params: MutableList<String> = java.util.ArrayList()

    // menu item lists built from the params
    private val isoMenuKeyValueList: MutableList<KeyValueObject> = java.util.ArrayList()
    /**
     * Unlike the ISO, EV and scene lists, this one is cleared and refilled on every
     * getAwbMenuKeyValueList call. A reference returned earlier changes its contents under the
     * caller.
     */
    private val awbMenuKeyValueList: MutableList<KeyValueObject> = java.util.ArrayList()
    /**
     * The EV and scene lists work as caches: their getters fill them only while they are empty.
     * They are refreshed only after cleanTempData clears them.
     */
    private val ecMenuKeyValueList: MutableList<KeyValueObject> = java.util.ArrayList()
    private val sceneMenuKeyValueList: MutableList<KeyValueObject> = java.util.ArrayList()

    /**
     * Read once, when the singleton is first constructed, so ContextHolder must already hold a
     * context by the first getInstance call.
     */
    val context: Context = ContextHolder.getContext()
    /**
     * These three collaborators are looked up once at construction and kept for the life of the
     * singleton. Every persisted key below starts with the flag that devConnectManager returns for
     * the live device.
     */
    val hi3559DevWorkingManager = Hi3559DevWorkingManager.instance
    val devConnectManager: IDevConnectManager = DevConnectManager.instance
    val resourceBuilder: ThemeBuilder = ThemeBuilder.getInstance()


    companion object {
        private val TAG = "Hi3559ParamsManager"

        @JvmStatic
        fun getInstance(): Hi3559ParamsManager {
            // Returns the same instance on every call, so all screens share one set of parameter
            // lists.
            return DevParamsManagerHolder.INSTANCE
        }
    }


    /**
     * A Kotlin object is initialized on first access, so INSTANCE is created on the first
     * getInstance call. JVM class initialization ensures it is created only once, even when
     * several threads call at the same time.
     */
    object DevParamsManagerHolder {
        val INSTANCE = Hi3559ParamsManager()
    }

    /**
     * Replaces the contents rather than the list, because Lens_Angle_params is a val that other
     * holders may reference.
     */
    fun setLens_Angle_params(params: List<String>) {
        Lens_Angle_params.clear()
        Lens_Angle_params.addAll(params)
    }

    /**
     * Builds display strings that follow Lens_Angle_params position by position. For example,
     * ["Wide", "Medium"] gives the localized Wide and Medium labels in that order.
     */
    fun getLensAngleParamAliasList(): List<String> {
        val list: MutableList<String> = ArrayList()
        for (menu in Lens_Angle_params) {
            when (menu) {
                "Wide" -> {
                    list.add(context.getString(R.string.param_LensAngle_Wide))
                }
                "Narrow" -> {
                    list.add(context.getString(R.string.param_LensAngle_Narrow))
                }
                "Medium" -> {
                    list.add(context.getString(R.string.param_LensAngle_Medium))
                }
                else -> {
                    // An unrecognized angle still produces an entry, an empty string, so index i
                    // of the result always matches index i of Lens_Angle_params. For example,
                    // ["Wide", "Ultra"] gives [Wide label, ""].
                    list.add("")
                }
            }
        }
        return list
    }

    fun getISOKeyValueParams(): List<KeyValueObject> {

        // iso_params must be filled first, normally by updateWorkModeSupportMenu with an "ISO"
        // menu. An empty list throws instead of returning an empty menu.
        if (iso_params.isEmpty()) {
            throw RuntimeException("iso_params cant empty")
        }

        // Built only while the cache is empty. Later calls return the same items even if
        // iso_params or the device's current ISO has changed, until cleanTempData clears the
        // cache.
        if (isoMenuKeyValueList.size == 0) {
            val cur_iso_value = hi3559DevWorkingManager.cur_iso_value
            for (paramKey in iso_params) {
                val item = KeyValueObject()
                item.setKey(paramKey)
                // The selection reflects the current ISO at the moment the menu is first built.
                // With iso_params ["AUTO", "400"] and cur_iso_value "400", only the second item is
                // selected.
                item.isSelected = paramKey == cur_iso_value
                // Keys are matched exactly. A key outside these six, such as "3200", is still
                // added to the menu but gets no value, and its isUseKeyShow keeps whatever default
                // KeyValueObject gives it.
                when (paramKey) {
                    "AUTO" -> {
                        // AUTO has separate off and on images and shows them instead of its key
                        // text, while the numeric ISO entries show their key.
                        item.value = resourceBuilder.getParamAutoOff()
                        item.valueOn = resourceBuilder.getParamAutoOn()
                        item.isUseKeyShow = false
                    }
                    "100" -> {
                        item.value = resourceBuilder.getParam100()
                        item.isUseKeyShow = true
                    }
                    "200" -> {
                        item.value = resourceBuilder.getParam200()
                        item.isUseKeyShow = true
                    }
                    "400" -> {
                        item.value = resourceBuilder.getParam400()
                        item.isUseKeyShow = true
                    }
                    "800" -> {
                        item.value = resourceBuilder.getParam800()
                        item.isUseKeyShow = true
                    }
                    "1600" -> {
                        item.value = resourceBuilder.getParam1600()
                        item.isUseKeyShow = true
                    }
                }
                isoMenuKeyValueList.add(item)
            }
        }
        return isoMenuKeyValueList
    }

    fun getAwbMenuKeyValueList(): List<KeyValueObject> {
        // Like the ISO menu, this requires the params to be loaded beforehand and throws when
        // awb_params is empty.
        if (awb_params.isEmpty()) {
            throw RuntimeException("awb_params cant empty")
        }
        // The list is cleared and refilled on every call, so it always reflects the current work
        // mode and white-balance value.
        awbMenuKeyValueList.clear()

        // The `!!` throws if no work mode has been set yet, so a work mode must be known before
        // this menu is requested.
        val cur_work_mode = hi3559DevWorkingManager.cur_work_mode!!
        // Only a result of 0 from isVideoOrPhotoWorkMode lets the Tungsten Lamp and Fluorescent
        // Light options through. Any other result leaves them out of the menu.
        val videoOrPhotoWorkMode =
            hi3559DevWorkingManager.isVideoOrPhotoWorkMode(cur_work_mode)
        val cur_wb_value = hi3559DevWorkingManager.cur_wb_value
        for (paramKey in awb_params) {
            val item = KeyValueObject()
            item.setKey(paramKey)
            item.isSelected = paramKey == cur_wb_value
            // Every AWB item is shown as an image pair rather than its key text.
            item.isUseKeyShow = false
            // Only the listed keys are added. Unlike the ISO, EV and scene menus, an unknown AWB
            // key or a filtered lamp option is dropped from the result.
            when (paramKey) {
                "AUTO" -> {
                    item.value = resourceBuilder.getParamAutoOff()
                    item.valueOn = resourceBuilder.getParamAutoOn()
                    awbMenuKeyValueList.add(item)
                }
                "Tungsten Lamp" -> {
                    // For example, with awb_params ["AUTO", "Tungsten Lamp", "Daylight"] and a
                    // non-zero mode result, the menu holds only AUTO and Daylight.
                    if (videoOrPhotoWorkMode == 0) {
                        item.value =
                            resourceBuilder.getParamTungstenLampOffResId()
                        item.valueOn = resourceBuilder.getParamTungstenLampOnResId()
                        awbMenuKeyValueList.add(item)
                    }
                }
                "Fluorescent Light" -> {
                    if (videoOrPhotoWorkMode == 0) {
                        item.value =
                            resourceBuilder.getParamFluorescentLightOffResId()
                        item.valueOn = resourceBuilder.getParamFluorescentLightOnResId()
                        awbMenuKeyValueList.add(item)
                    }
                }
                "Daylight" -> {
                    item.value = resourceBuilder.getParamDayNightResId()
                    item.valueOn = resourceBuilder.getParamDayNightOnResId()
                    awbMenuKeyValueList.add(item)
                }
                "Cloudy" -> {
                    item.value = resourceBuilder.getParamCloudyOffResId()
                    item.valueOn = resourceBuilder.getParamCloudyOnResId()
                    awbMenuKeyValueList.add(item)
                }
            }
        }
        return awbMenuKeyValueList
    }

    /**
     * Replaces ec_params in place. ecMenuKeyValueList is not reset here, so getEvMenuKeyValueList
     * keeps returning its earlier items if it has already built them.
     */
    fun setECParamList(tempitemArray: List<String>) {
        ec_params.clear()
        ec_params.addAll(tempitemArray)
    }


    /**
     * Builds the exposure-compensation menu on the first call that finds ec_params non-empty, then
     * returns that cached list.
     */
    fun getEvMenuKeyValueList(): List<KeyValueObject> {
        // Unlike the ISO, AWB and scene getters, empty params show a short toast and return the
        // cache. That cache is empty unless an earlier call has already filled it.
        if (ec_params.isEmpty()) {
            ToastHelper.showShort(context, "params error")
            return ecMenuKeyValueList
        }

        if (ecMenuKeyValueList.size == 0) {

            val cur_ev_value = hi3559DevWorkingManager.cur_ev_value
            for (paramKey in ec_params) {
                val item = KeyValueObject()
                item.setKey(paramKey)
                // The selected item is fixed from cur_ev_value at build time. For example, with
                // ec_params ["-1", "AUTO", "+1"] and cur_ev_value "AUTO", only the middle item is
                // selected.
                item.isSelected = paramKey == cur_ev_value
                // Keys are matched exactly, sign included. "0.5" would not match "+0.5" and would
                // be added to the menu with no value assigned.
                when (paramKey) {
                    "AUTO" -> {
                        item.value = resourceBuilder.getParamAutoOff()
                        item.valueOn = resourceBuilder.getParamAutoOn()
                        item.isUseKeyShow = false
                    }
                    "-2" -> {
                        item.value = resourceBuilder.getNegativeTwo()
                        item.isUseKeyShow = true
                    }
                    "-1.5" -> {
                        item.value = resourceBuilder.getNegative_one_dot_five()
                        item.isUseKeyShow = true
                    }
                    "-1" -> {
                        item.value = resourceBuilder.getNegativeOne()
                        item.isUseKeyShow = true
                    }
                    "-0.5" -> {
                        item.value = resourceBuilder.getNegativeZeroFive()
                        item.isUseKeyShow = true
                    }
                    "+0.5" -> {
                        item.value = resourceBuilder.getPostiveZeroFive()
                        item.valueOn = resourceBuilder.getPostiveZeroFive()
                        item.isUseKeyShow = true
                    }
                    "+1" -> {
                        item.value = resourceBuilder.getPostiveOne()
                        item.isUseKeyShow = true
                    }
                    "+1.5" -> {
                        item.value = resourceBuilder.getPostive_one_dot_five()
                        item.isUseKeyShow = true
                    }
                    "+2" -> {
                        item.value = resourceBuilder.getPostiveTwo()
                        item.isUseKeyShow = true
                    }
                }
                ecMenuKeyValueList.add(item)
            }
        }
        return ecMenuKeyValueList
    }


    fun getSceneMenuKeyValueList(): List<KeyValueObject> {
        // Throws when no scene params have been loaded, as the ISO and AWB getters do.
        if (scene_params.isEmpty()) {
            throw RuntimeException("scene_params cant empty")
        }
        // Cached like the ISO and EV menus: filled once and returned unchanged until cleanTempData
        // empties it.
        if (sceneMenuKeyValueList.size == 0) {
            val cur_scene_value = hi3559DevWorkingManager.cur_scene_value

            for (paramKey in scene_params) {
                val item = KeyValueObject()
                item.setKey(paramKey)
                item.isSelected = paramKey == cur_scene_value
                // Matching is case-sensitive. The scene list uses "Auto" and "night view", whereas
                // the ISO, EV and AWB menus use "AUTO", so a device string in a different case
                // falls through with no image set.
                when (paramKey) {
                    "Person" -> {
                        item.value = resourceBuilder.getParamPersonResId()
                        item.valueOn = resourceBuilder.getParamPersonOnResId()
                        item.isUseKeyShow = false
                    }
                    "Auto" -> {
                        item.value = resourceBuilder.getParamAutoOff()
                        item.valueOn = resourceBuilder.getParamAutoOn()
                        item.isUseKeyShow = false
                    }
                    "Scenery" -> {
                        item.value = resourceBuilder.getParamSceneryResId()
                        item.valueOn = resourceBuilder.getParamSceneryOnResId()
                        item.isUseKeyShow = false
                    }
                    "Underwater" -> {
                        item.value = resourceBuilder.getParamDivingResId()
                        item.valueOn = resourceBuilder.getParamDivingOnResId()
                        item.isUseKeyShow = false
                    }
                    "Defogging" -> {
                        item.value = resourceBuilder.getParamFogResId()
                        item.valueOn = resourceBuilder.getParamFogOnResId()
                        item.isUseKeyShow = false
                    }
                    "night view" -> {
                        item.value = resourceBuilder.getParamFognightResId()
                        item.valueOn = resourceBuilder.getParamFognightOnResId()
                        item.isUseKeyShow = false
                    }
                }
                sceneMenuKeyValueList.add(item)
            }
        }
        return sceneMenuKeyValueList
    }

    /**
     * 更新工作模式需要的支持功能参数
     */
    fun updateWorkModeSupportMenu(workMode: String, supportMenus: List<String>) {
        // An empty menu list returns early and leaves every params list as it was.
        if (supportMenus.isEmpty()) {
            return
        }

        // Each work mode accepts its own set of menu names. A menu absent from supportMenus leaves
        // its list untouched, and an unknown work mode changes nothing.
        when (workMode) {
            "CarMode" -> {
                // CarMode is the only mode that loads "Looping Time". Each listed menu's list is
                // cleared and refilled from the saved params for this mode and menu.
                for (menu in supportMenus) {
                    when (menu) {
                        "AWB" -> {
                            // If nothing was saved for this mode and menu,
                            // getWorkmodeMenuSupportParams returns an empty list. awb_params then
                            // becomes empty, and the next getAwbMenuKeyValueList call throws.
                            awb_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            awb_params.addAll(supportParams)
                        }
                        "ISO" -> {
                            iso_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            iso_params.addAll(supportParams)
                        }
                        "Scene" -> {
                            scene_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            scene_params.addAll(supportParams)
                        }
                        "Resolution" -> {
                            videoResolution_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            videoResolution_params.addAll(supportParams)
                        }
                        "Exposure Compensation" -> {
                            ec_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            ec_params.addAll(supportParams)
                        }
                        "Data Stamp" -> {
                            Date_Stamp_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Date_Stamp_params.addAll(supportParams)
                        }
                        "Looping Time" -> {
                            loopingTime_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            loopingTime_params.addAll(supportParams)
                        }
                        "Record Mute" -> {
                            recordMute_Mode_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            recordMute_Mode_params.addAll(supportParams)
                        }
                        "Encode Mode" -> {
                            Encode_Mode_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Encode_Mode_params.addAll(supportParams)
                        }
                        "Lens Angle" -> {
                            Lens_Angle_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Lens_Angle_params.addAll(supportParams)
                        }
                    }
                }
            }
            "NormalVideo" -> {
                // NormalVideo loads the same menus as CarMode except "Looping Time".
                for (menu in supportMenus) {
                    when (menu) {
                        "AWB" -> {
                            awb_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            awb_params.addAll(supportParams)
                        }
                        "ISO" -> {
                            iso_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            iso_params.addAll(supportParams)
                        }
                        "Scene" -> {
                            scene_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            scene_params.addAll(supportParams)
                        }
                        "Resolution" -> {
                            videoResolution_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            videoResolution_params.addAll(supportParams)
                        }
                        "Exposure Compensation" -> {
                            ec_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            ec_params.addAll(supportParams)
                        }
                        "Data Stamp" -> {
                            Date_Stamp_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Date_Stamp_params.addAll(supportParams)
                        }
                        "Record Mute" -> {
                            recordMute_Mode_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            recordMute_Mode_params.addAll(supportParams)
                        }
                        "Encode Mode" -> {
                            Encode_Mode_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Encode_Mode_params.addAll(supportParams)
                        }
                        "Lens Angle" -> {
                            Lens_Angle_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Lens_Angle_params.addAll(supportParams)
                        }
                    }
                }
            }
            "SlowRec" -> {
                // SlowRec has no "ISO" case, so iso_params keeps whatever an earlier mode loaded.
                // Its "Resolution" goes to slowRecResolution_params instead of
                // videoResolution_params.
                for (menu in supportMenus) {
                    when (menu) {
                        "AWB" -> {
                            awb_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            awb_params.addAll(supportParams)
                        }
                        "Scene" -> {
                            scene_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            scene_params.addAll(supportParams)
                        }
                        "Resolution" -> {
                            slowRecResolution_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            slowRecResolution_params.addAll(supportParams)
                        }
                        "Exposure Compensation" -> {
                            ec_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            ec_params.addAll(supportParams)
                            // Logs only the count of loaded exposure values for this mode.
                            Log.d("ec_params", "ec_params : ${ec_params.size}")
                        }
                        "Data Stamp" -> {
                            Date_Stamp_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Date_Stamp_params.addAll(supportParams)
                        }
                        "Encode Mode" -> {
                            Encode_Mode_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Encode_Mode_params.addAll(supportParams)
                        }
                        "Lens Angle" -> {
                            Lens_Angle_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Lens_Angle_params.addAll(supportParams)
                        }
                    }
                }
            }
            "VideoLapse" -> {

                // VideoLapse loads the CarMode-style video menus except "Looping Time" and "Record
                // Mute", and adds "TimeLapse".
                for (menu in supportMenus) {
                    when (menu) {
                        "AWB" -> {
                            awb_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            awb_params.addAll(supportParams)
                        }
                        "ISO" -> {
                            iso_params.clear()
                            val iso_params_itemArray =
                                getWorkmodeMenuSupportParams(workMode, menu)
                            iso_params.addAll(iso_params_itemArray)
                        }
                        "Scene" -> {
                            scene_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            scene_params.addAll(supportParams)
                        }

                        "Resolution" -> {
                            videoResolution_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            videoResolution_params.addAll(supportParams)
                        }
                        "Exposure Compensation" -> {
                            ec_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            ec_params.addAll(supportParams)
                        }
                        "Data Stamp" -> {
                            Date_Stamp_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Date_Stamp_params.addAll(supportParams)
                        }
                        "Encode Mode" -> {
                            Encode_Mode_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Encode_Mode_params.addAll(supportParams)
                        }
                        "Lens Angle" -> {
                            Lens_Angle_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Lens_Angle_params.addAll(supportParams)
                        }
                        "TimeLapse" -> {
                            videoLapse_timeLapse_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            videoLapse_timeLapse_params.addAll(supportParams)
                        }
                    }
                }
            }
            "NormalPhoto" -> {

                // NormalPhoto writes "Resolution" to photoResolution_params. It has no "Encode
                // Mode" case and logs each list after it is loaded.
                for (menu in supportMenus) {
                    when (menu) {
                        "AWB" -> {
                            awb_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            awb_params.addAll(supportParams)
                            // The ISO, EV and scene menu caches are not rebuilt here. Menus that
                            // are already built keep their old items until cleanTempData clears
                            // them.
                            Log.i(TAG, "updateWorkModeSupportMenu awb_params : $awb_params")
                        }
                        "ISO" -> {
                            iso_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            iso_params.addAll(supportParams)
                            Log.i(TAG, "updateWorkModeSupportMenu iso_params : $iso_params")
                        }
                        "Scene" -> {
                            scene_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            scene_params.addAll(supportParams)
                            Log.i(TAG, "updateWorkModeSupportMenu scene_params : $scene_params")
                        }

                        "Resolution" -> {
                            photoResolution_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            photoResolution_params.addAll(supportParams)
                            Log.i(
                                TAG,
                                "updateWorkModeSupportMenu photoResolution_params : $photoResolution_params"
                            )
                        }
                        "Exposure Compensation" -> {
                            ec_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            ec_params.addAll(supportParams)
                            Log.i(TAG, "updateWorkModeSupportMenu ec_params : $ec_params")
                        }
                        "Data Stamp" -> {
                            Date_Stamp_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Date_Stamp_params.addAll(supportParams)
                            Log.i(
                                TAG,
                                "updateWorkModeSupportMenu Date_Stamp_params : $Date_Stamp_params"
                            )
                        }
                        "Lens Angle" -> {
                            Lens_Angle_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Lens_Angle_params.addAll(supportParams)
                            Log.i(
                                TAG,
                                "updateWorkModeSupportMenu Lens_Angle_params : $Lens_Angle_params"
                            )
                        }
                    }
                }
            }
            "TimerPhoto" -> {

                // TimerPhoto loads the photo menus plus "Self-Timer". It has no "Lens Angle" case,
                // so Lens_Angle_params keeps its previous contents.
                for (menu in supportMenus) {
                    when (menu) {
                        "AWB" -> {
                            awb_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            awb_params.addAll(supportParams)
                        }
                        "ISO" -> {
                            iso_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            iso_params.addAll(supportParams)
                        }
                        "Scene" -> {
                            scene_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            scene_params.addAll(supportParams)
                        }
                        "Resolution" -> {
                            photoResolution_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            photoResolution_params.addAll(supportParams)
                            Log.i(
                                TAG,
                                "updateWorkModeSupportMenu photoResolution_params : $photoResolution_params"
                            )
                        }
                        "Exposure Compensation" -> {
                            ec_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            ec_params.addAll(supportParams)
                            Log.i(TAG, "updateWorkModeSupportMenu ec_params : $ec_params")
                        }
                        "Data Stamp" -> {
                            Date_Stamp_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Date_Stamp_params.addAll(supportParams)
                        }
                        "Self-Timer" -> {
                            selfTimer_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            selfTimer_params.addAll(supportParams)
                            Log.i(
                                TAG,
                                "updateWorkModeSupportMenu selfTimer_params : $selfTimer_params"
                            )
                        }
                    }

                }
            }
            "Burst" -> {
                // Burst loads the photo menus plus "Burst Number". It has no "Lens Angle" or
                // "Encode Mode" case.
                for (menu in supportMenus) {
                    when (menu) {
                        "AWB" -> {
                            awb_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            awb_params.addAll(supportParams)
                        }
                        "ISO" -> {
                            iso_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            iso_params.addAll(supportParams)
                        }
                        "Scene" -> {
                            scene_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            scene_params.addAll(supportParams)
                        }
                        "Resolution" -> {
                            photoResolution_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            photoResolution_params.addAll(supportParams)
                        }
                        "Exposure Compensation" -> {
                            ec_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            ec_params.addAll(supportParams)
                        }
                        "Burst Number" -> {
                            burstNumber_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            burstNumber_params.addAll(supportParams)
                        }
                        "Data Stamp" -> {
                            Date_Stamp_params.clear()
                            val supportParams = getWorkmodeMenuSupportParams(workMode, menu)
                            Date_Stamp_params.addAll(supportParams)
                        }
                    }
                }

            }

        }
    }


    /**
     * 动态获取当前模式支持的功能
     */
    fun getWorkModeSupportMenuFromCache(workmode: String): List<String>? {
        // Reads the supported menu names saved under "<flag>_<workmode>_menu". For example, flag
        // "D1" and work mode "NormalPhoto" give "D1_NormalPhoto_menu".
        val curDevUniqueFlag = devConnectManager.getAliveDevUniqueFlag()
        val key = curDevUniqueFlag + "_" + workmode + "_" + "menu"
        val supportMenusJson = SharedPreferencesHelper.getValuewithField(context, key, null)
        // A missing or empty saved value returns null, so callers can tell "never saved" apart
        // from a parsed list.
        if (TextUtils.isEmpty(supportMenusJson)) {
            return null
        }

        val workModeMenuSupportList = GsonHelper.parserJsonToArrayBeans(
            supportMenusJson,
            String::class.java
        )
        // The parse result is returned even when it is null, and only the log line differs.
        if (workModeMenuSupportList != null) {

            Log.i(TAG, "$key$workModeMenuSupportList")
        } else {
            Log.i(TAG, "$key menu not saved ! ")
        }

        return workModeMenuSupportList
    }


    /**
     * 保存命令支持的参数选项到缓存
     */
    fun saveWorkmodeMenuSupportParams(
        workMode: String,
        menu: String,
        surportParams: List<String>
    ) {
        // The key joins flag, work mode and menu, with "supportParams" appended directly after the
        // menu name. For example, "D1", "NormalPhoto" and "ISO" give
        // "D1_NormalPhoto_ISOsupportParams". getWorkmodeMenuSupportParams must build exactly the
        // same key.
        val curDevUniqueFlag = devConnectManager.getAliveDevUniqueFlag()
        val key: String = curDevUniqueFlag + "_" + workMode + "_" + menu + "supportParams"
        // The list is stored as a JSON string, and any earlier value under the same key is
        // overwritten.
        SharedPreferencesHelper.savefieldtoSharePre(
            context,
            key,
            GsonHelper.toJsonString(surportParams)
        )
    }

    /**
     * 获取已保存的支持项目
     */
    fun getWorkmodeMenuSupportParams(workMode: String, menu: String): List<String> {

        // Reads back what saveWorkmodeMenuSupportParams stored for the same device, work mode and
        // menu.
        val curDevUniqueFlag = devConnectManager.getAliveDevUniqueFlag()
        val key: String = curDevUniqueFlag + "_" + workMode + "_" + menu + "supportParams"
        val value = ArrayList<String>()
        val supportParams = SharedPreferencesHelper.getValuewithField(context, key, null)
        // When nothing is saved, a new empty list is returned. updateWorkModeSupportMenu then
        // leaves the matching params list empty.
        if (TextUtils.isEmpty(supportParams)) {
            return value
        }

        val supportParamsList = GsonHelper.parserJsonToArrayBeans(
            supportParams,
            String::class.java
        )

        Log.i(TAG, "$key : $supportParamsList")
        // Otherwise the JSON array is parsed into strings in the order in which it was saved.
        return supportParamsList
    }


    /**
     * Stores the device's whole work-mode list as JSON under "<flag>_allworkmode", replacing any
     * earlier list for that device.
     */
    fun updateDevSupportWorkmode(workmodeList: List<WorkMode>) {
        val curDevUniqueFlag = devConnectManager.getAliveDevUniqueFlag()
        val keyworkmode = "$curDevUniqueFlag" + "_" + "allworkmode"
        val workmodeString: String = GsonHelper.toJsonString(workmodeList)
        SharedPreferencesHelper.savefieldtoSharePre(
            context,
            keyworkmode,
            workmodeString
        )
    }

    /**
     * Returns null when no work-mode list has been saved for the live device. Otherwise it returns
     * the parsed list written by updateDevSupportWorkmode.
     */
    fun getDevSupportWorkmode(): MutableList<WorkMode>? {
        val curDevUniqueFlag = devConnectManager.getAliveDevUniqueFlag()
        val keyworkmode = "$curDevUniqueFlag" + "_" + "allworkmode"
        val workModeList = SharedPreferencesHelper.getValuewithField(context, keyworkmode, null)
        if (!TextUtils.isEmpty(workModeList)) {
            return GsonHelper.parserJsonToArrayBeans(workModeList, WorkMode::class.java)
        }
        return null
    }

    /**
     * Reports whether the main-menu params for this work mode are marked as loaded for the live
     * device. It defaults to false when the flag has never been saved.
     */
    fun isLoadWorkModeMainMenuParams(workMode: String): Boolean {
        val curDevUniqueFlag = devConnectManager.getAliveDevUniqueFlag()
        val key = curDevUniqueFlag + "_" + workMode + "_mainmenu_params"
        return SharedPreferencesHelper.getBooleanValuewithField(context, key, false)
    }

    /**
     * Writes the boolean read by isLoadWorkModeMainMenuParams under the same
     * "<flag>_<workMode>_mainmenu_params" key, so the two must build identical keys.
     */
    fun updateIsLoadWorkModeMainMenuParams(workMode: String, loadSuccess: Boolean) {
        val curDevUniqueFlag = devConnectManager.getAliveDevUniqueFlag()
        val key = curDevUniqueFlag + "_" + workMode + "_mainmenu_params"
        SharedPreferencesHelper.savefieldtoSharePre(
            context,
            key,
            loadSuccess
        )
    }


    /**
     * Empties every in-memory list, including the cached ISO, EV and scene menus, so the next
     * getter call rebuilds them from freshly loaded params. Values saved in SharedPreferences are
     * not touched.
     */
    fun cleanTempData() {

        workModeList.clear()
        iso_params.clear()
        awb_params.clear()
        ec_params.clear()
        scene_params.clear()
        isoMenuKeyValueList.clear()
        awbMenuKeyValueList.clear()
        ecMenuKeyValueList.clear()
        sceneMenuKeyValueList.clear()
        videoLapse_timeLapse_params.clear()
        burstNumber_params.clear()
        selfTimer_params.clear()
        slowRecResolution_params.clear()
        Lens_Angle_params.clear()
        Light_Frequency_params.clear()
        rotate_params.clear()
        Date_Stamp_params.clear()
        Encode_Mode_params.clear()
        recordMute_Mode_params.clear()
        loopingTime_params.clear()
        videoResolution_params.clear()
        photoResolution_params.clear()
        burtsResolution_params.clear()

        // Also calls off() on the optics cache singleton, so that state is reset together with the
        // lists.
        OpticsCacheDataManager.instance.off()
    }

    fun loadCommCameraParams() {

    }


}
