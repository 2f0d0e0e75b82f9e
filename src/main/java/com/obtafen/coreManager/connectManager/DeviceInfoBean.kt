package com.obtafen.coreManager.connectManager

/**
 * The connected camera's identity: parsed from the Hi3559 getdeviceattr.cgi reply
 * ("var name=...; var model=...; var type=...; var hardversion=...;"), or filled from another
 * chip's device info. name/type are matched against the supported solution providers;
 * hardversion marks the Hi3559 app generation (Hi3559UniqueFlag).
 */
class DeviceInfoBean {
    /**
     * Every field may be null; nothing here sets a default.
     */
    var name: String? = null
    var model: String? = null
    var type: String? = null
    var hardversion: String? = null

    override fun toString(): String {
        // Null fields appear as "null"; meant for logs.
        return "DeviceInfoBean(name=$name, model=$model, type=$type, hardversion=$hardversion)"
    }
}
