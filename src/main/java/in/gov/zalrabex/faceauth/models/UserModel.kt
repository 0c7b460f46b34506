/*
 * Carries one user's record; unlike StudentModel, all fields are non-null, and hoiBioAuth and
 * inoKyc are Booleans.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserModel(
    var userType: String,
    var token: String,
    var userID: String,
    var maskAadhar: String,
    var aadharToken: String,
    var name: String,
    var encAadhar: String,
    var mobileNo: String,
    var ekycStatus: String,
    var hoiBioAuth: Boolean,
    var inoName: String,
    var inoMobile: String,
    var inoKyc: Boolean
) : Serializable
