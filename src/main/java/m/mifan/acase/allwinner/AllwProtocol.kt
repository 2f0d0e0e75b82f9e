package m.mifan.acase.allwinner

/**
 * Five seconds, in milliseconds.
 */
private const val CALL_TIME_OUT = 5000L

const val EVENT_COUNTDONW_UPDATE = 1

const val EVENT_REC_TIME_UPDATE = 2

/**
 * These values 0 to 8 must match the numbers returned by getModeByKey in ASettingsParser.
 */
const val WORK_MODE_VIDEO_NORMAL = 0

const val WORK_MODE_VIDEO_SLOW = 1

const val WORK_MODE_VIDEO_LOOP = 2

const val WORK_MODE_VIDEO_TIMELAPSE = 3

const val WORK_MODE_PHOTO_NORMAL = 4

const val WORK_MODE_PHOTO_AUTO = 5

const val WORK_MODE_PHOTO_BLURT = 6

const val WORK_MODE_PHOTO_TIMER = 7

const val WORK_MODE_SYSTEM = 8
