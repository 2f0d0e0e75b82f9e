/*
 * Event object holding one flag, clear, which defaults to false.
 */
package com.obtafen.actioncamera.compat.ui.camera.album

class RefreshMediaListRxEvent(val clear: Boolean = false)
