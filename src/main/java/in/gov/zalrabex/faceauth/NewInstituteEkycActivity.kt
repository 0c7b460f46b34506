/*
 * Runs the face eKYC screen for an institute's HOI or INO user. It checks the session, fills the
 * screen from the model passed in the intent, and then takes the user through location permission,
 * face capture and submission. Tapping the auth button asks for location permission; once it is
 * granted, a high-accuracy location request starts. The capture intent returns an XML response to
 * onActivityResult; when its errCode is "0", a FaceEkycRequest carrying the screen's txnId goes
 * onto the shared request queue. The outcome arrives through the view model's resultData, whose
 * observer dismisses the loading dialog and shows a success, error or blocked dialog.
 */
package `in`.gov.zalrabex.faceauth

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import ekyc.ActivityHolder
import ekyc.NewInstituteEkycResponseHandler
import ekyc.ModelObserver
import ekyc.UatBannerActivity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import helpers.UtilsCompanion
import locating.LocationClient
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel
import `in`.gov.zalrabex.faceauth.utils.Utils
import java.io.StringReader
import java.util.UUID
import app.nsp.FaceEkycRequest
import app.nsp.CallbackListener as NspResponseListener
import queue.QueueFactory
import dialog.LoadingDialog
import snackbar.MessageBar
import org.xmlpull.v1.XmlPullParser
import viewmodel.InstituteEkycViewModel
import session.SessionManager
import unnamed.PinnedHttpConnectionOpener
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

class NewInstituteEkycActivity : UatBannerActivity() {

    companion object {
        const val ACTIVITY_CODE = 0
    }

    lateinit var viewModel: InstituteEkycViewModel
    lateinit var userModel: NewInstituteEkycModel

    lateinit var logoutButton: ImageView
    lateinit var nameTextView: TextView
    lateinit var instIdTextView: TextView
    lateinit var instNameTextView: TextView
    lateinit var hoiNameTextView: TextView
    lateinit var hoiBioAuthTextView: TextView
    lateinit var inoNameTextView: TextView
    lateinit var inoBioAuthTextView: TextView
    lateinit var faceAuthButton: Button
    lateinit var ekycdonetextView: TextView
    lateinit var loadingDialog: LoadingDialog
    lateinit var sessionManager: SessionManager
    /**
     * Set once per onCreate and sent both in the capture request and in the FaceEkycRequest, so
     * the two share one id; recreate() after a result gives the retry a fresh id.
     */
    var txnId = ""
    val gson = com.google.gson.Gson()

    /**
     * Request code for the location permission prompt; onRequestPermissionsResult acts only when
     * this value comes back.
     */
    val locationRequestCode = 1
    lateinit var locationProgressDialog: ProgressDialog
    lateinit var fusedLocationClient: LocationClient
    @JvmField var locationCallback: ActivityHolder? = null
    // One request queue serves every face capture result of this screen
    private val faceRequestQueue by lazy { QueueFactory.newRequestQueue(this, PinnedHttpConnectionOpener(this)) }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_institute_ekyc)

        viewModel = androidx.lifecycle.ViewModelProvider(this).get(InstituteEkycViewModel::class.java)

        logoutButton = findViewById(R.id.newinst_logoutImageView)
        nameTextView = findViewById(R.id.newinst_nameTextView)
        instIdTextView = findViewById(R.id.institute_aishe_codeTextView)
        instNameTextView = findViewById(R.id.institute_nameTextView)
        val hoiTableRow = findViewById<TableRow>(R.id.hoi_detailsTableRow)
        hoiNameTextView = findViewById(R.id.hoi_nameTextView)
        hoiBioAuthTextView = findViewById(R.id.hoi_bioAuthStatusTextView)
        inoNameTextView = findViewById(R.id.ino_nameTextView)
        inoBioAuthTextView = findViewById(R.id.ino_bioAuthStatusTextView)
        faceAuthButton = findViewById(R.id.faceAuthButton)
        ekycdonetextView = findViewById(R.id.ekycDoneTextView)
        loadingDialog = LoadingDialog(this)
        fusedLocationClient = LocationClient(this)

        sessionManager = SessionManager(this)

        // An expired session goes back to MainActivity with NEW_TASK and CLEAR_TASK, so back
        // cannot return here; the early return skips every later step, userModel included.
        if (!sessionManager.isSessionValid()) {
            Toast.makeText(this, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            return
        }

        // The cast fails if the extra is missing or of another type, so any caller must put a
        // NewInstituteEkycModel under "userModel".
        userModel = intent.getSerializableExtra("userModel") as NewInstituteEkycModel
        viewModel.userData.value = userModel
        bindUserDetails(userModel)
        viewModel.userData.observe(this, ModelObserver(this, 1))

        txnId = UUID.randomUUID().toString()

        logoutButton.setOnClickListener {
            showLogoutDialog()
        }

        // Capture is not started here; this only asks for both location permissions, and the rest
        // continues in onRequestPermissionsResult.
        faceAuthButton.setOnClickListener {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                locationRequestCode
            )
        }

        viewModel.resultData.observe(this) {
            loadingDialog.dismiss()
            // Resets the result status before the event is read, so the next submission starts
            // from -1.
            viewModel.setResultStatus(-1)

            // getContentIfNotHandled yields null for an event that was already consumed, for
            // example on an observer re-delivery; the null branch then does nothing.
            when (it.getContentIfNotHandled()) {
                is ApiResponseType.Success<*> -> {
                    // Both the success and the generic error dialogs recreate the activity on OK,
                    // which rebinds the model and makes a new txnId.
                    Utils.Companion.showSuccessDialog(
                        this,
                        "HOI/INO authentication done successfully.",
                        DialogInterface.OnClickListener { _, _ ->
                            recreate()
                        })
                }

                is ApiResponseType.Error -> {
                    Utils.Companion.showErrorDialog(
                        this,
                        "HOI/INO authentication failed.\n\nPlease try again.",
                        DialogInterface.OnClickListener { _, _ ->
                            recreate()
                        })
                }

                is ApiResponseType.Forbidden -> {
                    Utils.Companion.showAccessBlockedDialog(this, "HOI/INO authentication failed.\n\nYou are not allowed to access this page.", "OK", Intent(this, MainActivity::class.java))
                }

                is ApiResponseType.Error400 -> {
                    // A 400 result shows no dialog; the loading dialog was already dismissed
                    // above, so the screen simply stays as it is.
                    return@observe
                }

                null -> {}
            }
        }

    }

    fun showLogoutDialog() {
        val builder = AlertDialog.Builder(this).apply {
            setTitle("Do you want to logout?")
            // Clears the stored session before opening MainActivity and finishing, so this screen
            // cannot be resumed with the old session.
            setPositiveButton("Yes") { _, _ ->
                SessionManager(this@NewInstituteEkycActivity).clearSession()
                startActivity(Intent(this@NewInstituteEkycActivity, MainActivity::class.java))
                finish()
            }
            setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
            }
            // Not cancelable, so the user must choose Yes or No; the back-button path also ends up
            // here.
            setCancelable(false)
        }

        val dialog = builder.create()
        dialog.show()
    }

    fun bindUserDetails(model: NewInstituteEkycModel) {
        // Only "INO" and "HOI" set the name line and the button text; any other userType keeps the
        // layout's own text.
        if (model.userType == "INO") {
            nameTextView.text = model.inoName + " " + "(INO)"
        } else if (model.userType == "HOI") {
            nameTextView.text = model.hoiName + " " + "(HOI)"
        }

        instIdTextView.text = model.aisheCode
        instNameTextView.text = model.instName
        hoiNameTextView.text = model.hoiName

        hoiBioAuthTextView.text = if (model.hoiBioAuthStatus) {
            "Done"
        } else {
            "Not Done"
        }

        inoNameTextView.text = model.inoName
        inoBioAuthTextView.text = if (model.inoBioAuthStatus) {
            "Done"
        } else {
            "Not Done"
        }

        // The user's own status decides the button: for example, userType "HOI" with
        // hoiBioAuthStatus true shows the done text and hides the button, while the INO status has
        // no effect on it.
        if (model.userType == "INO") {
            faceAuthButton.text = "Proceed for INO's Face Authentication"
            if (model.inoBioAuthStatus) {
                ekycdonetextView.visibility = View.VISIBLE
                faceAuthButton.visibility = View.GONE
            }
        } else if (model.userType == "HOI") {
            faceAuthButton.text = "Proceed for HOI's Face Authentication"
            if (model.hoiBioAuthStatus) {
                ekycdonetextView.visibility = View.VISIBLE
                faceAuthButton.visibility = View.GONE
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        System.currentTimeMillis()

        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request code 123, the face capture, is handled; the
        // settings screen opened with code 2 is ignored here.
        if (data != null && requestCode == 123 && resultCode == RESULT_OK) {
            val response = data.getStringExtra("response")!!

            val parser = Xml.newPullParser()
            parser.setInput(StringReader(response))

            var errCode = ""

            // The capture service reports its status in the errCode attribute of the Resp element
            while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Resp") {
                    errCode = parser.getAttributeValue(null, "errCode")
                }
                parser.next()
            }

            // Only "0" counts as a good capture; any other code shows "Image capture failed" and
            // sends nothing.
            if (errCode == "0") {
                loadingDialog.show()

                val requestQueue = faceRequestQueue

                // The raw capture XML is sent unchanged together with the user's token, form
                // reference and type; the two listeners wrap response handlers built with 0 and 1,
                // which are passed as the request's two callbacks.
                val request = FaceEkycRequest(
                    userModel.token,
                    userModel.formReferenceNo,
                    userModel.userType,
                    response,
                    txnId,
                    NspResponseListener(
                        NewInstituteEkycResponseHandler(this@NewInstituteEkycActivity, 0),
                        0
                    ),
                    NspResponseListener(
                        NewInstituteEkycResponseHandler(this@NewInstituteEkycActivity, 1),
                        1
                    )
                )

                request.retryPolicy = app.net.RetryPolicy(ACTIVITY_CODE, ACTIVITY_CODE)

                requestQueue.add(request)

            } else {
                // The dialog's OK button has an empty handler, so tapping it only closes the
                // dialog.
                val dialogView = LayoutInflater.from(this).inflate(R.layout.item_error_dialog, null)

                val dialogMessage = dialogView.findViewById<TextView>(R.id.errorDialogMessage)

                val dialog =
                    AlertDialog.Builder(this).setView(dialogView).setPositiveButton("OK") { _, _ ->
                    }

                dialogMessage.text = "Image capture failed"

                val alertDialog = dialog.create()
                alertDialog.show()
            }
        }
    }

    /**
     * Uses request code 123, which is the only code onActivityResult processes; the capture
     * request is built from the current txnId.
     */
    fun startFaceCapture() {
        val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
        // If no installed app handles the face capture action, a message bar reports the missing
        // RD service instead of launching anything.
        if (intent.resolveActivity(packageManager) != null) {
            intent.putExtra("request", UtilsCompanion.createRequest(txnId))
            System.currentTimeMillis()
            System.currentTimeMillis()
            startActivityForResult(intent, 123)
            return
        }

        MessageBar.make(findViewById<View>(android.R.id.content), getString(R.string.rd_service_not_found)).show()
    }

    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showLogoutDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == locationRequestCode) {
            // Only the first grant result, ACCESS_FINE_LOCATION in the requested array, is
            // checked; an empty array, as when the request is interrupted, is treated as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("Location permission is required for Authentication. Please grant access.")
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }
                builder.create().show()
            } else {
                // ProgressDialog.show creates and displays the dialog in one call, and the
                // reference is kept in the field.
                locationProgressDialog = ProgressDialog.show(this, "Fetching Location", "Please wait...")

                val request = LocationRequest.create()
                request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                request.c()

                // Kept in a field so the same instance that receives updates can be reached later.
                locationCallback = ActivityHolder(this, 1)

                // Updates are requested only if either location permission is actually held at
                // this point.
                if (androidx.core.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || androidx.core.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    fusedLocationClient.requestLocationUpdates(request, locationCallback as LocationCallback)

                    // Send the user to the location settings when GPS is switched off
                    val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                    // The GPS check comes after the update request, so updates are already
                    // registered when the user is sent to the location settings under request code
                    // 2.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2)
                        return
                    }
                }
            }
        }
    }
}
