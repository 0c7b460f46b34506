package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel

/**
 * State of the new-institute login (NewInstituteEkycFragment): the form and user type the OTP
 * was sent for, its transaction id, the token from OTP validation, and the results for the screen.
 */
class EkycViewModel : ViewModel() {
    var formRef: String = ""
    var userType: String = ""
    var txn: String = ""
    var token: String = ""
    val errorMessage = MutableLiveData<String>()
    val profileResponse = MutableLiveData<NewInstituteEkycModel>()
}
