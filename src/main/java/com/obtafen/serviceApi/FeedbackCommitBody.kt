/*
 * Request body whose string fields are required except image, which defaults to null.
 */
package com.obtafen.serviceApi

data class FeedbackCommitBody(
    var type_id: String,
    var product_id: String,
    var email: String,
    var content: String,
    var image: String? = null,
) : BaseRequest()
