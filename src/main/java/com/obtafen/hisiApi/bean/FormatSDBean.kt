/*
 * Holds SD card status, space and partition values as unparsed nullable strings.
 */
package com.obtafen.hisiApi.bean

class FormatSDBean {
    var sdstatus: String? = null
    var sdfreespace: String? = null
    var sdtotalspace: String? = null
    var partitionnum: String? = null
}
