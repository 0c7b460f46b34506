package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.gov.zalrabex.faceauth.ApiResponseType
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel

/**
 * State of an institute eKYC screen (NewInstituteEkycActivity, InstChangeReqActivity): the
 * logged-in institute's data and the outcome of the face authentication.
 */
class EkycViewModel2 : ViewModel() {
    val userData = MutableLiveData<NewInstituteEkycModel>()
    val resultData = MutableLiveData<Event<ApiResponseType>>()
    var resultStatus: Int = -1
        private set

    fun setResultStatus(status: Int) {
        resultStatus = status
    }

    /** Face authentication succeeded: the logged-in role's bio-auth status becomes done. */
    fun onAuthenticated() {
        val model = userData.value ?: return
        userData.value = if (model.userType == "INO") {
            model.copy(inoBioAuthStatus = true)
        } else {
            model.copy(hoiBioAuthStatus = true)
        }
    }
}

/** A value that is handed out once: later reads of getContentIfNotHandled() give null. */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
