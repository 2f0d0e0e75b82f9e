package com.obtafen.serviceApi

/**
 * Reply of the download sign request: the signed URL the file is fetched from.
 */
class GenerateFileDownloadSignBean {
    /**
     * Null when the reply carries no url.
     */
    var url: String? = null
}
