package m.mifan.acase.icatch

/**
 * Address used as the camera host.
 */
const val API_HOST_ICATCH = "192.168.1.1"
