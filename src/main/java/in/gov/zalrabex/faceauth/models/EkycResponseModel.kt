/*
 * Flat, mutable holder for one eKYC record: identity, address, transaction and token fields, plus
 * device location and ID. Every property is a var, so callers can fill in or change fields after
 * construction, and the data-class equals, hashCode and copy use all of them.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep

@Keep
data class EkycResponseModel(
    var userId: String?,
    var userType: String?,
    var relation: String?,
    var responseCode: String?,
    var errCode: String?,
    var transactionId: String?,
    var transTimeStamp: String?,
    var ret: String?,
    var tkn: String?,
    var pht: String?,
    var aadhaarNo:String?,
    var nameInAadhaar:String?,
    var dateOfBirth:String?,
    var gender:String?,
    var guardianName:String?,
    var houseNo:String?,
    var streetName:String?,
    var landmark:String?,
    var villageName:String?,
    var subdistrictName:String?,
    var districtName:String?,
    var stateName:String?,
    var countryName:String?,
    var pincode:String?,
    var postofficeName:String?,
    var nspUserName:String?,
    var mobileNo:String?,
    var aadhaarVaultToken:String?,
    var latitude: String,
    var longitude: String,
    var deviceID: String?
)
