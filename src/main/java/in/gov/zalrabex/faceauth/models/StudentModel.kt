/*
 * Carries one applicant's record as nullable, mutable strings, and is Serializable for passing as
 * bytes.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StudentModel(
    var applicationType: String?,
    var token: String?,
    var applicantName: String?,
    var mobileNo: String?,
    var aadharRefToken: String?,
    var kycStatus: String?,
    var applicantId: String?,
    var relationWithApplicant: String?,
    var encAadhar: String?,
    var maskAadhar: String?
) : Serializable
