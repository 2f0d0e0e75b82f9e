/*
 * Same base as the string version, but device_type is Int and zone Float.
 */
package com.obtafen.serviceApi

data class UserPutPushTokenBodyV2(@DeviceTypeV2 var device_type: Int? = null, var zone: Float? = null): BaseUserPutPushTokenBody()
