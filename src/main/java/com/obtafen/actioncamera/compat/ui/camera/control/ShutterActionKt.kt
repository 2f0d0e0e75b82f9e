/*
 * Shutter action codes plus an error code for a missing SD card.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

const val ActionStart = 1
const val ActionStop = 2
const val ActionOneShot = 3
const val ActionOneShotTimer = 4
const val ActionAutoCaptureStart = 5
const val ActionAutoCaptureStop = 6

const val ErrorCodeNoSdcard = 1
