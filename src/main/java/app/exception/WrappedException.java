package app.exception;

import errors.ChainedException;

/**
 * Keeps the original cause attached to the new message.
 */
public final class WrappedException extends ChainedException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
