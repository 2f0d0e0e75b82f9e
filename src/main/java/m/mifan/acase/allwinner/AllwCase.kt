package m.mifan.acase.allwinner

const val LOOP_VIDEO_KEY = "ml_record_length"

const val AUTO_CAPTURE_INTERVAL_KEY = "ml_photo_interval"

/**
 * Fixed device address on its own network, not looked up.
 */
const val API_HOST_ALLW = "192.168.10.1"
