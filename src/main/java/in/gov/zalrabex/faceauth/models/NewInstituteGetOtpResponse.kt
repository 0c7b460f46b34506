/*
 * Status flag and message, plus an isDialogError flag; data-class equality compares all three.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep

@Keep
data class NewInstituteGetOtpResponse(
    val status: Boolean,
    val message: String,
    val isDialogError: Boolean
)
