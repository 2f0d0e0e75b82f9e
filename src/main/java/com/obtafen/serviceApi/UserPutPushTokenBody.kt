/*
 * Push-token request body holding nullable string device_type and zone, extending
 * BaseUserPutPushTokenBody.
 */
package com.obtafen.serviceApi

data class UserPutPushTokenBody(@DeviceType var device_type: String? = null, var zone: String? = null): BaseUserPutPushTokenBody()
