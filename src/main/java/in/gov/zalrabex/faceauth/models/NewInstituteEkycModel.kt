/*
 * Immutable record of an institute form: names, codes and, for hoi and ino alike, a name, bio-auth
 * flag and masked value, plus a token.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializable works here because every property is a String or Boolean.
 */
@Keep
data class NewInstituteEkycModel(
    val userType: String,
    val formReferenceNo: String,
    val instName: String,
    val aisheCode: String,
    val hoiName: String,
    val hoiBioAuthStatus: Boolean,
    val hoiMaskAadhaar: String,
    val inoName: String,
    val inoBioAuthStatus: Boolean,
    val inoMaskAadhaar: String,
    val token: String
):Serializable
