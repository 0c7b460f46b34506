/*
 * Shared DialogInterface button handler whose behaviour is picked by an index. Indices 1 to 5, 8
 * to 13, 15 and 16 dismiss the dialog, while 0, 6, 7 and 14 take no action in this listener. Any
 * index outside 0 to 16 passes the dialog and the clicked button to
 * NewInstituteEkycFragment.onDialogButtonClick.
 */
package ekyc;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import host.DialogOwner;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; the clicked button value i is only consulted by the default
     * branch.
     */
    public final int index;

    public DialogClickListener(int index) {
        this.index = index;
    }

    @Override public final void onClick(DialogInterface di, int i) {
        switch (this.index) {
            case 0: {
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                break;
            }
            case 1: {
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 2: {
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 3: {
                int code = MainActivity.defaultValue;
                di.dismiss();
                break;
            }
            case 4: {
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 5: {
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 6: {
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                break;
            }
            case 7: {
                int code = PostLoginActivity.ACTIVITY_CODE;
                break;
            }
            case 8: {
                int code = PostLoginActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 9: {
                int code = PostLoginActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 10: {
                int code = PostLoginActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 11: {
                int code = PostLoginActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 12: {
                int code = StudentPostLoginActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 13: {
                int code = StudentPostLoginActivity.ACTIVITY_CODE;
                di.dismiss();
                break;
            }
            case 14: {
                int code = StudentPostLoginActivity.ACTIVITY_CODE;
                break;
            }
            case 15: {
                int code = StudentPostLoginActivity.ACTIVITY_CODE;
                // Branch 15 alone checks that di is non-null before dismissing, throwing at this
                // point if it is null.
                Intrinsics.checkNotNullParameter(di, "dialogInterface");
                di.dismiss();
                break;
            }
            case 16:
                di.dismiss();
                break;
            // Reached by any index above 16 or below 0; i is passed through unchanged.
            default:
                NewInstituteEkycFragment.onDialogButtonClick(di, i);
                break;
        }
    }

    /**
     * Fixes the branch at 11, so a listener built this way only dismisses the dialog it is
     * attached to.
     */
    public DialogClickListener(DialogOwner owner) {
        this.index = 11;
    }
}
