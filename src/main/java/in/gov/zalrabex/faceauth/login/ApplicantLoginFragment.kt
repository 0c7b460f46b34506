/*
 * Collects an applicant's login id, password and application type, then logs in through two
 * chained queued requests before handing the student record to the OTP screen. A click checks
 * connectivity and non-empty input, shows the loading dialog and sends the hashed password. If
 * that reply's status is true, a second request carries the reply's message, and that message is
 * later saved as the token. The second reply's student data gets defaults for missing fields and
 * is passed on. The loading dialog and service holder are lateinit fields set during the click
 * path, so the response and error handlers rely on a click having run first; every path that ends
 * an attempt after the dialog is shown dismisses it.
 */
package `in`.gov.zalrabex.faceauth.login

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.net.RetryPolicy
import com.android.volley.VolleyError
import `in`.gov.zalrabex.faceauth.MainActivity
import `in`.gov.zalrabex.faceauth.R
import `in`.gov.zalrabex.faceauth.StudentPostLoginActivity
import `in`.gov.zalrabex.faceauth.models.StudentModel
import org.json.JSONException
import org.json.JSONObject
import dialog.LoadingDialog
import filter.AlphaNumericInputFilter
import app.nsp.JsonPostRequest as NspJsonRequest
import app.nsp.ServiceHolder
import faceauth.otp.StudentOtpFragment
import security.PasswordHasher
import session.SessionManager
import snackbar.MessageBar

@Keep
class ApplicantLoginFragment : Fragment() {

    private lateinit var radioGroup: RadioGroup
    private lateinit var editTextAppId: EditText
    private lateinit var editTextPassword: EditText
    private lateinit var buttonLogin: Button
    private lateinit var backButton: ImageView

    /**
     * A new dialog is built on every accepted click, so this field always holds the dialog of the
     * latest attempt, and the handlers dismiss that one.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * View models made through the default factory get an empty set of creation extras, so they
     * receive none of the fragment's arguments or saved state through it.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty
    /**
     * Assigned in authenticateAndLogin; onAuthenticationResponse reuses its client for the
     * follow-up request, so it must run after that assignment.
     */
    private lateinit var applicantLoginService: ServiceHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_applicant_login, container, false)

        // The views are looked up once here; the click handlers read their current state later.
        radioGroup = rootView.findViewById(R.id.radioGroup)
        editTextAppId = rootView.findViewById(R.id.et_loginid)
        editTextPassword = rootView.findViewById(R.id.et_password)
        buttonLogin = rootView.findViewById(R.id.button_login)
        backButton = rootView.findViewById(R.id.back_button)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val alphaNumericNoSpaceFilter = AlphaNumericInputFilter(0)
        val alphaNumericAllowingSpaceFilter = AlphaNumericInputFilter(1)
        // Assigning the array replaces any filters the layout set on these fields, so each field
        // keeps only the one filter given here.
        editTextAppId.filters = arrayOf<InputFilter>(alphaNumericNoSpaceFilter)
        editTextPassword.filters = arrayOf<InputFilter>(alphaNumericAllowingSpaceFilter)

        // Add click listener for the login button
        buttonLogin.setOnClickListener(this::onLoginButtonClick)

        // Add click listener for the back button
        backButton.setOnClickListener(this::onBackButtonClick)
    }

    // This method is called when the login button is clicked
    fun onLoginButtonClick(view: View) {
        val dialog = this

        val checkedRadioButtonId = dialog.radioGroup.checkedRadioButtonId
        // Only two ids are matched; for example, with nothing checked the id is -1, the else
        // branch applies and "STF" is sent.
        val applicationType = when (checkedRadioButtonId) {
            R.id.rb_fresh -> "STF"
            R.id.rb_renewal -> "STR"
            else -> "STF"
        }
        val loginId = dialog.editTextAppId.text.toString()
        val password = dialog.editTextPassword.text.toString()

        val connectivityManager =
            dialog.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // When there is no active network, or it is not connected, only a toast is shown: no
        // dialog and no request.
        if (networkInfo != null && networkInfo.isConnected) {

            // Only exactly empty strings are refused here, and both fields must be filled before
            // any network work starts.
            if (loginId != "" && password != "") {


                dialog.loadingDialog = LoadingDialog(requireContext())
                dialog.loadingDialog.show()


                // Only the value from PasswordHasher.hash goes into the request; the typed text
                // itself is not passed on.
                val hashedPassword = PasswordHasher.hash(password)
                dialog.authenticateAndLogin(loginId, hashedPassword, applicationType)

            } else {
                Toast.makeText(
                    dialog.context,
                    "Please enter both your userid and password to continue.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                dialog.requireContext(),
                "Internet connection is not available.",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    // This method is called when the back button is clicked
    fun onBackButtonClick(view: View) {
        this.goBack()
    }

    fun onLoginResponse(jwtToken: String, applicationType: String, response: String) {

        val dialog = this

        val sessionManager = SessionManager(dialog.requireContext())
        // The token is saved before the reply is parsed, so it stays stored even when that reply
        // carries status false.
        sessionManager.saveToken(jwtToken)

        handleLoginApiResponse(response, applicationType, sessionManager)
    }

    fun onLoginErrorMessage(message: String) {
        val dialog = this

        dialog.loadingDialog.dismiss()
        dialog.view?.let {
            MessageBar.make(it, "Login failed. Please try again.").show()
        }
    }


    fun onNetworkError(error: VolleyError) {
        val dialog = this

        dialog.loadingDialog.dismiss()

        // Extract the HTTP status code and message from the error response
        val responseCode = error.networkResponse?.statusCode
        // The body bytes become a string and its "message" field is used. For example,
        // {"message":"Invalid id"} gives "Invalid id", while a non-JSON body, a body without
        // "message" or no response at all gives "Login failed".
        val message = error.networkResponse?.data?.let { String(it) }?.let {
            try {
                JSONObject(it).getString("message")
            } catch (e: JSONException) {
                "Login failed"
            }
        } ?: "Login failed"

        // Handle different HTTP status codes
        when (responseCode) {
            // 401, 403, any other status and no response at all show the message.
            401 -> {
                // Authentication failed
                dialog.view?.let {
                    MessageBar.make(it, message).show()
                }
            }

            403 -> {
                dialog.view?.let {
                    MessageBar.make(it, message).show()
                }
            }

            else -> dialog.view?.let { MessageBar.make(it, message).show() }
        }
    }

    fun onAuthenticationResponse(
        loginid: String,
        applicationType: String,
        response: String
    ) {
        val dialog = this

        // The first reply's message does double duty: on success it is the token sent with the
        // second request and later saved, and on failure it is the text shown to the user.
        val authResult = dialog.handleAuthenticationResponse(response)
        val isAuthValid = authResult.first
        val message = authResult.second

        if (isAuthValid) {

            val request = NspJsonRequest(
                message,
                loginid,
                applicationType,
                { loginResponse ->
                    onLoginResponse(message, applicationType, loginResponse)
                },
                { error ->
                    onLoginErrorMessage(error.message.toString())
                }
            )

            // Both requests are given the same RetryPolicy(0, 0) before they are queued.
            request.retryPolicy = RetryPolicy(0, 0)
            dialog.applicantLoginService.client.add(request)

        } else {
            dialog.loadingDialog.dismiss()
            dialog.view?.let {
                MessageBar.make(it, message).show()
            }
        }
    }

    private fun goBack() {
        val intent = Intent(context, MainActivity::class.java)
        // Clearing the task makes MainActivity the only activity in it, so pressing back there
        // does not return to this login screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    // Function to authenticate user credentials and login
    private fun authenticateAndLogin(
        loginid: String,
        password: String,
        applicationType: String,
    ) {
        val dialog = this

        // A fresh holder is made for each attempt and kept in the field, so the follow-up request
        // goes through the same client.
        dialog.applicantLoginService = ServiceHolder(dialog.requireContext())


        val onResponse: (String) -> Unit = { response ->
            onAuthenticationResponse(loginid, applicationType, response)
        }
        val errorListener: (VolleyError) -> Unit = { error ->
            onNetworkError(error)
        }

        val request = NspJsonRequest(
            loginid,
            password,
            applicationType,
            { onResponse(it) },
            { errorListener(it) },
            0
        )

        request.retryPolicy = RetryPolicy(0, 0)
        applicantLoginService.client.add(request)
    }

    /**
     * Returns the "status" and "message" of the first reply as a pair. An empty message is
     * returned when "message" is missing.
     */
    private fun handleAuthenticationResponse(response: String): Pair<Boolean, String> {
        var message = ""
        var status = false
        try {
            // Parse the response string using a JSON library
            val responseJson = JSONObject(response)
            // A missing or non-boolean "status" counts as false, and on a parse failure the pair
            // is (false, the error text), so the caller's message bar shows that text.
            status = responseJson.optBoolean("status", false)
            message = responseJson.optString("message", "")
        } catch (e: Exception) {
            loadingDialog.dismiss()
            view?.let {
                MessageBar.make(it, "An error occurred while processing the response").show()
            }
            e.printStackTrace()
            message = "An error occurred while processing the response"
        }
        return Pair(status, message)
    }

    private fun handleLoginApiResponse(
        response: String,
        applicationType: String,
        sessionManager: SessionManager
    ) {
        try {
            // Parsing the JSON response
            val jsonResponse = JSONObject(response)
            val status = jsonResponse.optBoolean("status", false)
            val message = jsonResponse.optString("message", "")

            // A false or missing status ends the attempt here. An empty message falls back to a
            // generic text, so the user is never shown a blank bar.
            if (!status) {
                // If status is false, display the message in a Snackbar
                loadingDialog.dismiss()
                if (message == "") {
                    view?.let {
                        MessageBar.make(
                            it,
                            "Login failed. Please try again."
                        ).show()
                    }
                } else {
                    view?.let { MessageBar.make(it, message).show() }
                }
            } else {

                // optString also returns a nested JSON object as its text, so Gson can parse
                // studentData whether it arrives as a string or as an object.
                val studentDataJson = jsonResponse.optString("studentData", "")

                // Deserialize the studentData JSON to a StudentModel object
                val gson = com.google.gson.Gson()
                // If studentData is missing, the empty string makes Gson return null, and the
                // non-null cast then throws, which the catch below turns into the error bar.
                val studentModel = gson.fromJson(studentDataJson, StudentModel::class.java) as StudentModel

                // Initializing null values
                if (studentModel.mobileNo == null) studentModel.mobileNo = "NA"
                if (studentModel.aadharRefToken == null) studentModel.aadharRefToken = "NA"
                if (studentModel.kycStatus == null) studentModel.kycStatus = "f"
                if (studentModel.relationWithApplicant == null) studentModel.relationWithApplicant =
                    "NA"
                if (studentModel.encAadhar == null) studentModel.encAadhar = "NA"
                if (studentModel.maskAadhar == null) studentModel.maskAadhar = "NA"
                studentModel.applicationType = applicationType
                // The token is read back from the preferences under "jwtToken". If nothing is
                // stored under that key, null.toString() gives the literal text "null".
                studentModel.token = sessionManager.prefs.getString("jwtToken", null).toString()

                loadingDialog.dismiss()
                // Navigate to the OTP fragment
                navigateToOTPFragment(studentModel)
            }
        } catch (e: Exception) {
            // If there is an error in parsing the response, display an error message in a Snackbar
            loadingDialog.dismiss()
            view?.let {
                MessageBar.make(it, "An error occurred while processing the response")
                    .show()
            }
            e.printStackTrace()
        }

    }

    private fun navigateToOTPFragment(studentModel: StudentModel) {
        val otpFragment = StudentOtpFragment()
        val bundle = Bundle()
        // Putting the model in the bundle requires StudentModel to be Serializable, and the OTP
        // fragment must read it back under the same "studentModel" key.
        bundle.putSerializable("studentModel", studentModel)
        otpFragment.arguments = bundle
        // If the fragment is detached, fragmentManager is null and navigation is skipped without
        // notice. The OTP screen replaces this one in LoginActivity's container, and
        // addToBackStack lets back pop it off again.
        fragmentManager?.beginTransaction()?.apply {
            replace(R.id.fragment_container, otpFragment)
            addToBackStack(null)
            commit()
        }
    }

    // Function to navigate to StudentPostLoginActivity
    private fun navigateToStudentPostLoginActivity(studentModel: StudentModel) {
        val intent = Intent(context, StudentPostLoginActivity::class.java).apply {
            putExtra("studentModel", studentModel)
        }
        startActivity(intent)
    }
}
