/*
 * Shared integer constants for media file types, setting UI kinds, page size, battery states and
 * shutter modes, exposed to Java as CaseKt. SHUTTER_MODE_NONE (-1) is the default mode and value
 * used by Case.ShutterResult and setShutterResult.
 */
@file:JvmName("CaseKt")

package m.mifan.acase.core

/**
 * 文件类型常量
 */
const val MEDIA_TYPE_NONE = 0//无
const val MEDIA_TYPE_PHOTO = 1//图片
const val MEDIA_TYPE_VIDEO = 2//视频
const val MEDIA_TYPE_ALL = -1//全部

/**
 * UI
 */
const val UIList = 1
const val UISwitch = 2
const val UIText = 3
const val UISDFormat = 4
const val UIReset = 5
const val UIDailog = 6

/**
 * 单页文件请求个数
 */
const val PAGE_SIZE = 20

/**
 * 电量
 */
const val BATTERY_UNAVAILABLE = -1
const val BATTERY_CHARGE = 101

/**
 * 快门拍照结果回调
 */
const val SHUTTER_MODE_NONE = -1
const val SHUTTER_MODE_VIDEO = 1
const val SHUTTER_MODE_VIDEO_SLOW = 2
const val SHUTTER_MODE_VIDEO_LOOP = 3
const val SHUTTER_MODE_VIDEO_TIMELAPSE = 4
const val SHUTTER_MODE_PHOTO = 5
const val SHUTTER_MODE_PHOTO_TIMER = 6
const val SHUTTER_MODE_PHOTOT_BLURT = 7
const val SHUTTER_MODE_PHOTO_AUTO = 8
