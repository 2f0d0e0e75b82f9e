/*
 * Collects push, device and app details. push_type is an Int and every other field is a string.
 * The class is open, has an empty constructor, and every field starts as null and is set
 * afterward.
 */
package com.obtafen.serviceApi

import javax.annotation.Nullable

open class BaseUserPutPushTokenBody(
){
    var country  : String? =null

    /**
     * PushSupportType is only an annotation, so nothing here checks the Int at runtime.
     */
    @PushSupportType
    var push_type: Int?=null
    var push_token : String?=null

    /**
     * This Nullable only informs tools. country, push_token and phone_code lack it, yet they are
     * just as nullable in Kotlin.
     */
    @Nullable
    var photo: String? =null

    @Nullable
    var phone_version: String?=null

    @Nullable
    var app_version:String? =null

    @Nullable
    var app_version_code: String? =null

    @Nullable
    var phone_brand:String? =null

    var phone_code: String? =null

    @Nullable
    var package_name: String? =null

    @Nullable
    var nickname:String? =null

    @Nullable
    var language:String? =null

    @Nullable
    var phone_screen: String? =null

    @Nullable
    var phone_model: String? =null


}
