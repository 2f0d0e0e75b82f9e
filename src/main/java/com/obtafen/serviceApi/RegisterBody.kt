package com.obtafen.serviceApi

/**
 *@Description 服务器上注册用户
 */
data class RegisterBody(
    /**
     * 账号
     */
    var account: String,

    /**
     *密码
     */
    var password: String,

    var type: Int,

    /**
     * 验证码
     */
    var code: String,

    /**
     * 国家编号
     */
    var country: String
): BaseRequest()
