package jwt;

/** A token could not be built; the cause says why. */
public class ClaimsConversionException extends RuntimeException {
    public ClaimsConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
