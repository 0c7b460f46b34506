/*
 * Handles the outcome of a face authentication request for NewInstituteEkycActivity as a single
 * callback whose kind picks the path: kind 0 takes the JSON response string, and anything else
 * takes an ApiException. On a response, it closes the loading dialog, parses the JSON with the
 * activity's gson, and then shows either a toast or a non-cancelable result dialog styled for a
 * ret value of "Y", "N" or anything else. A "Y" result also fills in the person details and photo,
 * schedules TaskRunnable(5, activity) on the main looper, and updates the activity's view model
 * according to the user's type.
 */
package ekyc

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import network.ApiException
import app.tasks.TaskRunnable
import `in`.gov.zalrabex.faceauth.NewInstituteEkycActivity
import `in`.gov.zalrabex.faceauth.R
import `in`.gov.zalrabex.faceauth.models.NewInstEkycResponse
import `in`.gov.zalrabex.faceauth.models.NewInstituteEkycModel

class NewInstituteEkycResponseHandler(
    val activity: NewInstituteEkycActivity,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * The cast on p1 fixes its required type for each kind: a String for 0 and an ApiException for
     * every other kind. A mismatched or null argument throws before any UI is touched.
     */
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val activity = this.activity
                val result = p1 as String
                val companion = NewInstituteEkycActivity.ACTIVITY_CODE
                // The loading dialog is closed first, so it goes away on every outcome of this
                // branch, including a false status that only ends in a toast.
                activity.loadingDialog.dismiss()
                val ekycResponse = activity.gson.fromJson(result, NewInstEkycResponse::class.java)
                if (ekycResponse.status) {
                    // Inflate the custom result dialog layout
                    val customView = LayoutInflater.from(activity).inflate(R.layout.dialog_face_auth_result, null)

                    val dialogTitle = customView.findViewById<TextView>(R.id.dialog_title)
                    val resultIcon = customView.findViewById<ImageView>(R.id.result_icon)
                    val aName = customView.findViewById<TextView>(R.id.a_name)
                    val aDob = customView.findViewById<TextView>(R.id.a_dob)
                    val aGender = customView.findViewById<TextView>(R.id.a_gender)
                    val photoA = customView.findViewById<ImageView>(R.id.photo_a)
                    val btnDone = customView.findViewById<Button>(R.id.btn_done)
                    val footerNote = customView.findViewById<TextView>(R.id.footer_note)
                    val personTable = customView.findViewById<android.widget.TableLayout>(R.id.person_data_table)

                    // With setCancelable(false), back presses and outside taps leave the dialog
                    // open, so only the Done listener set below dismisses it. Each ret branch
                    // makes btnDone visible, so that button is always reachable.
                    val resultDialog = AlertDialog.Builder(activity)
                        .setView(customView)
                        .setCancelable(false)
                        .create()

                    customView.findViewById<Button>(R.id.btn_done).setOnClickListener { resultDialog.dismiss() }

                    // ret decides the styling: "Y" reveals the details and photo, "N" shows the
                    // failure title, and any other value falls through to the generic Error title.
                    if (ekycResponse.ret.equals("Y")) {
                        // Success: show the returned person details
                        aName.setVisibility(View.VISIBLE)
                        aName.setText(ekycResponse.name.toString())
                        aDob.setVisibility(View.VISIBLE)
                        aDob.setText(ekycResponse.dob.toString())
                        aGender.setVisibility(View.VISIBLE)
                        aGender.setText(ekycResponse.gender.toString())
                        btnDone.setVisibility(View.VISIBLE)
                        personTable.setVisibility(View.VISIBLE)

                        // Load photo
                        if (ekycResponse.pht != null) {
                            photoA.setVisibility(View.VISIBLE)
                            // BitmapFactory.decodeByteArray returns null when the bytes are not a
                            // decodable image, and in that case photoA is visible but shows no
                            // bitmap.
                            val imageBytes = Base64.decode(ekycResponse.pht, Base64.DEFAULT)
                            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                            photoA.setImageBitmap(decodedImage)
                        } else {
                            Log.e("PhT", "Photo data not available")
                        }

                        // Run the follow-up task after 2 seconds
                        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(5, activity), 2000)
                    } else if (ekycResponse.ret.equals("N")) {
                        resultIcon.setImageResource(R.drawable.ic_warning_circle)
                        dialogTitle.setText("Face Authentication Failed")
                        dialogTitle.setTextColor(activity.getColor(R.color.warning_red))
                        footerNote.setVisibility(View.VISIBLE)
                        btnDone.setVisibility(View.VISIBLE)
                    } else {
                        resultIcon.setImageResource(R.drawable.ic_warning_circle)
                        dialogTitle.setText("Error")
                        dialogTitle.setTextColor(activity.getColor(R.color.warning_red))
                        footerNote.setVisibility(View.VISIBLE)
                        btnDone.setVisibility(View.VISIBLE)
                    }

                    // The dialog is shown only after one of the three branches has set its title,
                    // icon and visible views, so it never appears half-configured.
                    resultDialog.show()
                    // The view model update runs after the dialog is shown and only for "Y". A
                    // user type other than "INO" or "HOI" leaves the view model untouched.
                    if (ekycResponse.ret.equals("Y")) {
                        val currentUserModel = activity.userModel
                        if (currentUserModel.userType.equals("INO")) {
                            val instEkycModel = activity.viewModel
                            val instiDetailModelData = instEkycModel.userData
                            // A null value is left as it is, so inoBioAuthStatus is only set on existing
                            // data.
                            val newInstituteEkycModel = instiDetailModelData.value as NewInstituteEkycModel?
                            if (newInstituteEkycModel != null) {
                                // A new copy is stored instead of mutating the old one, so
                                // observers receive an object with inoBioAuthStatus set.
                                instiDetailModelData.value = newInstituteEkycModel.copy(inoBioAuthStatus = true)
                            }
                        } else if (activity.userModel.userType.equals("HOI")) {
                            val instEkycModel = activity.viewModel
                            // "HOI" users have the view model mark the HOI's status done.
                            instEkycModel.onAuthenticated()
                        }
                    }
                } else {
                    Toast.makeText(activity, "Face Authentication failed. Please try again.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            else -> {
                val activity = this.activity
                // Every kind other than 0 is treated as the failure path. The error is always
                // logged, but the toast appears only when the exception carries a message.
                val t = p1 as ApiException
                val companion = NewInstituteEkycActivity.ACTIVITY_CODE
                activity.loadingDialog.dismiss()
                Log.e("downloadEyc", t.toString())
                val msg = t.message
                if (msg != null) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
