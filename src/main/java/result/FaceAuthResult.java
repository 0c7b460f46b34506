package result;

/**
 * The result a finished asynchronous task hands to the eKYC screens' follow-up handler once face
 * authentication is done; the handler reads it back from the task.
 */
public final class FaceAuthResult {
}
