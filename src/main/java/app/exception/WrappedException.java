/*
 * Gives ClaimsConversionException a public constructor that takes a message and a cause.
 */
package app.exception;

import jwt.ClaimsConversionException;

public final class WrappedException extends ClaimsConversionException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
