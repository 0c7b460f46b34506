/*
 * Runs the click actions of LoginFragment's login form, picked by clickType. Type 0 reads the
 * selected role, user id and password. In a debuggable build the test account opens
 * PostLoginActivity with a dummy token. Otherwise, with a connected network and both fields
 * filled, the password is hashed and sent with the role to AuthRepository, whose outcome reaches
 * AuthResponseCallback or LoginErrorCallback. Every other type restarts MainActivity in a fresh
 * task.
 */
package app.institute.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import dialog.LoadingDialog
import app.nsp.AuthRepository
import security.PasswordHasher
import session.SessionManager
import `in`.gov.zalrabex.faceauth.MainActivity
import `in`.gov.zalrabex.faceauth.PostLoginActivity
import `in`.gov.zalrabex.faceauth.R
import `in`.gov.zalrabex.faceauth.models.UserModel
import `in`.gov.zalrabex.faceauth.utils.DummyJwtUtil

class InstituteLoginClickListener(private val fragment: LoginFragment, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                // An unchecked group or an unlisted button gives an empty role, which nothing
                // below rejects, so it is sent as is.
                val selectedRole = when (fragment.userTypeRadioGroup.checkedRadioButtonId) {
                    R.id.Institute -> "INO"
                    R.id.HOI -> "HOI"
                    R.id.Ind -> "IND"
                    else -> ""
                }
                val userId = fragment.userIdEditText.text.toString()
                val password = fragment.passwordEditText.text.toString()

                // Test account, in a debuggable build only: opens the next screen with a dummy token,
                // without the server
                if ((fragment.requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 &&
                    userId == "UP200000000000001" && password == "PASSWORD_PLACEHOLDER")
                {
                    val token = DummyJwtUtil.createDummyJwtToken()

                    // The dummy token is saved in the session and also carried inside the
                    // UserModel handed to PostLoginActivity as the userModel extra.
                    SessionManager(fragment.requireContext()).saveToken(token)
                    val userModel = UserModel(selectedRole,token,"ABC1234","XXXXXXXX0000","123412341234",
                        "Test User","12341421124214","0000000000","t",
                        false,"Test","xxxxxx1234", true)

                    val intent = Intent(fragment.context, PostLoginActivity::class.java)
                    intent.putExtra("userModel", userModel)
                    fragment.startActivity(intent)
                }
                else
                {
                    val connectivityManager = fragment.requireContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    // activeNetworkInfo is null when no network is active, so that case also ends
                    // in the no-connection toast.
                    if (networkInfo != null && networkInfo.isConnected) {

                        // Only empty strings are refused, so a user id or password made of spaces
                        // counts as filled.
                        if (userId != "" && password != "") {
                            fragment.loadingDialog = LoadingDialog(fragment.requireContext())
                            fragment.loadingDialog.show()

                            // The plain password is used no further; only its hash is passed to
                            // verifyInstituteOtp and AuthResponseCallback.
                            val hashedPassword = PasswordHasher.hash(password)

                            // A fresh AuthRepository is made on every accepted click and kept on
                            // the fragment.
                            fragment.loginService = AuthRepository(fragment.requireContext())

                            fragment.loginService.verifyInstituteOtp(userId,
                                hashedPassword,
                                selectedRole,
                                AuthResponseCallback(fragment,userId, hashedPassword,selectedRole,1),
                                LoginErrorCallback(fragment,0))
                        } else {
                            Toast.makeText(
                                fragment.context,
                                "Please enter both your userid and password to continue.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            "Internet connection is not available.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                val intent = Intent(fragment.context, MainActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK ends every activity in the current task, so
                    // MainActivity starts as its root and Back does not lead to the login screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                fragment.startActivity(intent)
            }
        }
    }
}
