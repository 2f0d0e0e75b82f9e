package com.obtafen.serviceApi

/**
 *@Description 发送验证码
 */
data class LoginSendBody(var account: String, var country: String): BaseRequest()
