/*
 * Handles clicks on the institute OTP screen according to the clickType fixed at construction.
 * Type 0 restarts the app at MainActivity. Type 1 checks a change request number and then either
 * opens InstChangeReqActivity directly or shows a confirmation dialog. Type 2 asks the fragment
 * for an OTP, and any other value submits the typed OTP. Each branch reads its views, view model
 * and services from the fragment at click time. Every branch that needs the network checks
 * connectivity first and shows a toast when offline.
 */
package app.institute.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.nsp.JsonPostRequest as NspJsonRequest
import session.SessionManager
import ekyc.ConfirmClickListener
import ekyc.DismissClickListener
import app.net.RetryPolicy
import `in`.gov.zalrabex.faceauth.InstChangeReqActivity
import `in`.gov.zalrabex.faceauth.MainActivity
import `in`.gov.zalrabex.faceauth.R
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel
import `in`.gov.zalrabex.faceauth.utils.DummyJwtUtil
import sequence.ErrorCallback

class InstChangeClickListener(private val fragment: InstituteOtpFragment, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val intent = Intent(fragment.context, MainActivity::class.java).apply {
                    // Using CLEAR_TASK with NEW_TASK removes every activity in the current task,
                    // so MainActivity becomes its root and Back does not return here.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                fragment.startActivity(intent)
            }

            1 -> {
                // takeIf gives null for null, empty or whitespace-only text; the trim runs only
                // after that check, so "  AB1 " becomes "AB1".
                val changeReqNum = fragment.changeReqNumberEditText.text.takeIf { !it.isNullOrBlank() }
                    ?.toString()?.trim()

                if (changeReqNum == null) {
                    fragment.showToast("Please enter change request number")
                    return
                }

                // Test change request, in a debuggable build only: opens the next screen with a dummy
                // token, without the server
                if ((fragment.requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 &&
                    changeReqNum == "UP200000000000001")
                {
                    val token = DummyJwtUtil.createDummyJwtToken()
                    // The dummy token is saved to the session like a real one, and the same token
                    // goes into the model passed to the next screen.
                    SessionManager(fragment.requireContext()).saveToken(token)
                    val userModel = NewInstituteEkycModel("HOI","AB2023240001","ABC Institute","ABC123","Hoi Name",
                        true,"XXXXXXXX1234","INO Name",true,"XXXXXXXX4321",token)

                    val intent = Intent(fragment.requireContext(), InstChangeReqActivity::class.java)
                    intent.putExtra("userModel", userModel)
                    fragment.startActivity(intent)

                }
                else
                {
                    val connectivityManager = fragment.requireContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    // When offline, no dialog is shown and the else branch only shows a toast.
                    if (networkInfo != null && networkInfo.isConnected) {

                        val dialogView =
                            fragment.layoutInflater.inflate(R.layout.changerequest_dialog_layout, null)

                        val dialog = AlertDialog.Builder(fragment.requireContext())
                            .setView(dialogView)
                            .create()

                        dialog.show()

                        val confirmButton = dialogView.findViewById<TextView>(R.id.confirmButton)
                        val cancelButton = dialogView.findViewById<TextView>(R.id.cancelButton)

                        // The confirm listener gets the trimmed number and the dialog; the cancel
                        // listener gets only the dialog.
                        confirmButton.setOnClickListener(ConfirmClickListener(fragment,changeReqNum,dialog,1))
                        cancelButton.setOnClickListener(DismissClickListener(dialog,7))
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            "Internet connection is not available.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            2 -> {
                // This number is taken from the view model rather than the edit text, so it is
                // whatever value was stored there earlier.
                fragment.getOtp(fragment.viewModel.changeReqNum)
            }
            else -> {
                val otp = fragment.otpEditText.text.toString().trim()
                // Only exactly six characters after trimming pass this check; "12345" and
                // "1234567" both show the toast. No check for digits is made here.
                if (otp.isEmpty() || otp.length != 6) {

                    fragment.showToast("Please enter OTP")
                    return
                }
                val connectivityManager = fragment.requireContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo

                if (networkInfo != null && networkInfo.isConnected) {
                    // The loading dialog is shown before the request is queued; the
                    // InstituteOtpCallback instances hold the fragment so they can act on the
                    // outcome.
                    fragment.loadingDialog.show()

                    val instChangeRequestService = fragment.instChangeRequestService
                    val viewModel = fragment.viewModel
                    // The request carries the OTP together with the view model's transaction id
                    // and change request number, read at the moment of the click.
                    val request = NspJsonRequest(otp,
                        viewModel.txnId,
                        viewModel.changeReqNum,
                        ErrorCallback(14, InstituteOtpCallback(fragment,4)),
                        ErrorCallback(15, InstituteOtpCallback(fragment,5)),
                        0.toByte())
                    request.retryPolicy = RetryPolicy(0, 0)
                    // The request is handed to the service's queue and onClick returns at once;
                    // results come back only through the two callbacks.
                    instChangeRequestService.requestQueue.add(request)
                }
                else
                {
                    // On this offline path the loading dialog is never shown, so there is nothing
                    // to dismiss.
                    Toast.makeText(fragment.requireContext(), "Internet connection is not available.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
