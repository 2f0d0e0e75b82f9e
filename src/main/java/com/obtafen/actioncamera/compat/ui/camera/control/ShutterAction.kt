/*
 * Shutter action result: action code, success flag, error code and count value.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

class ShutterAction(
    val action: Int, val success: Boolean,
    val errorCode: Int = -1,    // 错误码
    val value: Int = 0 // 录影时为录影时间，拍照或者停止全部结束后为已拍照/录像数量
)
