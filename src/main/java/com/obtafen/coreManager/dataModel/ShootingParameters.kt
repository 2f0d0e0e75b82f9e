/*
 * Holds the option strings for burst count, slow recording resolution, timer photo self-timer and
 * time-lapse video.
 */
package com.obtafen.coreManager.dataModel

class ShootingParameters {
    var burst_Number: List<String>? = null
    var slowRec_Resolution: List<String>? = null
    var timerPhoto_selfTimer: List<String>? = null
    var videoLapse_TimeLapse: List<String>? = null
}
