/*
 * Shows the signed-in user's profile after login and sends one face-authentication request built
 * from it. onCreate rejects an invalid session, copies the UserModel extra into fields, hides the
 * face-auth button based on the Aadhaar and eKYC values, and may show a confirmation dialog for
 * the user's role. A capture result with request code 123 reaches onActivityResult, where the XML
 * response must carry errCode "0" before the stored fields, location strings and txnId go out in
 * one EkycFaceNewRequest. fetchLocation depends on fusedLocationClient from onCreate, and
 * onRequestPermissionsResult calls it once location permission is granted.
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
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import locating.LocationClient
import app.net.RetryPolicy
import app.nsp.EkycFaceNewRequest
import session.SessionManager
import app.tasks.DeferredAction
import host.DialogOwner
import dialogs.AppDialog
import dialog.LoadingDialog
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.LocationRequest
import ekyc.ActivityHolder
import ekyc.DialogClickListener
import ekyc.EkycCallback
import ekyc.FaceAuthClickListener
import ekyc.LogoutClickListener
import ekyc.UatBannerActivity
import `in`.gov.zalrabex.faceauth.models.UserModel
import java.io.StringReader
import java.util.UUID
import org.xmlpull.v1.XmlPullParser
import sequence.ErrorCallback
import unnamed.PinnedHttpConnectionOpener

class PostLoginActivity : UatBannerActivity() {

    lateinit var welcomeTextView: TextView
    lateinit var userIdTextView: TextView
    lateinit var usertypeTextView: TextView
    lateinit var aadharTextView: TextView
    lateinit var faceAuthButton: Button
    lateinit var ekycDoneTextView: TextView
    lateinit var logoutButton: ImageView
    lateinit var noAadharTextView: TextView
    lateinit var userModel: UserModel
    lateinit var loadingDialog: LoadingDialog
    /**
     * Set once per onCreate to a random UUID, so every capture sent from this screen instance
     * reuses the same transaction id.
     */
    @JvmField var txnId: String = ""
    lateinit var sessionManager: SessionManager
    @JvmField var userId: String = ""
    /**
     * Like maskAadhar and aadharVaultToken, the value "NA" means no Aadhaar is on record, which
     * hides the face-auth button in onCreate.
     */
    var encAadhar: String = ""
    @JvmField var userName: String = ""
    @JvmField var mobile: String = ""
    @JvmField var aadharVaultToken: String = ""
    /**
     * The value "t" marks eKYC as already done; any other value leaves the button alone.
     */
    lateinit var ekycStatus: String
    @JvmField var token: String = ""
    @JvmField var userType: String = ""
    var maskAadhar: String = ""
    var inoName: String = ""
    var inoMobile: String = ""

    // Location services
    lateinit var fusedLocationClient: LocationClient
    lateinit var locationCallback: ActivityHolder
    /**
     * onRequestPermissionsResult reacts only to this request code.
     */
    @JvmField val permissionRequestCode = 1
    lateinit var progressDialog: ProgressDialog
    /**
     * Kept as strings because they are passed unchanged into EkycFaceNewRequest. They hold
     * whatever value was last assigned when a capture result arrives.
     */
    @JvmField var latitude: String = ""
    @JvmField var longitude: String = ""
    // One request queue serves every face capture result of this screen
    private val faceRequestQueue by lazy { Volley.newRequestQueue(this, PinnedHttpConnectionOpener(this)) }

    /**
     * Shows a progress dialog and, if fine or coarse location is granted, asks fusedLocationClient
     * for high-accuracy updates delivered to a fresh ActivityHolder. If neither permission is
     * granted, no updates are requested.
     */
    fun fetchLocation() {
        progressDialog = ProgressDialog.show(this, "Fetching Location", "Please wait...")
        val locationRequest = run {
            LocationRequest.create().apply {
                this.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                this.c()
            }
        }
        locationCallback = ActivityHolder(this, 2)
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback)

            // Check if location services are enabled
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // A disabled GPS provider opens the system location settings with request code 2.
            // onActivityResult handles only code 123, so that result goes only to super.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.postloginlayout)

        // Throws if the extra is absent or not a UserModel, because the cast is non-nullable.
        userModel = intent.getSerializableExtra("userModel") as UserModel
        sessionManager = SessionManager(this)
        // This starts MainActivity and closes this screen before the rest of the setup.
        if (!sessionManager.isSessionValid()) {
            // Session expired, take the user back to login
            Toast.makeText(this, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
            return
        }
        txnId = UUID.randomUUID().toString()
        // Only a denied camera permission triggers the request. Code 123 is not handled in
        // onRequestPermissionsResult, so its result goes only to super.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 123)
        }
        welcomeTextView = findViewById(R.id.text_welcome)
        userIdTextView = findViewById(R.id.text_userid)
        usertypeTextView = findViewById(R.id.text_usertype)
        aadharTextView = findViewById(R.id.text_aadhar)
        faceAuthButton = findViewById(R.id.button_face_auth)
        ekycDoneTextView = findViewById(R.id.text_ekyc_done)
        logoutButton = findViewById(R.id.button_logout)
        noAadharTextView = findViewById(R.id.text_no_aadhar)
        loadingDialog = LoadingDialog(this)
        val progressDialog = AppDialog(this)

        userId = userModel.userID
        userName = userModel.name
        mobile = userModel.mobileNo
        ekycStatus = userModel.ekycStatus
        token = userModel.token
        maskAadhar = userModel.maskAadhar
        encAadhar = userModel.encAadhar
        userType = userModel.userType
        aadharVaultToken = userModel.aadharToken
        inoName = userModel.inoName
        inoMobile = userModel.inoMobile

        // Any one of the three values being "NA" is enough. Neither this check nor the eKYC check
        // below makes the button visible again, so either one can hide it.
        if(maskAadhar=="NA" || encAadhar=="NA" || aadharVaultToken=="NA") {
            noAadharTextView.visibility = View.VISIBLE
            faceAuthButton.visibility = View.GONE
        }

        if(ekycStatus=="t"){
            ekycDoneTextView.visibility=View.VISIBLE
            faceAuthButton.visibility=View.GONE
        }

        // HOI and INO/IND are exclusive values of userType, so at most one of these two dialogs
        // appears. setCancelable(false) means the dialog can only be closed through its buttons.
        if(userType=="HOI"){
            val inoName = inoName
            val inoMobile = inoMobile
            val dialogHolder = DialogOwner(1)

            val clickListener = DeferredAction(1, this)
            val alertDialog2Builder = AlertDialog.Builder(this)
            alertDialog2Builder.setMessage("INO Name: $inoName\nINO Mobile: $inoMobile\n\nPlease verify your INO details.")
                .setCancelable(false)
                .setPositiveButton("Confirm", DialogClickListener(dialogHolder))
                .setNegativeButton("Deny", LogoutClickListener(3,clickListener))
            val alert = alertDialog2Builder.create()
            alert.setTitle("Verify INO Details")
            alert.show()
        }

        // Shows the same inoName and inoMobile values read from the user model, labelled here as
        // Head of Institute details.
        if(userType=="INO" || userType=="IND"){
            val inoName = inoName
            val inoMobile = inoMobile
            val alertDialog2Builder = AlertDialog.Builder(this)
            alertDialog2Builder.setMessage("HoI Name: $inoName\nHoI Mobile: $inoMobile\n\nPlease verify your HoI details.")
                .setCancelable(false)
                .setPositiveButton("OK", DialogClickListener(8))
            val alert = alertDialog2Builder.create()
            alert.setTitle("Head of Institute Details")
            alert.show()
        }
        // Update UI
        welcomeTextView.text = userName
        userIdTextView.text = userId
        // DNO is split on the user id prefix. For example, "FS102" is shown as "MNO Dealing Hand",
        // while "AB1" is shown as "Nodal Officer". Types other than DNO and IND are shown as the
        // raw type string.
        if(userType=="DNO"){
            if(userId.startsWith("FS")){
                usertypeTextView.text = "MNO Dealing Hand"
            } else{
                usertypeTextView.text = "Nodal Officer"
            }
        }
        else if(userType=="IND"){
            usertypeTextView.text = "Institute Maker/Checker"
        }
        else{
            usertypeTextView.text = userType
        }
        aadharTextView.text = maskAadhar

        // Setup location
        // fusedLocationClient is assigned only here, so fetchLocation must not run before onCreate
        // reaches this line.
        fusedLocationClient = LocationClient(this)

        // Button listeners
        faceAuthButton.setOnClickListener(FaceAuthClickListener(this,0))
        logoutButton.setOnClickListener(FaceAuthClickListener(this,1))
    }

    val lock = com.google.gson.Gson()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, so a grant of the first listed permission is
        // enough to start fetchLocation.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation()
            } else {
                // A refusal only shows this dialog. It does not ask for the permission again.
                val alertDialog2Builder = AlertDialog.Builder(this)
                alertDialog2Builder.setMessage("Location permission is required for Authentication. Please grant access.")
                    .setPositiveButton("OK", DialogClickListener(7))
                val alert = alertDialog2Builder.create()
                alert.show()
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Logging out happens only through the
     * "Yes" listener.
     */
    fun showLogoutDialog() {

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Do you want to logout?")

        builder.setPositiveButton("Yes", LogoutClickListener(2,this))
        builder.setNegativeButton("No", DialogClickListener(10))
        builder.setCancelable(false)
        val alert = builder.create()
        alert.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so Back never closes the screen directly and always routes through
        // the logout dialog.
        showLogoutDialog()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val timestamp = System.currentTimeMillis()
        super.onActivityResult(requestCode, resultCode, data)
        // A result is processed only when data is non-null, the request code is 123 and the result
        // is RESULT_OK. Any other combination is ignored apart from super.
        if (data != null) {
            if (requestCode == 123) {
                if (resultCode == RESULT_OK) {
                    // The "response" extra is required; if it is missing, the non-null assertion
                    // throws.
                    val response = data.getStringExtra("response")!!
                    val factory = Xml.newPullParser()
                    factory.setInput(StringReader(response))
                    var errCode = ""
                    // Walks every parser event up to the end of the document. errCode ends up as
                    // the attribute from the last Resp start tag. If there is no Resp tag, errCode
                    // keeps its initial value and the error dialog is shown.
                    while (factory.eventType != XmlPullParser.END_DOCUMENT) {
                        if (factory.eventType == XmlPullParser.START_TAG) {
                            if (factory.name == "Resp") {
                                errCode = factory.getAttributeValue(null, "errCode")
                            }
                        }
                        factory.next()
                    }
                    // Only the exact string "0" counts as success. Any other code, such as "1",
                    // takes the error branch.
                    if (errCode == "0") {
                        loadingDialog.show()
                        // Field values are copied into locals at this moment, so later changes to
                        // location or the session fields do not affect a request already queued.
                        val queue = faceRequestQueue
                        val encAadharB64 = encAadhar
                        val pidDataXml = response
                        val txnId = txnId
                        val transactionType = userType
                        val userName = userName
                        val mobile = mobile
                        val aadharVaultToken = aadharVaultToken
                        // The value sent in the imei position is the device's ANDROID_ID setting,
                        // not a hardware identifier.
                        val imei = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                        val latitude = latitude
                        val longitude = longitude
                        val unitCode = userId
                        val jwtToken = token
                        val okListener = EkycCallback(this,0)
                        val errorListener = EkycCallback(this, 1)
                        // Both EkycCallback instances, with selectors 0 and 1, are wrapped in
                        // ErrorCallback objects and passed as the request's last two arguments.
                        val errorListener1 = ErrorCallback(10,okListener)
                        val errorListener2 = ErrorCallback(11,errorListener)
                        val stringRequest = EkycFaceNewRequest(jwtToken, encAadharB64, pidDataXml, txnId, transactionType, userName, mobile, aadharVaultToken, imei, latitude, longitude, unitCode,errorListener1,errorListener2)
                        // The request gets its own RetryPolicy built with both arguments set to
                        // zero before it is queued.
                        stringRequest.retryPolicy = RetryPolicy(0, 0)
                        queue.add(stringRequest)
                    } else {
                        // The layout is inflated without a parent because AlertDialog attaches it
                        // through setView.
                        val dialogView = LayoutInflater.from(this).inflate(R.layout.faceerror_layout, null)
                        val textView = dialogView.findViewById<TextView>(R.id.outputTextView)
                        val alertDialog = AlertDialog.Builder(this)
                            .setView(dialogView)
                            .setPositiveButton("OK", DialogClickListener(9))
                        // The same fixed message is shown whatever the non-zero error code was.
                        textView.text = "Image capture failed. Please try again."
                        alertDialog.create().show()
                    }
                }
            }
        }
    }

    companion object {
        const val ACTIVITY_CODE = 0
    }
}
