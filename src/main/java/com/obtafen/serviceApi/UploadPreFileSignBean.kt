package com.obtafen.serviceApi

/**
 * Reply of the upload pre-sign request: the signed URL the file is PUT to.
 */
class UploadPreFileSignBean {
    /**
     * Null when the reply carries no url.
     */
    var url: String? = null
}
