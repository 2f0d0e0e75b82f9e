/*
 * Holds the camera's currently effective setting values and per-mode menus for the connected
 * device, in one shared instance reached through instance. Values arrive by three routes: a whole
 * mode's menu with a key-to-value map, a single changed menu value (which also posts a bus event),
 * and a menu's supported parameters with its current value (the parameters go to
 * Hi3559ParamsManager). All three routes write the same cur_ fields, so a value such as AWB or ISO
 * set under one work mode is what every other mode reads until it is overwritten. Menus are also
 * persisted in shared preferences under a key built from the connected device's flag. Readers such
 * as updateResolution first classify cur_work_mode as video or photo and then pick which
 * resolution field to report, while clearWorkingState resets only the in-memory state.
 */
package com.obtafen.coreManager.hisi

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.obtafen.coreManager.R
import com.obtafen.coreManager.RxbusEventUpdateEffectiveSetting
import com.obtafen.coreManager.callback.UpdateResolutionCallback
import com.obtafen.coreManager.connectManager.DevConnectManager
import com.obtafen.coreManager.connectManager.IDevConnectManager
import com.obtafen.coreManager.dataModel.KeyValueObject
import com.talbelia.fastdev.ContextHolder
import com.talbelia.fastdev.helper.GsonHelper
import com.talbelia.fastdev.helper.SharedPreferencesHelper
import com.talbelia.rxhttp.rx.RxBus

class Hi3559DevWorkingManager {
    val TAG = "Hi3559DevWorkingManager"
    /**
     * Captured once, when the instance is built, and used as the preferences context by
     * saveWorkModeMainMenu and getWorkModeMenu.
     */
    var context: Context? = ContextHolder.getContext()
    /**
     * Supplies the connected device's unique flag and solution type; every method that reads it
     * uses !!, so a null reference here makes those calls throw NullPointerException.
     */
    var devConnectManager: IDevConnectManager? = DevConnectManager.instance

    //存储当前生效的工作模式的生效参数，方便获取
    var cur_work_mode: String? = null
    /**
     * Shared by all seven work modes; each of the three update methods writes it from the "AWB"
     * menu key whatever the mode.
     */
    var cur_wb_value: String? = null
    var cur_ev_value: String? = null
    var cur_iso_value: String? = null
    var cur_scene_value: String? = null
    var cur_lensAngle_value: String? = null
    /**
     * Holds the raw "Data Stamp" string as received; unlike cur_recordMuteIsOpen it is never
     * converted to a boolean.
     */
    var cur_dateStampIsOpen: String? = null
    /**
     * Resolution shared by CarMode, VideoLapse and NormalVideo; SlowRec keeps its own in
     * cur_slowRec_resolution_value.
     */
    var cur_video_resolution_value: String? = null
    /**
     * Shared by NormalPhoto and TimerPhoto; Burst keeps its own in cur_burst_resolution_value.
     */
    var cur_photo_resolution_value: String? = null
    var cur_burst_resolution_value: String? = null
    var cur_videoLapse_timeLapse_value: String? = null
    var cur_slowRec_resolution_value: String? = null
    var cur_encodeMode_value: String? = null
    var cur_burst_number_value: String? = null
    /**
     * Written only under the "System" work mode, from the "Light Frequency" menu.
     */
    var cur_lightfrequncy_value: String? = null
    /**
     * Only the exact strings "ON" and "OFF" change it; any other Record Mute value leaves it as it
     * was. Only CarMode and NormalVideo update it.
     */
    var cur_recordMuteIsOpen: Boolean = false
    /**
     * Written only under the "System" work mode, from the "Rotate" menu.
     */
    var cur_rotate_value: String? = null
    var cur_loopingTime_value: String? = null
    var cur_timerPhoto_selfTimer_value: String? = null


    /**
     * Per-mode menu item lists, refilled by updateWorkModeMainMenuAndEffectiveValue and emptied by
     * clearWorkingState; both change the list in place, so a caller holding one of these
     * references sees later changes.
     */
    var video_NormalVideo_menuArray: MutableList<String> = mutableListOf()
    var video_CarMode_menuArray: MutableList<String> = mutableListOf()
    var video_VideoLapse_menuArray: MutableList<String> = mutableListOf()
    var video_SlowRec_menuArray: MutableList<String> = mutableListOf()
    var photo_NormalPhoto_menuArray: MutableList<String> = mutableListOf()
    var photo_TimerPhoto_menuArray: MutableList<String> = mutableListOf()
    var photo_Burst_menuArray: MutableList<String> = mutableListOf()

    /**
     * Kotlin initialises this object on first access, so the shared instance is created the first
     * time instance is read.
     */
    object DevWorkingManagerHolder {
        val INSTANCE: Hi3559DevWorkingManager = Hi3559DevWorkingManager()
    }

    companion object {
        /**
         * Returns the same holder instance on every call.
         */
        val instance: Hi3559DevWorkingManager
            get() = DevWorkingManagerHolder.INSTANCE
    }

    /**
     * 根据工作模式存储工作模式菜单
     * */
    fun saveWorkModeMainMenu(workmode: String, menuArray: List<String>?) {
        // Key example: device flag "A1" and mode "Burst" give "A1_Burst_menu", so each connected
        // device keeps its own saved menu per mode.
        val KEY = devConnectManager!!.aliveDevUniqueFlag + "_" + workmode + "_menu"

        // The list is stored as a JSON string, which getWorkModeMenu parses back into a list of
        // strings.
        SharedPreferencesHelper.savefieldtoSharePre(context, KEY, GsonHelper.toJsonString(menuArray))
    }


    /**
     * 从存储中取出指定工作模式的菜单，若未存储则返回null
     * */
    fun getWorkModeMenu(workmode: String): List<String>? {
        // Must match the key format in saveWorkModeMainMenu exactly, or a saved menu will not be
        // found.
        val KEY = devConnectManager!!.aliveDevUniqueFlag + "_" + workmode + "_menu"
        // The null default means a missing key reads as null, which the empty check below turns
        // into a null result.
        var jsonString = SharedPreferencesHelper.getValuewithField(context, KEY, null)
        if (TextUtils.isEmpty(jsonString)) return null
        val menu: List<String>? = GsonHelper.parserJsonToArrayBeans(jsonString, String::class.java)
        if (menu != null) Log.i(TAG, "$KEY$menu") else Log.i(TAG, "$KEY menu not saved ! ")
        return menu
    }

    //更新指定的工作模式的菜单和生效参数
    fun updateWorkModeMainMenuAndEffectiveValue(curWorkmode: String, menuItemArray: List<String>, keyValueMap: HashMap<String, String>) {

        // The menu is saved before the when runs, so an unrecognised work mode still has its menu
        // persisted but changes no in-memory list or value.
        saveWorkModeMainMenu(curWorkmode, menuItemArray)
        when (curWorkmode) {
            "CarMode" -> {
                // Calling clear then addAll keeps the same list object and replaces its contents
                // with the new menu.
                video_CarMode_menuArray.clear()
                video_CarMode_menuArray.addAll(menuItemArray)
                // Each key is checked first, so a setting absent from the map keeps its previous
                // value instead of becoming null.
                if (keyValueMap.containsKey("Resolution")) cur_video_resolution_value = keyValueMap.get("Resolution")
                if (keyValueMap.containsKey("Looping Time")) cur_loopingTime_value = keyValueMap.get("Looping Time")
                if (keyValueMap.containsKey("Lens Angle")) cur_lensAngle_value = keyValueMap.get("Lens Angle")
                if (keyValueMap.containsKey("Record Mute")) {
                    var isOpen = keyValueMap.get("Record Mute")
                    // Example: "ON" sets true and "OFF" sets false, while "on" or any other string
                    // leaves the flag unchanged, because equals is case-sensitive.
                    if (isOpen.equals("OFF")) cur_recordMuteIsOpen = false else if (isOpen.equals("ON")) cur_recordMuteIsOpen = true
                }
                if (keyValueMap.containsKey("Encode Mode")) cur_encodeMode_value = keyValueMap.get("Encode Mode")
                if (keyValueMap.containsKey("AWB")) cur_wb_value = keyValueMap.get("AWB")
                if (keyValueMap.containsKey("Exposure Compensation")) cur_ev_value = keyValueMap.get("Exposure Compensation")
                if (keyValueMap.containsKey("ISO")) cur_iso_value = keyValueMap.get("ISO")
                if (keyValueMap.containsKey("Data Stamp")) cur_dateStampIsOpen = keyValueMap.get("Data Stamp")
                if (keyValueMap.containsKey("Scene")) cur_scene_value = keyValueMap.get("Scene")
            }
            "VideoLapse" -> {
                video_VideoLapse_menuArray.clear()
                video_VideoLapse_menuArray.addAll(menuItemArray)
                if (keyValueMap.containsKey("Resolution")) cur_video_resolution_value = keyValueMap.get("Resolution")
                if (keyValueMap.containsKey("TimeLapse")) cur_videoLapse_timeLapse_value = keyValueMap.get("TimeLapse")
                if (keyValueMap.containsKey("Lens Angle")) cur_lensAngle_value = keyValueMap.get("Lens Angle")
                if (keyValueMap.containsKey("Encode Mode")) cur_encodeMode_value = keyValueMap.get("Encode Mode")
                if (keyValueMap.containsKey("AWB")) cur_wb_value = keyValueMap.get("AWB")
                if (keyValueMap.containsKey("Exposure Compensation")) cur_ev_value = keyValueMap.get("Exposure Compensation")
                if (keyValueMap.containsKey("ISO")) cur_iso_value = keyValueMap.get("ISO")
                if (keyValueMap.containsKey("Data Stamp")) cur_dateStampIsOpen = keyValueMap.get("Data Stamp")
                if (keyValueMap.containsKey("Scene")) cur_scene_value = keyValueMap.get("Scene")
            }
            "SlowRec" -> {
                video_SlowRec_menuArray.clear()
                video_SlowRec_menuArray.addAll(menuItemArray)
                // SlowRec writes its own resolution field and reads no ISO, Looping Time or Record
                // Mute entries, so those keys are ignored for this mode.
                if (keyValueMap.containsKey("Resolution")) cur_slowRec_resolution_value = keyValueMap.get("Resolution")
                if (keyValueMap.containsKey("Lens Angle")) cur_lensAngle_value = keyValueMap.get("Lens Angle")
                if (keyValueMap.containsKey("Encode Mode")) cur_encodeMode_value = keyValueMap.get("Encode Mode")
                if (keyValueMap.containsKey("AWB")) cur_wb_value = keyValueMap.get("AWB")
                if (keyValueMap.containsKey("Exposure Compensation")) cur_ev_value = keyValueMap.get("Exposure Compensation")
                if (keyValueMap.containsKey("Data Stamp")) cur_dateStampIsOpen = keyValueMap.get("Data Stamp")
                if (keyValueMap.containsKey("Scene")) cur_scene_value = keyValueMap.get("Scene")
            }
            "NormalVideo" -> {
                video_NormalVideo_menuArray.clear()
                video_NormalVideo_menuArray.addAll(menuItemArray)
                if (keyValueMap.containsKey("Resolution")) cur_video_resolution_value = keyValueMap.get("Resolution")
                if (keyValueMap.containsKey("Lens Angle")) cur_lensAngle_value = keyValueMap.get("Lens Angle")
                if (keyValueMap.containsKey("Record Mute")) {
                    var isOpen = keyValueMap.get("Record Mute")
                    if (isOpen.equals("OFF")) cur_recordMuteIsOpen = false else if (isOpen.equals("ON")) cur_recordMuteIsOpen = true
                }
                if (keyValueMap.containsKey("Encode Mode")) cur_encodeMode_value = keyValueMap.get("Encode Mode")
                if (keyValueMap.containsKey("AWB")) cur_wb_value = keyValueMap.get("AWB")
                if (keyValueMap.containsKey("Exposure Compensation")) cur_ev_value = keyValueMap.get("Exposure Compensation")
                if (keyValueMap.containsKey("ISO")) cur_iso_value = keyValueMap.get("ISO")
                if (keyValueMap.containsKey("Data Stamp")) cur_dateStampIsOpen = keyValueMap.get("Data Stamp")
                if (keyValueMap.containsKey("Scene")) cur_scene_value = keyValueMap.get("Scene")
            }
            "NormalPhoto" -> {
                photo_NormalPhoto_menuArray.clear()
                photo_NormalPhoto_menuArray.addAll(menuItemArray)
                // Photo modes read no Encode Mode or Record Mute entries; NormalPhoto shares
                // cur_photo_resolution_value with TimerPhoto.
                if (keyValueMap.containsKey("Resolution")) cur_photo_resolution_value = keyValueMap.get("Resolution")
                if (keyValueMap.containsKey("Lens Angle")) cur_lensAngle_value = keyValueMap.get("Lens Angle")
                if (keyValueMap.containsKey("Exposure Compensation")) cur_ev_value = keyValueMap.get("Exposure Compensation")
                if (keyValueMap.containsKey("ISO")) cur_iso_value = keyValueMap.get("ISO")
                if (keyValueMap.containsKey("AWB")) cur_wb_value = keyValueMap.get("AWB")
                if (keyValueMap.containsKey("Data Stamp")) cur_dateStampIsOpen = keyValueMap.get("Data Stamp")
                if (keyValueMap.containsKey("Scene")) cur_scene_value = keyValueMap.get("Scene")
            }
            "Burst" -> {
                photo_Burst_menuArray.clear()
                photo_Burst_menuArray.addAll(menuItemArray)
                // Burst reads no Lens Angle entry, so cur_lensAngle_value keeps whatever another
                // mode last set.
                if (keyValueMap.containsKey("Resolution")) cur_burst_resolution_value = keyValueMap.get("Resolution")
                if (keyValueMap.containsKey("Burst Number")) cur_burst_number_value = keyValueMap.get("Burst Number")
                if (keyValueMap.containsKey("Exposure Compensation")) cur_ev_value = keyValueMap.get("Exposure Compensation")
                if (keyValueMap.containsKey("ISO")) cur_iso_value = keyValueMap.get("ISO")
                if (keyValueMap.containsKey("AWB")) cur_wb_value = keyValueMap.get("AWB")
                if (keyValueMap.containsKey("Data Stamp")) cur_dateStampIsOpen = keyValueMap.get("Data Stamp")
                if (keyValueMap.containsKey("Scene")) cur_scene_value = keyValueMap.get("Scene")
            }
            "TimerPhoto" -> {
                photo_TimerPhoto_menuArray.clear()
                photo_TimerPhoto_menuArray.addAll(menuItemArray)
                // TimerPhoto writes the same photo resolution field as NormalPhoto, so switching
                // between the two modes keeps one shared value.
                if (keyValueMap.containsKey("Resolution")) cur_photo_resolution_value = keyValueMap.get("Resolution")
                if (keyValueMap.containsKey("Self-Timer")) cur_timerPhoto_selfTimer_value = keyValueMap.get("Self-Timer")
                if (keyValueMap.containsKey("Exposure Compensation")) cur_ev_value = keyValueMap.get("Exposure Compensation")
                if (keyValueMap.containsKey("ISO")) cur_iso_value = keyValueMap.get("ISO")
                if (keyValueMap.containsKey("AWB")) cur_wb_value = keyValueMap.get("AWB")
                if (keyValueMap.containsKey("Data Stamp")) cur_dateStampIsOpen = keyValueMap.get("Data Stamp")
                if (keyValueMap.containsKey("Scene")) cur_scene_value = keyValueMap.get("Scene")
            }
        }
    }

    //更新当前工作模式的参数
    fun updateCurEffectiveParam(curWorkmode: String?, curMenu: String?, effectiveVaue: String) {
        // The event is constructed without data and is posted before any field below changes, even
        // when curWorkmode or curMenu matches no branch.
        RxBus.getDefault().post(RxbusEventUpdateEffectiveSetting())
        // A null or unknown curWorkmode falls through every branch, so only the event is posted.
        when (curWorkmode) {
            "CarMode" -> {
                // Unlike the map-based update, each call changes at most one field, chosen by the
                // menu name.
                when (curMenu) {
                    "Resolution" -> cur_video_resolution_value = effectiveVaue
                    "Looping Time" -> cur_loopingTime_value = effectiveVaue
                    "Lens Angle" -> cur_lensAngle_value = effectiveVaue
                    "Record Mute" -> {
                        // Same rule as the map-based update: only "ON" or "OFF" changes the flag.
                        if (effectiveVaue.equals("OFF")) cur_recordMuteIsOpen = false else if (effectiveVaue.equals("ON")) cur_recordMuteIsOpen = true
                    }
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveVaue
                    "Encode Mode" -> cur_encodeMode_value = effectiveVaue
                    "ISO" -> cur_iso_value = effectiveVaue
                    "AWB" -> cur_wb_value = effectiveVaue
                    "Exposure Compensation" -> cur_ev_value = effectiveVaue
                    "Scene" -> cur_scene_value = effectiveVaue
                }
            }

            "VideoLapse" -> {
                when (curMenu) {
                    "Resolution" -> cur_video_resolution_value = effectiveVaue
                    "TimeLapse" -> cur_videoLapse_timeLapse_value = effectiveVaue
                    "Lens Angle" -> cur_lensAngle_value = effectiveVaue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveVaue
                    "Encode Mode" -> cur_encodeMode_value = effectiveVaue
                    "ISO" -> cur_iso_value = effectiveVaue
                    "AWB" -> cur_wb_value = effectiveVaue
                    "Exposure Compensation" -> cur_ev_value = effectiveVaue
                    "Scene" -> cur_scene_value = effectiveVaue
                }
            }

            "SlowRec" -> {
                // SlowRec has no ISO case here, so an ISO change reported under SlowRec is
                // ignored.
                when (curMenu) {
                    "Resolution" -> cur_slowRec_resolution_value = effectiveVaue
                    "Lens Angle" -> cur_lensAngle_value = effectiveVaue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveVaue
                    "Encode Mode" -> cur_encodeMode_value = effectiveVaue
                    "AWB" -> cur_wb_value = effectiveVaue
                    "Exposure Compensation" -> cur_ev_value = effectiveVaue
                    "Scene" -> cur_scene_value = effectiveVaue
                }
            }

            "NormalVideo" -> {
                when (curMenu) {
                    "Resolution" -> cur_video_resolution_value = effectiveVaue
                    "Lens Angle" -> cur_lensAngle_value = effectiveVaue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveVaue
                    "Encode Mode" -> cur_encodeMode_value = effectiveVaue
                    "Exposure Compensation" -> cur_ev_value = effectiveVaue
                    "Record Mute" -> {
                        if (effectiveVaue.equals("OFF")) cur_recordMuteIsOpen = false else if (effectiveVaue.equals("ON")) cur_recordMuteIsOpen = true
                    }
                    "ISO" -> cur_iso_value = effectiveVaue
                    "AWB" -> cur_wb_value = effectiveVaue
                    "Scene" -> cur_scene_value = effectiveVaue
                }
            }

            "NormalPhoto" -> {
                when (curMenu) {
                    "Resolution" -> cur_photo_resolution_value = effectiveVaue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveVaue
                    "ISO" -> cur_iso_value = effectiveVaue
                    "AWB" -> cur_wb_value = effectiveVaue
                    "Lens Angle" -> cur_lensAngle_value = effectiveVaue
                    "Exposure Compensation" -> cur_ev_value = effectiveVaue
                    "Scene" -> cur_scene_value = effectiveVaue
                }
            }

            "Burst" -> {
                // Burst has no Lens Angle case, matching the map-based update for this mode.
                when (curMenu) {
                    "Resolution" -> cur_burst_resolution_value = effectiveVaue
                    "Burst Number" -> cur_burst_number_value = effectiveVaue
                    "ISO" -> cur_iso_value = effectiveVaue
                    "AWB" -> cur_wb_value = effectiveVaue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveVaue
                    "Exposure Compensation" -> cur_ev_value = effectiveVaue
                    "Scene" -> cur_scene_value = effectiveVaue
                }
            }

            "TimerPhoto" -> {
                when (curMenu) {
                    "Resolution" -> cur_photo_resolution_value = effectiveVaue
                    "Self-Timer" -> cur_timerPhoto_selfTimer_value = effectiveVaue
                    "ISO" -> cur_iso_value = effectiveVaue
                    "AWB" -> cur_wb_value = effectiveVaue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveVaue
                    "Exposure Compensation" -> cur_ev_value = effectiveVaue
                    "Scene" -> cur_scene_value = effectiveVaue
                }
            }

            "System" -> {
                // Kotlin's equals on a nullable String returns false against a non-null literal,
                // so a null curMenu changes nothing here.
                if (curMenu.equals("Light Frequency")) {
                    cur_lightfrequncy_value = effectiveVaue
                } else if (curMenu.equals("Rotate")) {
                    cur_rotate_value = effectiveVaue
                }
            }
        }
    }


    /**
     * 保存模式菜单支持的参数，并记录该菜单的生效值
     * */
    fun saveMenuSupportParamsAndEffectiveValue(workMode: String, menu: String, menuParams: List<String>, effectiveValue: String?) {
        // The supported parameters are stored first, so they are kept even when the effective
        // value is missing.
        Hi3559ParamsManager.getInstance().saveWorkmodeMenuSupportParams(workMode, menu, menuParams)
        // A null or empty effectiveValue returns here and leaves every cur_ field unchanged.
        if (TextUtils.isEmpty(effectiveValue)) return
        when (workMode) {
            "CarMode" -> {
                when (menu) {
                    "Lens Angle" -> cur_lensAngle_value = effectiveValue
                    "Looping Time" -> cur_loopingTime_value = effectiveValue
                    "Record Mute" -> {
                        // Only "ON" or "OFF" changes the flag; other strings leave it unchanged.
                        if (effectiveValue.equals("OFF")) cur_recordMuteIsOpen = false else if (effectiveValue.equals("ON")) cur_recordMuteIsOpen = true
                    }
                    "Encode Mode" -> cur_encodeMode_value = effectiveValue
                    "AWB" -> cur_wb_value = effectiveValue
                    "ISO" -> cur_iso_value = effectiveValue
                    "Scene" -> cur_scene_value = effectiveValue
                    "Resolution" -> cur_video_resolution_value = effectiveValue
                    "Exposure Compensation" -> cur_ev_value = effectiveValue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveValue
                }
            }

            "System" -> {
                if (menu.equals("Light Frequency")) {
                    cur_lightfrequncy_value = effectiveValue
                } else if (menu.equals("Rotate")) {
                    cur_rotate_value = effectiveValue
                }
            }

            "TimerPhoto" -> {
                when (menu) {
                    "Self-Timer" -> cur_timerPhoto_selfTimer_value = effectiveValue
                    "AWB" -> cur_wb_value = effectiveValue
                    "ISO" -> cur_iso_value = effectiveValue
                    "Scene" -> cur_scene_value = effectiveValue
                    "Resolution" -> cur_photo_resolution_value = effectiveValue
                    "Exposure Compensation" -> cur_ev_value = effectiveValue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveValue
                }
            }

            "SlowRec" -> {
                // As in the other update methods, SlowRec has no ISO case.
                when (menu) {
                    "Lens Angle" -> cur_lensAngle_value = effectiveValue
                    "Encode Mode" -> cur_encodeMode_value = effectiveValue
                    "AWB" -> cur_wb_value = effectiveValue
                    "Scene" -> cur_scene_value = effectiveValue
                    "Resolution" -> cur_slowRec_resolution_value = effectiveValue
                    "Exposure Compensation" -> cur_ev_value = effectiveValue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveValue
                }
            }

            "Burst" -> {
                // Burst has no Lens Angle case here either.
                when (menu) {
                    "Burst Number" -> cur_burst_number_value = effectiveValue
                    "AWB" -> cur_wb_value = effectiveValue
                    "ISO" -> cur_iso_value = effectiveValue
                    "Scene" -> cur_scene_value = effectiveValue
                    "Resolution" -> cur_burst_resolution_value = effectiveValue
                    "Exposure Compensation" -> cur_ev_value = effectiveValue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveValue
                }
            }

            "VideoLapse" -> {
                when (menu) {
                    "Lens Angle" -> cur_lensAngle_value = effectiveValue
                    "Encode Mode" -> cur_encodeMode_value = effectiveValue
                    "AWB" -> cur_wb_value = effectiveValue
                    "ISO" -> cur_iso_value = effectiveValue
                    "Scene" -> cur_scene_value = effectiveValue
                    "Resolution" -> cur_video_resolution_value = effectiveValue
                    "Exposure Compensation" -> cur_ev_value = effectiveValue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveValue
                    "TimeLapse" -> cur_videoLapse_timeLapse_value = effectiveValue
                }
            }

            "NormalPhoto" -> {
                when (menu) {
                    "Lens Angle" -> cur_lensAngle_value = effectiveValue
                    "AWB" -> cur_wb_value = effectiveValue
                    "ISO" -> cur_iso_value = effectiveValue
                    "Scene" -> cur_scene_value = effectiveValue
                    "Resolution" -> cur_photo_resolution_value = effectiveValue
                    "Exposure Compensation" -> cur_ev_value = effectiveValue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveValue
                }
            }

            "NormalVideo" -> {
                when (menu) {
                    "Lens Angle" -> cur_lensAngle_value = effectiveValue
                    "Record Mute" -> {
                        if (effectiveValue.equals("OFF")) cur_recordMuteIsOpen = false else if (effectiveValue.equals("ON")) cur_recordMuteIsOpen = true
                    }
                    "Encode Mode" -> cur_encodeMode_value = effectiveValue
                    "AWB" -> cur_wb_value = effectiveValue
                    "ISO" -> cur_iso_value = effectiveValue
                    "Scene" -> cur_scene_value = effectiveValue
                    "Resolution" -> cur_video_resolution_value = effectiveValue
                    "Exposure Compensation" -> cur_ev_value = effectiveValue
                    "Data Stamp" -> cur_dateStampIsOpen = effectiveValue
                }
            }
        }
    }

    /**
     * 判断当前工作模式是视频模式，还是照相模式
     *
     * @return 1：如果为照相模式
     *
     * 0：视频模式（非3559方案的设备也返回0）
     *
     * -1，其他模式
     *
     * */
    fun isVideoOrPhotoWorkMode(workMode: String): Int {
        // Any solution type other than "3559" skips both branches, so ret stays 0 and the mode is
        // reported as video.
        var solutionType = devConnectManager!!.aliveDevSolutionType
        var ret = 0
        if (TextUtils.equals(solutionType, "3559")) {
            if (devConnectManager!!.isHi3559NewAppSolutionType) {
                // Starts at -1, so a mode name outside both lists below stays in the "other"
                // result.
                ret = -1
                when (workMode) {
                    "CarMode", "NormalVideo", "SlowRec", "VideoLapse" -> ret = 0
                }

                when (workMode) {
                    "NormalPhoto", "Burst", "TimerPhoto" -> ret = 1
                }
            } else {
                // Older devices have their mode name turned into a number by Hi3559OldCGIManager,
                // and only that number decides the result.
                var mode = Hi3559OldCGIManager.getInstance().getWorkMode(workMode)
                // Trace: 20 through 24 give 0, and 0, 1, 10, 11 and 12 give 1. Any other number
                // stays -1; for example 21 gives 0, 11 gives 1 and 5 gives -1.
                ret = -1
                when (mode) {
                    20, 21, 22, 23, 24 -> ret = 0
                }

                if (mode == 0 || mode == 1) ret = 1
                when (mode) {
                    10, 11, 12 -> ret = 1
                }
            }
        }
        return ret
    }

    /*
* 根据当前工作模式更新分辨率
*
* @return 返回更新操作是否成功处理
* */
    fun updateResolution(callback: UpdateResolutionCallback): Boolean {

        // cur_work_mode must be set before this is called, because a null value throws
        // NullPointerException at the !!.
        var ws = isVideoOrPhotoWorkMode(cur_work_mode!!)
        var resoluiton: String? = null
        // Returns true after the callback has run for a video (0) or photo (1) mode, and returns
        // false with no callback for -1.
        when (ws) {
            0 -> {
                // SlowRec is the only video mode with its own resolution field; the other video
                // modes share cur_video_resolution_value.
                resoluiton = if (cur_work_mode!!.equals("SlowRec")) cur_slowRec_resolution_value else cur_video_resolution_value
                // A missing video resolution is logged and reported as "unknow" rather than
                // failing, so the callback always runs on this path.
                if (TextUtils.isEmpty(resoluiton)) {
                    Log.e(TAG, "video_resolution is NullpointExeption!")
                    resoluiton = "unknow"
                }
                callback?.callbackResolution(resoluiton)
                return true
            }
            1 -> {
                // Burst reads cur_burst_resolution_value, which the shown setters write for Burst
                // resolution.
                resoluiton = if (cur_work_mode!!.equals("Burst")) cur_burst_resolution_value else cur_photo_resolution_value
                // Photo modes treat a missing resolution as fatal: the RuntimeException propagates
                // to the caller and the callback is not invoked.
                if (TextUtils.isEmpty(resoluiton)) {
                    throw RuntimeException("photo_resolution is NullpointExeption!");
                }
                callback?.callbackResolution(resoluiton)
                return true
            }
            else -> return false
        }
    }

    /**
     * 获取键值对对象在array中的索引
     *
     * @param curValue 当前value key值
     * @param valueArray 存储键值对的array
     *
     * @return KeyValueObjects 的索引，未找到时返回0
     * */
    fun findKeyMapPosition(curValue: String, valueArray: List<KeyValueObject>): Int {
        // Starts at 0 and is returned unchanged when nothing matches, so a missing key and a match
        // at position 0 give the same result.
        var index = 0
        for (i in valueArray.indices) {
            // Compares curValue with each key in order and stops at the first match, so duplicates
            // resolve to the earliest one; keys ["A","B","B"] with "B" give 1.
            if (curValue.equals(valueArray.get(i).getKey())) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Resets the in-memory working state. Menus saved in shared preferences are left untouched, so
     * getWorkModeMenu still returns them for the same device flag. cur_lightfrequncy_value and
     * cur_rotate_value are not among the fields reset here.
     */
    fun clearWorkingState() {
        cur_work_mode = null
        cur_wb_value = null
        cur_ev_value = null
        cur_iso_value = null
        cur_scene_value = null
        cur_lensAngle_value = null
        cur_dateStampIsOpen = null
        cur_video_resolution_value = null
        cur_photo_resolution_value = null
        cur_burst_resolution_value = null
        cur_videoLapse_timeLapse_value = null
        cur_slowRec_resolution_value = null
        cur_encodeMode_value = null
        cur_burst_number_value = null
        // Set back to false, its declared starting value, because this field is a non-null
        // Boolean.
        cur_recordMuteIsOpen = false
        cur_loopingTime_value = null
        cur_timerPhoto_selfTimer_value = null
        // The lists are cleared in place, so references held elsewhere become empty as well.
        video_NormalVideo_menuArray.clear()
        video_CarMode_menuArray.clear()
        video_VideoLapse_menuArray.clear()
        video_SlowRec_menuArray.clear()
        photo_NormalPhoto_menuArray.clear()
        photo_TimerPhoto_menuArray.clear()
        photo_Burst_menuArray.clear()

    }

    /**
     * Maps the three known lens angle values to localized resource strings; a null or any other
     * value yields an empty string.
     */
    fun getCurEffectLensAngleValueAlias(): String {
        var alias = ""
        // Reads the context from ContextHolder on each call rather than using the context field
        // captured at construction.
        when (cur_lensAngle_value) {
            "Wide" -> alias = ContextHolder.getContext().getString(R.string.param_LensAngle_Wide)
            "Narrow" -> alias = ContextHolder.getContext().getString(R.string.param_LensAngle_Narrow)
            "Medium" -> alias = ContextHolder.getContext().getString(R.string.param_LensAngle_Medium)
        }
        return alias
    }
}
