package com.obtafen.serviceApi

/**
 * One feedback category from feedback/type; id is sent back as the feedback's type_id.
 */
class FeedbackFQAType {
    /**
     * A string, so it goes back as type_id exactly as received.
     */
    var id: String? = null
    var name: String? = null
}
