package com.obtafen.coreManager.camrea.preferences

/**
 * One choice of a list preference: the name shown and the value sent to the camera
 * (PreferencesBuilder builds it from a Parameter.Item as Entry(label, camera value)).
 */
data class Entry(
    val name: String,
    val value: String,
)
