/*
 * Runs the two-step Aadhaar OTP sign-in for a new institute's HOI or INO. A form number and a role
 * request an OTP, the OTP is verified to get a token, and the token fetches the institute profile
 * that opens the next activity. Each network call is a request object added to the queue of an
 * AuthClientHolder that getOtp creates on first use; its callbacks dismiss the loading dialog and
 * hand control to the next step. The form number, role and transaction id from a successful OTP
 * send are kept in the fragment-scoped EkycViewModel and reused by resend and verify. The finished
 * profile is posted to the view model's LiveData, whose observer starts the post-login screen.
 */
package `in`.gov.zalrabex.faceauth.login

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dialog.DialogBuilder
import com.google.gson.Gson
import app.nsp.AuthClientHolder
import app.nsp.InstituteRequest
import app.nsp.VerifyOtpRequest
import com.android.volley.VolleyError
import app.net.RetryPolicy
import `in`.gov.zalrabex.faceauth.MainActivity
import `in`.gov.zalrabex.faceauth.NewInstituteEkycActivity
import `in`.gov.zalrabex.faceauth.R
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel
import `in`.gov.zalrabex.faceauth.models.NewInstituteGetOtpResponse
import `in`.gov.zalrabex.faceauth.models.NewInstituteGetOtpResponseMessage
import `in`.gov.zalrabex.faceauth.utils.DummyJwtUtil
import filter.AlphaNumericInputFilter
import org.json.JSONException
import org.json.JSONObject
import dialog.LoadingDialog
import session.SessionManager
import ekyc.CountdownTimer
import viewmodel.EkycViewModel

@Keep
class NewInstituteEkycFragment : Fragment() {

    private lateinit var viewModel: EkycViewModel
    private lateinit var textViewHeading: TextView
    private lateinit var getOtpLayout: LinearLayout
    private lateinit var inoHoiRadioGroup: RadioGroup
    private lateinit var formNumberEditText: EditText
    private lateinit var getOtpButton: Button
    private lateinit var validateOtpLayout: LinearLayout
    private lateinit var otpsentTextView: TextView
    private lateinit var otpEditText: EditText
    lateinit var timerTextView: TextView
    lateinit var resendOTPButton: TextView
    private lateinit var otpAttemptTextView: TextView
    private lateinit var loginButton: Button
    /**
     * Counts successful OTP sends only. getOtp refuses once the count is above 2, so the first
     * send and two resends go through (counts 0, 1 and 2 pass) and a fourth is blocked at 3.
     */
    var otpAttempt: Int = 0
    /**
     * Holds the running OTP countdown so that startOtpTimer and onDestroyView can cancel it.
     */
    private var timer: CountDownTimer? = null
    private lateinit var loadingDialog: LoadingDialog
    val gson: Gson = Gson()
    /**
     * Created lazily by the first getOtp call. validateOtp and getInstProfile use it without an
     * isInitialized check, so they rely on an OTP having been requested first.
     */
    private lateinit var newInstituteLoginService: AuthClientHolder
    private lateinit var backButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_institute_ekyc_auth, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it does not keep running after the view is gone.
        timer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Answers still pending would reach a fragment that is no longer attached
        if (::newInstituteLoginService.isInitialized) newInstituteLoginService.requestQueue.cancelAll { true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this fragment, so formRef, userType,
        // txn and token survive a view rebuild such as a rotation.
        viewModel = ViewModelProvider(this).get(EkycViewModel::class.java)
        backButton = view.findViewById<ImageView>(R.id.backButton)
        textViewHeading = view.findViewById(R.id.textViewHeading)
        getOtpLayout = view.findViewById(R.id.getOTPLayout)
        inoHoiRadioGroup = view.findViewById(R.id.inoHoiRadioGroup)
        formNumberEditText = view.findViewById(R.id.formNumber)
        getOtpButton = view.findViewById(R.id.get_otp)
        validateOtpLayout = view.findViewById(R.id.validateOTP)
        otpsentTextView = view.findViewById(R.id.otpSentText)
        otpEditText = view.findViewById(R.id.otp_edit_text)
        timerTextView = view.findViewById(R.id.timertxt)
        resendOTPButton = view.findViewById(R.id.NotReceivedOtpTxt)
        otpAttemptTextView = view.findViewById(R.id.otp_attempt)
        loginButton = view.findViewById(R.id.loginbtn)
        loadingDialog = LoadingDialog(requireContext())
        // Form numbers pass AlphaNumericInputFilter and are capped at 20 characters. The OTP field
        // is capped at 6, which matches the exact-length check in onVerifyOtpClick.
        formNumberEditText.filters = arrayOf(AlphaNumericInputFilter(0), InputFilter.LengthFilter(20))
        otpEditText.filters = arrayOf(InputFilter.LengthFilter(6))

        backButton.setOnClickListener(::onBackClick)
        getOtpButton.setOnClickListener(::onSubmitFormClick)

        // Resend reuses the form number and role saved by the last successful send, not what the
        // form field now holds.
        resendOTPButton.setOnClickListener(::onGetOtpClick)

        loginButton.setOnClickListener(::onVerifyOtpClick)

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and receive the latest value when a new view starts observing.
        viewModel.errorMessage.observe(viewLifecycleOwner, ::onErrorMessage)
        viewModel.profileResponse.observe(viewLifecycleOwner, ::onLoginSuccess)
    }
    fun onErrorMessage(errorMessage: String?) {
        showToast(errorMessage!!)
    }
    fun onLoginSuccess(userModel: NewInstituteEkycModel?){
        // A null model is ignored; only a fully built profile leads to navigation.
        userModel?.let {
            navigateToPostLogin(userModel)
        }
    }

    fun onBackClick(view: View) {
        goBack()
    }

    fun onSubmitFormClick(view: View) {
        val text: Editable? = formNumberEditText.text
        // Blank or whitespace-only input falls through to the "Please enter" toast at the end.
        if (text != null && !text.isBlank()) {
            // The demo form number signs in offline with a dummy token, in a debuggable build only
            if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 &&
                formNumberEditText.text.toString().trim() == "UP202324000000352") {
                val token = DummyJwtUtil.createDummyJwtToken()
                SessionManager(requireContext()).saveToken(token)
                navigateToPostLogin(NewInstituteEkycModel("HOI", "AB2023240001", "ABC Institute", "ABC123",
                    "Hoi Name", true, "XXXXXXXX1234", "INO Name", true, "XXXXXXXX4321", token))
                return
            }
            // The consent dialog is offered only when a network is connected. The OTP request
            // itself waits until the user presses OK in that dialog.
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                val formNumber = formNumberEditText.text.toString().trim()
                // If neither radio button is checked, the role is sent as an empty string; nothing
                // here blocks that.
                val type = when (inoHoiRadioGroup.checkedRadioButtonId) {
                    R.id.inoRadioButton -> "INO"
                    R.id.hoiRadioButton -> "HOI"
                    else -> ""
                }
                showConsentDialog(formNumber, type)
                return
            }
            Toast.makeText(requireContext(), "Internet connection is not available.", Toast.LENGTH_SHORT).show()
            return
        }
        showToast("Please enter Registration Form No.")
    }

    fun onGetOtpClick(view: View) {
        getOtp(viewModel.formRef, viewModel.userType)
    }

    fun onVerifyOtpClick(view: View) {
        val otp = otpEditText.text.toString().trim()
        // The OTP must be exactly six characters after trimming. An entry such as "12345", or a
        // blank one, gets the "Please enter OTP" toast.
        if (!otp.isBlank() && otp.length == 6) {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                validateOtp(otp)
                return
            }
            Toast.makeText(requireContext(), "Internet connection is not available.", Toast.LENGTH_SHORT).show()
            return
        }
        showToast("Please enter OTP")
    }

    fun onGetOtpResponse(formNumber: String, type: String, response: String) {
        loadingDialog.dismiss()
        try {
            // The reply's message field is itself JSON text. It is parsed a second time below to
            // get the transaction id and the mobile number.
            val otpResponse = gson.fromJson(response, NewInstituteGetOtpResponse::class.java) as NewInstituteGetOtpResponse
            val success = otpResponse.status
            val messageString = otpResponse.message
            if (success) {
                showToast("OTP Sent")
                // The counter rises only on success, so failed or errored requests do not use up
                // an attempt.
                otpAttempt++
                otpAttemptTextView.text = "OTP Attempt - $otpAttempt"
                val data = JSONObject(messageString)
                val responseData = gson.fromJson(data.toString(), NewInstituteGetOtpResponseMessage::class.java) as NewInstituteGetOtpResponseMessage
                val txnID = responseData.txnID
                // These three values are stored only on success; verify and resend read them back
                // from the view model.
                viewModel.formRef = formNumber
                viewModel.userType = type
                viewModel.txn = txnID
                loadOtpLayout(responseData, type)
            } else {
                // The server's isDialogError flag chooses between a blocking OK dialog and a short
                // toast for the refusal message.
                if(otpResponse.isDialogError){
                    showDialog(messageString)
                }else{
                    showToast(messageString)
                }
            }
        } catch (e: Exception) {
            // Any parsing failure lands here, including one in the nested message JSON. The raw
            // body then picks the text: a page reading "Service Unavailable" matches "unavailable"
            // (case is ignored) and shows the maintenance message.
            var errorMessage = "An error occurred while processing the response."
            if (response.contains("maintenance", ignoreCase = true) ||
                response.contains("unavailable", ignoreCase = true)
            ) {
                errorMessage = "National Scholarships Portal is unavailable due to server maintenance."
            }
            showToast(errorMessage)
            Log.e("getOtpParseError", "Failed to parse OTP response: ${e.message}")
        }
    }

    fun onGetOtpError(error: VolleyError) {
        loadingDialog.dismiss()
        // Shows a toast of the whole error and, when the error has a message, a second toast with
        // just that message.
        showToast(error.toString())
        Log.e("getOtpError",error.toString())
        error.message?.let { showToast(it) }
    }

    fun onValidateOtpResponse(response: String) {
        loadingDialog.dismiss()
        try {
            // Expects a boolean "status". A true status must carry "token" and a false one must
            // carry "message"; if either is missing, the JSONException branch shows the generic
            // toast.
            val jsonObject = JSONObject(response)
            val status = jsonObject.getBoolean("status")

            if(status){
                val token = jsonObject.getString("token")
                viewModel.token = token
                // At this point the token is kept only in the view model. It reaches
                // SessionManager after the profile call succeeds.
                getInstProfile()
            }
            else {
                val message = jsonObject.getString("message")
                showToast(message)
            }
        } catch (e: JSONException) {
            showToast("An error occurred while processing the response.")
        }
    }

    fun onValidateOtpError(error: VolleyError) {
        loadingDialog.dismiss()
        Log.e("ValidateOTp error",error.toString())
        showToast(error.toString())
        error.message?.let { showToast(it) }
    }

    fun onInstProfileResponse(response: String) {
        loadingDialog.dismiss()
        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.getBoolean("status")
            if (status) {
                // The token is saved before the profile data is read, so it stays saved even if a
                // field below is missing and the inner catch shows an error.
                val sessionManager = SessionManager(requireContext())
                sessionManager.saveToken(viewModel.token)
                try {
                    // Parse the JSON object
                    val jsonObject = JSONObject(response)

                    // Check the status
                    val status = jsonObject.getBoolean("status")
                    if (status) {
                        // Extract the data object
                        val dataObject = jsonObject.getJSONObject("data")

                        // Extract individual fields from the data object
                        val formReferenceNo = dataObject.getString("formReferenceNo")
                        val instName = dataObject.getString("instName")
                        val aisheCode = dataObject.getString("aisheCode")
                        val hoiName = dataObject.getString("hoiName")
                        val hoiBioAuthStatus = dataObject.getBoolean("hoiBioAuthStatus")
                        val hoiMaskAadhaar = dataObject.getString("hoiMaskAadhaar")
                        val inoName = dataObject.getString("inoName")
                        val inoBioAuthStatus = dataObject.getBoolean("inoBioAuthStatus")
                        val inoMaskAadhaar = dataObject.getString("inoMaskAadhaar")

                        // Create the NewInstituteEkycModel object
                        val newInstituteEkycModel = NewInstituteEkycModel(
                            userType = viewModel.userType,
                            formReferenceNo = formReferenceNo,
                            instName = instName,
                            aisheCode = aisheCode,
                            hoiName = hoiName,
                            hoiBioAuthStatus = hoiBioAuthStatus,
                            hoiMaskAadhaar = hoiMaskAadhaar,
                            inoName = inoName,
                            inoBioAuthStatus = inoBioAuthStatus,
                            inoMaskAadhaar = inoMaskAadhaar,
                            token = viewModel.token
                        )

                        // Set the object to the LiveData
                        viewModel.profileResponse.value = newInstituteEkycModel
                    } else {
                        // Handle the case where status is false
                        viewModel.errorMessage.value = null
                    }
                } catch (e: Exception) {
                    // Handle any parsing exceptions
                    e.printStackTrace()
                    showToast("An error occurred while processing the response.")
                }
            } else {
                // A false status must carry "message"; without it, the outer JSONException branch
                // shows the generic text.
                val message = jsonObject.getString("message")
                showToast(message)
            }
        } catch (e: JSONException) {
            showToast("An error occurred while processing the response.")
        }
    }

    fun onInstProfileError(error: VolleyError) {
        loadingDialog.dismiss()
        Log.e("getInstProfile error",error.toString())
        showToast(error.toString())
        error.message?.let { showToast(it) }
    }

    private fun goBack() {
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the whole current task and starts MainActivity as its
        // only entry, so Back does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun loadOtpLayout(data: NewInstituteGetOtpResponseMessage, type: String) {
        getOtpLayout.visibility = View.GONE
        validateOtpLayout.visibility = View.VISIBLE
        // type is "INO", "HOI" or empty, giving for example "Aadhaar based OTP\nAuthentication of
        // HOI".
        textViewHeading.text = "Aadhaar based OTP\nAuthentication of ${type}"

        otpsentTextView.text = "OTP sent successfully to " + data.mobileNumber
        // Resend is hidden each time an OTP is sent, and the countdown then restarts.
        resendOTPButton.visibility = View.GONE
        startOtpTimer()
    }

    private fun getOtp(formNumber: String, type:String) {
        // The check runs before any request is built, so after three successful sends no further
        // OTP call leaves this fragment.
        if (otpAttempt > 2) {
            showToast("Too many OTP attempts, please try again later.")
            return
        }
        loadingDialog.show()
        // One holder, and so one request queue, is kept for the fragment's life. onDestroy cancels
        // everything in that queue.
        if (!::newInstituteLoginService.isInitialized) newInstituteLoginService = AuthClientHolder(requireContext())
        val request = InstituteRequest(formNumber, type,
            { response -> onGetOtpResponse(formNumber, type, response) },
            { error -> onGetOtpError(error) },
            // The trailing argument selects the OTP request variant
            '\u0000'
        )
        // All three requests in this fragment are given the same RetryPolicy(0, 0) setting.
        request.retryPolicy = RetryPolicy(0, 0)
        newInstituteLoginService.requestQueue.add(request)
    }

    fun showDialog(message: String){
        // Non-cancelable message dialog with an OK button that dismisses it
        val builder = DialogBuilder(requireContext())
        val params = builder.params
        params.message = message
        params.cancelable = false
        params.positiveText = "OK"
        params.positiveListener = DialogInterface.OnClickListener { dialog, which -> onDialogButtonClick(dialog, which) }
        builder.create().show()
    }

    private fun validateOtp(otp:String) {
        loadingDialog.show()
        // Sends the typed OTP together with the transaction id, role and form number saved by
        // onGetOtpResponse.
        val request = VerifyOtpRequest(otp, viewModel.txn, viewModel.userType, viewModel.formRef,
            { response -> onValidateOtpResponse(response) },
            { error -> onValidateOtpError(error) }
        )
        request.retryPolicy = RetryPolicy(0, 0)
        newInstituteLoginService.requestQueue.add(request)
    }

    private fun getInstProfile(){
        loadingDialog.show()
        // Uses the token from OTP verification and the saved form number. It is the same
        // InstituteRequest class as the OTP call, told apart by the trailing argument.
        val request = InstituteRequest(viewModel.token, viewModel.formRef,
            { response -> onInstProfileResponse(response) },
            { error -> onInstProfileError(error) },
            // The trailing argument selects the profile request variant
            0.toByte()
        )
        request.retryPolicy = RetryPolicy(0, 0)
        newInstituteLoginService.requestQueue.add(request)
    }

    private fun navigateToPostLogin(model: NewInstituteEkycModel) {
        val intent = Intent(requireContext(), NewInstituteEkycActivity::class.java)
        // The model travels in the intent under the key "userModel" for NewInstituteEkycActivity
        // to read.
        intent.putExtra("userModel", model)
        startActivity(intent)
    }

    private fun showConsentDialog(formNumber: String, type: String) {
        // The root is null because the view is handed to the dialog through setView rather than
        // attached to a parent here.
        val dialogView = layoutInflater.inflate(R.layout.consent_dialog, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()

        // The dialog is shown before its buttons are looked up. They come from the inflated view,
        // so the lookup works either way.
        dialog.show()

        val cancelButton = dialogView.findViewById<TextView>(R.id.cancelBtn)
        val okButton = dialogView.findViewById<TextView>(R.id.OkBtn)

        cancelButton.setOnClickListener { onConsentDismissClick(dialog, it) }

        okButton.setOnClickListener {
            // getOtp may still refuse because of the attempt count; the dialog closes in both
            // cases.
            getOtp(formNumber,type)
            dialog.dismiss()
        }
    }
    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun startOtpTimer() {
        // Cancelling first means only one countdown runs after a resend.
        timer?.cancel()
        timer = CountdownTimer(this, 2)
        timer?.start()
    }

    companion object {
        /** Cancel of the consent dialog (DismissClickListener's fallback): closes the dialog. */
        @JvmStatic
        fun onConsentDismissClick(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }

        /** OK of the message dialog (and DialogClickListener's fallback): closes the dialog. */
        @JvmStatic
        fun onDialogButtonClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
