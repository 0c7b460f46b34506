/*
 * Immutable value pairing a status flag and message with an ekycResp string.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep

@Keep
data class EkycResponseNew(
    val status: Boolean,
    val message: String,
    val ekycResp: String
)
