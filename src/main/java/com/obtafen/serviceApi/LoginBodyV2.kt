package com.obtafen.serviceApi

/**
 *@Description 登陆参数
 */
data class LoginBodyV2(
    /**
     * 账号
     */
    var account: String,

    /**
     * 密码
     */
    var password: String,

    /**
     * 国家编号
     */
    var country: String,

    /**
     * 时区
     */
    var zone: Float,

    /**
     * 国家编号
     */
    var phone_code: String): BaseRequest()
