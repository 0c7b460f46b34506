package `in`.gov.zalrabex.faceauth

/** Outcome of a portal call, as NewInstituteEkycActivity's result observer tells them apart. */
sealed class ApiResponseType {
    data class Success<T>(val data: T) : ApiResponseType()
    data class Error(val message: String) : ApiResponseType()
    data class Forbidden(val message: String) : ApiResponseType()
    data class Error400(val message: String) : ApiResponseType()
}
