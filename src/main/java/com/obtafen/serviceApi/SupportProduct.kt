package com.obtafen.serviceApi

/**
 * One product model from feedback/product; id is sent back as the feedback's product_id.
 */
class SupportProduct {
    /**
     * A string, so it goes back as product_id exactly as received.
     */
    var id: String? = null
    var name: String? = null
}
