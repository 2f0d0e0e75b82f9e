/*
 * Int codes for the profession and general preference groups.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

const val PREFERENCE_PROFESSION = 1
const val PREFERENCE_GENERAL = 2
