package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.gov.zalrabex.faceauth.ApiResponseType
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel

/**
 * State of an institute eKYC screen (NewInstituteEkycActivity, InstChangeReqActivity): the
 * logged-in institute's data and the outcome of the face authentication.
 */
class InstituteEkycViewModel : ViewModel() {
    val userData = MutableLiveData<NewInstituteEkycModel>()
    val resultData = MutableLiveData<Event<ApiResponseType>>()
    // Set by the screen (to -1 once a result has arrived); nothing reads it back.
    private var resultStatus = -1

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

/** Hands its content to the first getContentIfNotHandled() call only; every later call gets null. */
class Event<out T>(private val content: T) {
    private var given = false

    fun getContentIfNotHandled(): T? =
        if (given) null else content.also { given = true }
}
