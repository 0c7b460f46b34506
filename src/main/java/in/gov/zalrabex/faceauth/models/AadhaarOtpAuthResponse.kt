/*
 * Data holder with one non-null string, ret, and data-class equality.
 */
package `in`.gov.zalrabex.faceauth.models

data class AadhaarOtpAuthResponse(
    val ret: String
)
