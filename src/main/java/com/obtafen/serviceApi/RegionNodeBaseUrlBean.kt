/*
 * Serializable holder of a region name and three address strings. Each address getter strips every
 * backslash and appends one trailing slash, while null or empty values come back unchanged. Every
 * address setter is private.
 */
package com.obtafen.serviceApi

import android.text.TextUtils
import java.io.Serializable

/**
 * Description: 区域相关地址值
 */
class RegionNodeBaseUrlBean: Serializable {
    var region: String? = null
    var web: String? = null
        get() {//去掉转义的反斜杠，并且保证路径末尾带斜杠
            if (!TextUtils.isEmpty(field))
                // Example: a\/b becomes a/b/, and x/ becomes x//, since the slash is always added.
                return field!!.replace(Regex("\\\\"), "") + "/"
            else
                return field
        }
        private set
    var p2p: String? = null
        get() {
            if (!TextUtils.isEmpty(field))
                return field!!.replace(Regex("\\\\"), "") + "/"
            else
                return field
        }
        private set
    var s3: String? = null
        get() {
            if (!TextUtils.isEmpty(field))
                return field!!.replace(Regex("\\\\"), "") + "/"
            else
                return field
        }
        private set
}
