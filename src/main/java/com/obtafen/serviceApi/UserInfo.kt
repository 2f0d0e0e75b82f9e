package com.obtafen.serviceApi

/**
 * The logged-in user as read from user/read and kept locally by the user manager. passwd holds the
 * md5 of the password for email accounts (null for Google/Facebook); loginType 0 email, 1 Google,
 * 2 Facebook; openLoginUserInfoBody is the JSON of the third-party login body for those accounts.
 */
class UserInfo {
    var account: String? = null
    /**
     * An md5, never the plain password; null for Google and Facebook.
     */
    var passwd: String? = null
    var nickname: String? = null
    var photo: String? = null
    var country: String? = null
    /**
     * The default 0 means email, so a user read without loginType counts as an email account.
     */
    var loginType: Int = 0
    var register_time: String? = null
    var openLoginUserInfoBody: String? = null
}
