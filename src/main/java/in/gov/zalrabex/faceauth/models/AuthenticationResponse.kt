/*
 * Wraps one non-null token string; @Keep stops shrinkers renaming or removing it.
 */
package `in`.gov.zalrabex.faceauth.models

import androidx.annotation.Keep

@Keep
data class AuthenticationResponse(
    val token : String
)
