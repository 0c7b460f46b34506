/*
 * Immutable result holding status and message plus ret, name, dob, gender and pht strings.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep

@Keep
data class NewInstEkycResponse(
    val status: Boolean,
    val message: String,
    val ret: String,
    val name: String,
    val dob: String,
    val gender: String,
    val pht: String
)
