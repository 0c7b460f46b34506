/*
 * Shows one user's institute change request and lets that user start face authentication for it.
 * onCreate rejects an invalid session and otherwise reads the serialized model from the launching
 * intent into the views and the view model. It also creates a transaction id that lives as long as
 * the activity. The face button first secures location permission, then asks for location updates
 * through an ActivityHolder callback, and opens location settings if GPS is off. A capture answer
 * under request code 123 is scanned for its Resp error code, and only "0" sends a FaceEkycRequest,
 * with the same transaction id, on the shared request queue.
 */
package `in`.gov.zalrabex.faceauth

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import helpers.UtilsCompanion
import locating.LocationClient
import ekyc.ActivityHolder
import ekyc.EkycResponseHandler
import ekyc.ModelObserver
import base.BaseActivity
import snackbar.MessageBar
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel
import java.io.StringReader
import java.util.UUID
import unnamed.PinnedHttpConnectionOpener
import app.nsp.FaceEkycRequest
import app.nsp.CallbackListener as NspResponseListener
import queue.QueueFactory
import org.xmlpull.v1.XmlPullParser
import session.SessionManager
import dialog.LoadingDialog
import viewmodel.InstituteEkycViewModel

/**
 * Back and the logout icon both lead to the same confirmation dialog, and a confirmed logout wipes
 * the session before returning to MainActivity.
 */
class InstChangeReqActivity : BaseActivity() {

    lateinit var userModel: NewInstituteEkycModel
    lateinit var logoutButton: ImageView
    lateinit var nameTextView: TextView
    lateinit var changeReqIdTextView: TextView
    lateinit var aisheTextView: TextView
    lateinit var instNameTextView: TextView
    lateinit var bioAuthTextView: TextView
    lateinit var faceAuthButton: Button
    lateinit var ekycdonetextView: TextView
    lateinit var loadingDialog: LoadingDialog
    lateinit var sessionManager: SessionManager
    @JvmField var progressDialog: ProgressDialog? = null
    lateinit var fusedLocationClient: LocationClient
    /**
     * Replaced with a fresh ActivityHolder on each button tap and each granted permission, then
     * cast to LocationCallback when handed to the location client.
     */
    @JvmField var locationCallback: ActivityHolder? = null
    /**
     * Tags the runtime permission request so onRequestPermissionsResult can tell its answer apart
     * from any other request.
     */
    val locationPermissionRequestCode = 1
    /**
     * Stays empty until onCreate assigns a UUID, so a capture request built before then would
     * carry an empty id.
     */
    var txnId = ""
    val jsonParser = com.google.gson.Gson()



    /**Initiates face capture */
    fun startFaceCapture() {
        // resolveActivity returns null when no installed app handles this action, which sends
        // control to the snackbar branch instead of starting the capture.
        val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")


        val packageManager: PackageManager = packageManager
        if (intent.resolveActivity(packageManager) != null) {
            // To check whether required applications are available for the specified Intent action.

            intent.putExtra("request", UtilsCompanion.createRequest(txnId))
            var startTime = System.currentTimeMillis()
            var endTime = System.currentTimeMillis()
            // Code 123 is the only request code onActivityResult treats as a capture result.
            startActivityForResult(intent, 123)
        } else {
            // Please install neccessary applications
            val contentView: View = findViewById(android.R.id.content)
            val snackbar = MessageBar.make(contentView, getString(R.string.face_capture_not_supported))
            snackbar.show()

        }
    }

    fun showLogoutDialog() {
        val alertDialog = AlertDialog.Builder(this)

        alertDialog.setTitle("Do you want to logout?")
        alertDialog.setPositiveButton(
            "Yes"
        ) { _, _ ->
            val sessionManager = SessionManager(this)
            // The session is cleared and the saved username and password are blanked. commit()
            // writes synchronously, so the blanks are stored before MainActivity starts.
            sessionManager.clearSession()
            val edit = android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
            edit.putString("username", "")
            edit.putString("password", "")
            edit.commit()
            val intent = Intent(applicationContext, MainActivity::class.java)
            // Clearing the task removes this screen from the back stack, so Back cannot return to
            // it after logout.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        alertDialog.setNegativeButton(
            "No"
        ) { _, _ -> }
        // Not cancelable, so the user must choose Yes or No, and tapping outside does not dismiss
        // the dialog.
        alertDialog.setCancelable(false)
        alertDialog.create().show()
    }

    lateinit var viewModel: InstituteEkycViewModel
    // One request queue serves every face capture result of this screen
    private val faceRequestQueue by lazy { QueueFactory.newRequestQueue(this, PinnedHttpConnectionOpener(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inst_change_req_layout)

        // ViewModelProvider hands back the same InstituteEkycViewModel for this activity across
        // configuration changes.
        viewModel = androidx.lifecycle.ViewModelProvider(this).get(InstituteEkycViewModel::class.java)

        logoutButton= findViewById(R.id.logoutButton)
        nameTextView= findViewById(R.id.nameTextView)
        changeReqIdTextView= findViewById(R.id.changeReqIdTextView)
        aisheTextView= findViewById(R.id.aisheTextView)
        instNameTextView= findViewById(R.id.instNameTextView)
        bioAuthTextView= findViewById(R.id.bioAuthTextView)
        faceAuthButton= findViewById(R.id.faceAuthButton)
        ekycdonetextView= findViewById(R.id.ekycDoneTextView)

        loadingDialog = LoadingDialog(this)

        fusedLocationClient = LocationClient(this)


        sessionManager = SessionManager(this)

        // The clear-task flags remove this screen from the task, and the rest of onCreate is
        // skipped.
        if (!sessionManager.isSessionValid()) {
            Toast.makeText(this, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show()

            // Redirect to login screen if session is expired or invalid
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            return
        }


        // The cast to a non-null type throws if the launching intent lacks this extra or carries
        // another type.
        userModel = intent.getSerializableExtra("userModel") as NewInstituteEkycModel
        // Setting the value here means the observer registered at the end of onCreate receives
        // this model once the activity becomes active.
        viewModel.userData.value = userModel
        populateViews(userModel)

        // A new UUID is drawn on every onCreate, so a recreated activity starts a new transaction.
        txnId = UUID.randomUUID().toString()

        logoutButton.setOnClickListener {
            showLogoutDialog()
        }

        // Without fine location permission the tap only requests it and returns. The rest of the
        // flow then continues from onRequestPermissionsResult.
        faceAuthButton.setOnClickListener {
            val permission = Manifest.permission.ACCESS_FINE_LOCATION
            if (androidx.core.app.ActivityCompat.checkSelfPermission(
                    this, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                androidx.core.app.ActivityCompat.requestPermissions(
                    this, arrayOf<String?>(permission), locationPermissionRequestCode
                )
                return@setOnClickListener
            }
            // Shown before any location work starts and kept in progressDialog so it can be
            // reached later.
            progressDialog = ProgressDialog.show(this, "Fetching Location", "Please wait...")

            locationCallback = ActivityHolder(this, 0)

            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

            val permission2 = Manifest.permission.ACCESS_COARSE_LOCATION
            // Check permissions and manage them


            if (androidx.core.app.ActivityCompat.checkSelfPermission(this, permission2) == PackageManager.PERMISSION_GRANTED
                || androidx.core.app.ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            ) {
                fusedLocationClient.requestLocationUpdates(
                    locationRequest, locationCallback as LocationCallback
                )
                val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                // Location updates are already requested at this point. If GPS is off, the system
                // location settings screen is opened under request code 2.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2)
                    return@setOnClickListener
                }
            }
        }

        viewModel.userData.observe(this, ModelObserver(this, 0))

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequestCode) {
            // grantResults is empty when the permission interaction is interrupted, and that case
            // falls into the denial dialog. Only the first entry is read because a single
            // permission was requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                progressDialog = ProgressDialog.show(this, "Fetching Location", "Please wait...")

                val locationRequest = LocationRequest.create()
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                locationRequest.c()

                locationCallback = ActivityHolder(this, 0)

                val permission = Manifest.permission.ACCESS_COARSE_LOCATION
                // Check permissions and manage them


                if (androidx.core.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || androidx.core.app.ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                ) {
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest, locationCallback as LocationCallback
                    )
                    val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2)
                        return
                    }
                }
            } else {
                // Handle case when permission is denied
                val alertDialog = AlertDialog.Builder(
                    this
                )
                alertDialog.setMessage("Location permission is required for Authentication. Please grant access.")
                alertDialog.setPositiveButton(
                    "OK"
                ) { _, _ -> }
                alertDialog.create().show()
            }
        }
    }

    fun populateViews(userModel: NewInstituteEkycModel) {
        Log.d("usermodel", userModel.toString())

        // Any userType other than "INO" or "HOI" leaves the name view as laid out.
        when (userModel.userType) {
            "INO" -> {
                nameTextView.text = userModel.inoName + " (INO)"
            }
            "HOI" -> {
                nameTextView.text = userModel.hoiName + " (HOI)"
            }
        }

        changeReqIdTextView.text = userModel.formReferenceNo
        aisheTextView.text = userModel.aisheCode
        instNameTextView.text = userModel.instName

        // Every userType other than "INO" reads the HOI status. For example, a "HOI" user with
        // hoiBioAuthStatus true shows "Done" and hides the button.
        val bioAuthStatus = if (userModel.userType == "INO") userModel.inoBioAuthStatus else userModel.hoiBioAuthStatus
        bioAuthTextView.text = if (bioAuthStatus) {
            "Done"
        } else {
            "Not Done"

        }

        // Uses the same two-way split as the name label, so an unknown type keeps the button's
        // layout text.
        when (userModel.userType) {
            "INO" -> {
                faceAuthButton.text = "Proceed for INO's Face Authentication"
            }
            "HOI" -> {
                faceAuthButton.text = "Proceed for HOI's Face Authentication"
            }
        }

        // Once the user's own bio-auth is done, the button is hidden so no new capture can start.
        // Otherwise visibility stays as laid out.
        if (bioAuthStatus) {
            ekycdonetextView.visibility = View.VISIBLE
            faceAuthButton.visibility = View.GONE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val endTime = System.currentTimeMillis()
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent is ignored entirely, whatever the request or result code, so a
        // capture returning no data shows neither upload nor error dialog.
        if (data != null) {
            if (requestCode == 123 && resultCode == RESULT_OK) {
                // this data is received from RD Service on Capture success

                val result = data.getStringExtra("response")!!

                val parser = Xml.newPullParser()
                parser.setInput(StringReader(result))

                var errCode = ""
                // Walks every parse event to the end, so if several Resp tags appear, the last
                // one's errCode wins. With no Resp tag, errCode stays empty and the failure dialog
                // is shown.
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Resp") {
                        errCode = parser.getAttributeValue(null, "errCode")
                    }
                    parser.next()
                }

                // A response such as <Resp errCode="0" ...> leads to the upload, and any other
                // value, for example "1", leads to the "Image capture failed" dialog.
                if (errCode == "0") {

                    // Shown before the request is queued, so the wait covers the network call.
                    loadingDialog.show()

                    val queue = faceRequestQueue

                    val formReferenceNo: String = userModel.formReferenceNo
                    val token: String = userModel.token
                    // The two listeners differ only in the index given to EkycResponseHandler and
                    // to the listener (0 here, 1 below), and FaceEkycRequest receives them in that
                    // order after its data arguments.
                    val successListener =
                        NspResponseListener<String>(
                            EkycResponseHandler(this, 0),
                            0
                        )
                    val errorListener =
                        NspResponseListener<String>(
                            EkycResponseHandler(this, 1),
                            1
                        )
                    // Sends the model's token and form reference number, the raw capture XML and
                    // the txnId used when the capture was requested.
                    val request = FaceEkycRequest(
                        token,
                        formReferenceNo,
                        "",
                        result,
                        txnId,
                        successListener,
                        errorListener
                    )
                    request.retryPolicy =
                        app.net.RetryPolicy(0, 0)
                    queue.add(request)

                } else {
                    val dialogView =
                        LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout, null)
                    val message = dialogView.findViewById<TextView>(R.id.messageTextView)
                    val alertDialog = AlertDialog.Builder(this).setView(dialogView)
                        .setPositiveButton("OK") { _, _ -> }
                    // The dialog uses the custom layout's message view rather than setMessage, so
                    // the text has to be set on that view.
                    message.setText("Image capture failed")
                    alertDialog.create().show()
                }
            }
        }
    }

    /**
     * super is not called, so Back never simply closes this screen and always goes through the
     * logout confirmation.
     */
    override fun onBackPressed() {
        showLogoutDialog()
    }

    companion object {
        const val ACTIVITY_CODE = 0
    }
}
