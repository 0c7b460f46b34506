package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;
import unnamed.OnceLiveData;

/**
 * State of the change-request login (InstituteOtpFragment): the change request number and the
 * OTP transaction id, the token from OTP validation, a one-shot message and the fetched profile.
 */
public final class ChangeRequestViewModel extends ViewModel {
    public String changeReqNum = "";
    public String txnId = "";
    public String token = "";
    public final OnceLiveData messageLiveData = new OnceLiveData();
    public final MutableLiveData<NewInstituteEkycModel> profileLiveData = new MutableLiveData<>();
}
