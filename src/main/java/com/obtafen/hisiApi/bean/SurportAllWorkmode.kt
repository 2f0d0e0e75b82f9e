/*
 * Turns two private comma-separated strings into lists of mode names.
 */
package com.obtafen.hisiApi.bean

class SurportAllWorkmode {
    private var photo: String? = null //"photo":"auto,manual,burst,picture,timelapse,dewarp,wifi"
    private var video: String? = null //"video":"normal,dewarp,wifi,timelapse,loop"

    /**
     * Throws NullPointerException while photo is null. An empty string gives a list with one empty
     * entry.
     */
    fun getPhoto(): List<String> {
        return photo!!.split(",")
    }

    fun getVideo(): List<String> {
        return video!!.split(",")
    }
}
