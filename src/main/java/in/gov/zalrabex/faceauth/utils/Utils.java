/*
 * Offers no members of its own beyond the static Companion instance, and the private constructor
 * stops Utils itself from being created.
 */
package in.gov.zalrabex.faceauth.utils;

import androidx.annotation.Keep;

import helpers.UtilsCompanion;

@Keep
public final class Utils {
    public static final UtilsCompanion Companion = new UtilsCompanion();

    private Utils() {
    }
}
