package result;

/**
 * What a successful in-app review request (EkycHandler.getRequests) would give: ResponseCallback
 * passes it on to EkycHandler.handleResult. The request always fails here, so none is ever made.
 */
public final class FaceAuthResult {
}
