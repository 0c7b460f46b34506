/*
 * Gson-mapped reply whose fields are all strings, including status.
 */
package `in`.gov.zalrabex.faceauth.models

import com.google.gson.annotations.SerializedName

data class NewInstituteGetOtpResponseMessage(
    val status: String,
    val errorCode: String,
    val txnID: String,
    val info: String,
    @SerializedName("mobile number")
    val mobileNumber: String,
    @SerializedName("Email")
    val email: String
)
