/*
 * LiveData observer that forwards each emitted NewInstituteEkycModel to the activity it was built
 * for. Index 0 fills an InstChangeReqActivity through populateViews; any other index fills a
 * NewInstituteEkycActivity through bindUserDetails.
 */
package ekyc;

import androidx.lifecycle.Observer;

import base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;

public final class ModelObserver implements Observer {

    public final int index;
    public final BaseActivity activity;
    public ModelObserver(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0: {
                // The activity cast is fixed by the index, so a wrong pairing throws
                // ClassCastException on the first change.
                InstChangeReqActivity instChangeReqActivity = (InstChangeReqActivity) this.activity;
                NewInstituteEkycModel model = (NewInstituteEkycModel) obj;
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                // A null emission throws here instead of reaching the activity, so the observed
                // LiveData must carry only non-null models.
                Intrinsics.checkNotNull(model);
                instChangeReqActivity.populateViews(model);
                break;
            }
            default: {
                NewInstituteEkycActivity newInstituteEkycActivity = (NewInstituteEkycActivity) this.activity;
                NewInstituteEkycModel model = (NewInstituteEkycModel) obj;
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                Intrinsics.checkNotNull(model);
                newInstituteEkycActivity.bindUserDetails(model);
                break;
            }
        }
    }
}
