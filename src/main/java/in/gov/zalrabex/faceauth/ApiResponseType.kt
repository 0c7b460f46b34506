package `in`.gov.zalrabex.faceauth

/** Outcome of a portal call as an eKYC screen reports it. */
sealed class ApiResponseType {
    data class Success<T>(val data: T) : ApiResponseType()
    data class Error(val message: String) : ApiResponseType()
    data class Forbidden(val message: String) : ApiResponseType()
    data class Error400(val message: String) : ApiResponseType()
}
