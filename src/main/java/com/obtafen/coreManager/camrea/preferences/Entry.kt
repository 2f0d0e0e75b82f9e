package com.obtafen.coreManager.camrea.preferences

/**
 * One choice of a list preference: the value sent to the camera and the name shown.
 */
data class Entry(
    val value: String,
    val name: String,
)
