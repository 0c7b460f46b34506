/*
 * Shows a logged-in student's details and lets them start face authentication after consent, then
 * forwards a successful capture to the server. onCreate checks the session, copies the
 * StudentModel from the launching intent into fields, fills the views and hides the consent
 * controls when Aadhar data is missing or eKYC is already done. Clicks on the face and logout
 * controls go to ConsentClickListener. A capture result with request code 123 is parsed for
 * errCode, and a "0" queues an InstituteRequest with KycSaveCallback listeners. requestLocation
 * and onRequestPermissionsResult start location updates and ask the user to turn GPS on when it is
 * off.
 */
package `in`.gov.zalrabex.faceauth

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import locating.LocationClient

import app.nsp.InstituteRequest
import queue.QueueFactory

import ekyc.ActivityHolder
import ekyc.ConsentClickListener
import ekyc.DialogClickListener
import ekyc.KycSaveCallback
import ekyc.LogoutClickListener
import ekyc.TermsSpan
import ekyc.UatBannerActivity

import `in`.gov.zalrabex.faceauth.models.StudentModel

import java.io.StringReader
import java.util.UUID

import dialogs.AppDialog
import dialog.LoadingDialog

import org.xmlpull.v1.XmlPullParser

import session.SessionManager

class StudentPostLoginActivity : UatBannerActivity() {
    private lateinit var welcomeTextView: TextView
    private lateinit var userIdTextView: TextView
    private lateinit var usertypeTextView: TextView
    private lateinit var aadharTextView: TextView
    private lateinit var aadharHolderTextView: TextView
    lateinit var concentCheckBox: CheckBox
    lateinit var moreConsentTextView: TextView
    lateinit var faceAuthButton: Button
    lateinit var ekycdonetextView: TextView
    private lateinit var logoutButton: ImageView
    private lateinit var noAadhartextView: TextView
    lateinit var loadingDialog: LoadingDialog
    lateinit var infoDialog: AppDialog


    @JvmField var requestId: String = ""
    @JvmField var applicantId: String = ""
    @JvmField var encAadhar = ""
    @JvmField var applicantName: String = ""
    @JvmField var mobileNo: String = ""
    @JvmField var aadharRefToken: String = ""
    @JvmField var token: String = ""
    @JvmField var applicationType: String = ""
    private var maskAadhar: String = ""
    lateinit var ekycStatus: String
    @JvmField var relationWithApplicant: String = ""
    private var relationLabel: String = ""

    lateinit var sessionManager: SessionManager
    lateinit var studentModel: StudentModel

    lateinit var progressDialog: ProgressDialog
    lateinit var fusedLocationClient: LocationClient
    /**
     * Assigned on each requestLocation call and cast to LocationCallback when updates are
     * requested, so the ActivityHolder built there must also be a LocationCallback at runtime.
     */
    @JvmField var locationCallback: ActivityHolder? = null
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    @JvmField val permissionRequestCode = 1
    @JvmField var pendingState: String = ""
    @JvmField var pendingMessage: String = ""
    // One request queue serves every face capture result of this screen
    private val faceRequestQueue by lazy { QueueFactory.newRequestQueue(this, null) }

    /**
     * Logout and back presses both end up here, so the student can only leave the screen by
     * confirming.
     */
    fun showLogoutDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Do you want to logout?")
        builder.setPositiveButton(
            "Yes",
            LogoutClickListener(4, this)
        )
        builder.setNegativeButton(
            "No",
            DialogClickListener(12)
        )
        // With cancel disabled, tapping outside the dialog or pressing back cannot dismiss it, so
        // one of the two buttons must be chosen.
        builder.setCancelable(false)
        val alert = builder.create()
        alert.show()
    }

    public override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        val log = System.currentTimeMillis()
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent is ignored, as is any result other than an OK result for code 123. For
        // example, returning from the location settings screen started with code 2 does nothing
        // here.
        if (data != null) {
            if (requestCode == 123) {
                if (resultCode == RESULT_OK) {
                    // An OK capture result must carry a "response" extra, because !! throws if it
                    // is absent.
                    val pidData = data.getStringExtra("response")!!
                    //Parse the xml here and get the errCode value

                    val myparser = Xml.newPullParser()

                    myparser.setInput(StringReader(pidData))
                    var event = myparser.eventType
                    var errCode = ""
                    // The parser walks every event to the end of the document, so if several Resp
                    // elements appear, the last errCode wins. If no Resp element appears, errCode
                    // stays empty and the failure dialog is shown.
                    while (event != XmlPullParser.END_DOCUMENT) {
                        val name = myparser.name
                        if (event == XmlPullParser.START_TAG && name == "Resp") {
                            errCode = myparser.getAttributeValue(null, "errCode")
                        }
                        event = myparser.next()
                    }
                    if (errCode == "0") {
                        // The loading dialog is shown before the request is queued; closing it is
                        // left to the KycSaveCallback listeners.
                        loadingDialog.show()
                        val requestQueue = faceRequestQueue
                        val savePidListener = KycSaveCallback(this, 2)
                        val savePidErrorListener = KycSaveCallback(this, 3)
                        val authPidRequest = InstituteRequest(
                            this,
                            pidData.toString(),
                            savePidListener,
                            savePidErrorListener
                        )
                        // The retry policy is set before the request is added to the queue.
                        authPidRequest.retryPolicy = app.net.RetryPolicy(0, 0)
                        requestQueue.add(authPidRequest)
                    } else {
                        val inflater = LayoutInflater.from(this)
                        val dialogView = inflater.inflate(R.layout.custom_dialog, null)
                        val messageTextView = dialogView.findViewById<TextView>(R.id.message)
                        val alertDialog = AlertDialog.Builder(this)
                            .setView(dialogView)
                            .setPositiveButton("OK", DialogClickListener(13))
                        messageTextView.setText("Image capture failed. Please try again.")
                        alertDialog.create().show()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back never closes the screen directly; it always asks for logout confirmation first.
        showLogoutDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_student_post_login)
        // The launching intent must carry a StudentModel under "studentModel", or this cast fails.
        studentModel = intent.getSerializableExtra("studentModel") as StudentModel
        sessionManager = SessionManager(this)

        // The session check runs before any view or field is set up. The early return skips all of
        // that, and the cleared task stops back navigation from returning to this screen.
        if (!sessionManager.isSessionValid()) {
            Toast.makeText(this, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            return
        }
        // A fresh requestId is generated every time the activity is created, including on
        // recreation.
        requestId = UUID.randomUUID().toString()

        // Check if the CAMERA permission is already granted
        if (androidx.core.app.ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            // If not, request the permission
            androidx.core.app.ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                123
            )
        }
        welcomeTextView = findViewById(R.id.welcomeTextView)
        userIdTextView = findViewById(R.id.userIdTextView)
        usertypeTextView = findViewById(R.id.usertypeTextView)
        aadharTextView = findViewById(R.id.aadharTextView)
        aadharHolderTextView = findViewById(R.id.aadharHolderTextView)
        concentCheckBox = findViewById(R.id.checkbox)
        moreConsentTextView = findViewById(R.id.moreConsentTextView)
        faceAuthButton = findViewById(R.id.faceAuthButton)
        ekycdonetextView = findViewById(R.id.ekycDoneTextView)
        logoutButton = findViewById(R.id.logoutImageView)
        noAadhartextView = findViewById(R.id.noAadharTextView)
        loadingDialog = LoadingDialog(this)
        infoDialog = AppDialog(this)

        applicantId = studentModel.applicantId.toString()
        applicantName = studentModel.applicantName.toString()
        mobileNo = studentModel.mobileNo.toString()
        ekycStatus = studentModel.kycStatus.toString()
        token = studentModel.token.toString()
        maskAadhar = studentModel.maskAadhar.toString()
        encAadhar = studentModel.encAadhar.toString()
        applicationType = studentModel.applicationType.toString()
        aadharRefToken = studentModel.aadharRefToken.toString()
        relationWithApplicant = studentModel.relationWithApplicant.toString()
        relationLabel = studentModel.relationWithApplicant.toString()

        // Relation codes map F to Father, M to Mother and G to Guardian. Any other value,
        // including an empty one, shows "Self". relationWithApplicant keeps the raw code.
        relationLabel = if (relationLabel == "F") {
            "Father"
        } else if (relationLabel == "M") {
            "Mother"
        } else if (relationLabel == "G") {
            "Guardian"
        } else {
            "Self"
        }




        // If any of the three Aadhar values is the text "NA", consent and face authentication are
        // hidden. Both this block and the eKYC block below can apply at the same time.
        if (maskAadhar == "NA" || encAadhar == "NA" || aadharRefToken == "NA") {
            noAadhartextView.visibility = View.VISIBLE
            concentCheckBox.visibility = View.GONE
            faceAuthButton.visibility = View.GONE
            moreConsentTextView.visibility = View.GONE
        }

        // Only the exact status "t" counts as eKYC done; any other value leaves the consent
        // controls visible.
        if (ekycStatus == "t") {
            ekycdonetextView.visibility = View.VISIBLE
            concentCheckBox.visibility = View.GONE
            faceAuthButton.visibility = View.GONE
            moreConsentTextView.visibility = View.GONE
        }


        welcomeTextView.text = applicantName
        userIdTextView.text = applicantId
        // STF shows "Fresh" and STR shows "Renewal"; any other code is shown as it is.
        if (applicationType == "STF") {
            usertypeTextView.text = "Fresh"
        } else if (applicationType == "STR") {
            usertypeTextView.text = "Renewal"
        } else {
            usertypeTextView.text = applicationType
        }
        aadharTextView.text = maskAadhar
        aadharHolderTextView.text = relationLabel

        fusedLocationClient = LocationClient(this)

        // "Click Here" starts at index 21 of this 32-character text, so the span covers indices 21
        // to 31. That is exactly the ten characters of the link, leaving out the final period.
        val spannableString = SpannableString("For detailed consent Click Here.")
        spannableString.setSpan(
            TermsSpan(this),
            "For detailed consent Click Here.".indexOf("Click Here"),
            "For detailed consent Click Here.".indexOf("Click Here") + 10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        moreConsentTextView.text = spannableString
        // Without LinkMovementMethod, the TextView would not send taps to the clickable span.
        moreConsentTextView.movementMethod = LinkMovementMethod.getInstance()

        faceAuthButton.setOnClickListener(
            ConsentClickListener(
                this,
                0
            )
        )
        logoutButton.setOnClickListener(
            ConsentClickListener(
                this,
                1
            )
        )

    }

    /**
     * A progress dialog opens before any checks run, and this method never closes it, not even
     * when no permission is granted and nothing is requested.
     */
    fun requestLocation() {
        // Request the location updates asynchronously
        progressDialog = ProgressDialog.show(this, "Fetching Location", "Please wait...")

        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.c()

        // A new ActivityHolder replaces any earlier one each time this method is called.
        locationCallback = ActivityHolder(this, 3)
        // Check if location permission is granted
        if (androidx.core.app.ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            androidx.core.app.ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            // Updates are requested before the GPS check, so they are already registered while the
            // settings screen is open.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback as LocationCallback)

            // Check if the device's location services are enabled
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider is checked, so a device with just network location enabled is
            // still sent to settings.
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!isGpsEnabled) {
                // Location services are disabled, prompt the user to enable them
                startActivityForResult(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    2
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Only the first grant result is checked. An empty array, as when the request is
            // interrupted, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation()
            } else {
                // Permission is denied, show an error message or handle accordingly
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setMessage("Location permission is required for Authentication. Please grant access.")
                    .setPositiveButton("OK", DialogClickListener(14))
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        }
    }

    companion object {
        const val ACTIVITY_CODE = 0
    }
}
