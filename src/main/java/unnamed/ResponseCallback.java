/*
 * Serves several screens from one class. As an async completion observer, it passes a successful
 * face authentication result to the EkycHandler target along with the activity for its kind. As a
 * function, kind 0 gates delivery from a OnceLiveData to a wrapped observer. Any other kind
 * handles an OTP request response for an institute OTP fragment, whose change request number is
 * the argument.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import app.bootstrap.EkycHandler;

import text.StringUtils;

import com.google.gson.Gson;

import result.FaceAuthResult;

import dialog.DialogBuilder;

import alert.DialogParams;

import android.util.Log;
import android.widget.TextView;


import tasks.AsyncResult;
import tasks.Observer;

import ekyc.DialogClickListener;

import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.models.NewInstituteGetOtpResponse;
import in.gov.zalrabex.faceauth.models.NewInstituteGetOtpResponseMessage;

import app.institute.ui.InstituteOtpFragment;

import dialog.LoadingDialog;

import viewmodel.ChangeRequestViewModel;

import org.json.JSONObject;

import result.UnitResult;

import functions.Callback;

// Shared callback; kind selects which target and argument are handled.
public final class ResponseCallback implements Callback, Observer {

	public final int kind;
	public final Object target;
	public final Object argument;

	public ResponseCallback(int kind, Object target, Object argument){
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public void onComplete(AsyncResult result){
		int kind = this.kind;
		Object argument = this.argument;
		// The target is cast before the switch, so onComplete needs an EkycHandler target for
		// every kind.
		EkycHandler target = (EkycHandler)this.target;
		switch (kind){
			case 1:{
				InstChangeReqActivity activity = (InstChangeReqActivity)argument;
				Intrinsics.checkNotNullParameter(result, "it");
				// A failed result is dropped without any message.
				if (result.isSuccessful()){
					target.handleResult(activity, (FaceAuthResult)result.getResult());
				}
				return;
			}
			case 2:{
				NewInstituteEkycActivity activity = (NewInstituteEkycActivity)argument;
				Intrinsics.checkNotNullParameter(result, "it");
				if (result.isSuccessful()){
					target.handleResult(activity, (FaceAuthResult)result.getResult());
				}
				return;
			}
			default:{
				PostLoginActivity activity = (PostLoginActivity)argument;
				Intrinsics.checkNotNullParameter(result, "it");
				if (result.isSuccessful()){
					target.handleResult(activity, (FaceAuthResult)result.getResult());
				}
				return;
			}
		}
	}

	@Override
	public Object invoke(Object response){
		int kind = this.kind;
		Object argument = this.argument;
		switch (kind){
			case 0:{
				OnceLiveData target = (OnceLiveData)this.target;
				// compareAndSet(true, false) both checks and clears the flag, so a value reaches
				// the observer only if setValue ran since the last delivery. With two observers,
				// only the first one called gets it.
				if (target.delivered.compareAndSet(true, false)){
					((androidx.lifecycle.Observer)argument).onChanged(response);
				}

				return UnitResult.INSTANCE;
			}

			default:{
				InstituteOtpFragment target = (InstituteOtpFragment)this.target;
				String changereqnum = (String)argument;
				String response2 = (String)response;
				Intrinsics.checkNotNullParameter(response2, "response");
				LoadingDialog loadingdialog = target.loadingDialog;
				Gson gson = target.jsonMapper;
				// Each late-initialised fragment field is checked before use, and an unset one
				// throws instead of returning.
				if (loadingdialog == null){
					Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
					throw null;
				}
				// The loading dialog is dismissed before parsing, so it closes on every outcome,
				// including a parse failure.
				loadingdialog.dismiss();
				try{
					NewInstituteGetOtpResponse response3 = (NewInstituteGetOtpResponse)gson.fromJson(response2, NewInstituteGetOtpResponse.class);
					// On success, the attempt count is raised and shown. The nested message is
					// then parsed for a transaction id, and the change request number and that id
					// are stored on the view model before onOtpSent runs.
					if (response3.getStatus()){
						target.showToast("OTP Sent");
						target.otpAttempts++;
						TextView helptextview = target.tv_HelplandPhoneno;
						if (helptextview == null){
							Intrinsics.throwUninitializedPropertyAccessException("otpAttemptTextView");
							throw null;
						}
						helptextview.setText("OTP Attempt - " + target.otpAttempts);
						// The message field holds JSON text, which goes through JSONObject before
						// Gson reads it. Text that is not JSON throws into the catch below.
						NewInstituteGetOtpResponseMessage message = (NewInstituteGetOtpResponseMessage)gson.fromJson(new JSONObject(response3.getMessage()).toString(), NewInstituteGetOtpResponseMessage.class);
						ChangeRequestViewModel viewmodel = target.viewModel;
						if (viewmodel == null){
							Intrinsics.throwUninitializedPropertyAccessException("viewModel");
							throw null;
						}
						String txnid = message.getTxnID();
						Intrinsics.checkNotNullParameter(changereqnum, "changeReqNum");
						Intrinsics.checkNotNullParameter(txnid, "txn");
						viewmodel.changeReqNum = changereqnum;
						viewmodel.txnId = txnid;
						target.onOtpSent(message);
					}
					else if (response3.isDialogError()){
						String s = response3.getMessage();
						Intrinsics.checkNotNullParameter(s, "message");
						DialogBuilder builder = new DialogBuilder(target.requireContext());
						DialogParams params = (DialogParams)builder.params;
						params.message = s;
						params.cancelable = false;
						DialogClickListener dialogclicklistener = new DialogClickListener(16);
						params.positiveText = "OK";
						params.positiveListener = dialogclicklistener;
						builder.create().show();
					}
					else{
						target.showToast(response3.getMessage());
					}
				}
				catch (Exception exception){
					// The toast text depends on whether the raw response mentions maintenance or
					// unavailable. The exception message is only logged.
					target.showToast(!StringUtils.contains(true, response2, "maintenance") && !StringUtils.contains(true, response2, "unavailable")
							? "An error occurred while processing the response."
							: "Example Grants Service is unavailable due to server maintenance.");
					Log.e("getOtpParseError", "Failed to parse OTP response: " + exception.getMessage());
				}
				return UnitResult.INSTANCE;}
		}
	}
}
