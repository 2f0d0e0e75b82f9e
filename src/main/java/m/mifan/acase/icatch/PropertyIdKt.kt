/*
 * Integer ids for camera properties and settings, so callers refer to them by name instead of raw
 * numbers. The values form separate groups: three near 111111112 to 111111114, most between 54789
 * and 60928, and a few from 20483 to 20504.
 */
package m.mifan.acase.icatch

const val VOICE = 111111112
const val WIFISET = 111111114
/**
 * Declared after WIFISET though its value lies between VOICE and WIFISET.
 */
const val FORMAT = 111111113

const val SCREEN_SAVER = 55072

const val POWER_ON_AUTO_RECORD = 55074

const val AUTO_POWER_OFF = 55073

const val EXPOSURE_COMPENSATION = 55075

const val IMAGE_STABILIZATION = 55076

const val VIDEO_FILE_LENGTH = 55077

const val FAST_MOTION_MOVIE = 55078

const val WIND_NOISE_REDUCTION = 55079

const val TIMELAPSE_VIDEO_SIZE_LIST_MASK = 55291

/**
 * Has the value 55291, the same as TIMELAPSE_VIDEO_SIZE_LIST_MASK, so a comparison cannot tell the
 * two apart.
 */
const val NOTIFY_FW_TO_SHARE_MODE = 55291

const val CAPTURE_DELAY_MODE = 55280

const val TIMELAPSE_MODE = 60928

const val CAMERA_LED_OFF = 55232

const val CAMERA_VIBRATION = 55233

const val CAMERA_RED_DOT = 55234

const val CAMERA_CURRENT_MODEL = 55235

const val VIDEO_FLIPPING = 55236

const val CAMERA_CURRENT_RESOLVING = 55214

const val IMAGE_STABILIZATION_ENABLE = 55237

const val SLOW_MOTION_ENABLE = 55238

const val CAMERA_CONNECT_CHANGE = 55201

const val CAMERA_NAME = 55345

const val CAMERA_PASSWORD_NEW = 55346

const val ESSID_NAME = 55348

const val ESSID_PASSWORD = 55349

const val FACEBOOK_LIVE = 55350

const val SERVICE_PASSWORD = 55351

/**
 * Has the value 55350, the same as FACEBOOK_LIVE, so code matching on the number treats both
 * alike.
 */
const val SERVICE_ESSID = 55350

const val CAMERA_ESSID = 55356

const val CAMERA_PASSWORD = 55357

const val CAMERA_DATE_TIMEZONE = 55358

const val VIDEO_SIZE_FLOW = 55292

const val VIDEO_RECORDING_TIME = 55293

const val CAMERA_CURRENT_FOCAL = 20502

const val UP_SIDE = 54804

const val CAMERA_DATE = 20497

const val DELAYED_PHOTO = 20498

const val BURST_PHOTO = 20504

const val WHITE_BALANCE = 20485

const val DATE_STAMP = 54791

const val LIGHT_FREQUENCY = 54790

const val SLOW_MOTION = 54805

const val VIDEO_SIZE = 54789

const val IMAGE_SIZE = 20483
