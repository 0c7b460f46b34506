package crypto;

/**
 * The signing helper an algorithm carries. The token's MAC is computed by its caller with the
 * algorithm's macAlgorithm and secretBytes, so it has no members of its own.
 */
public final class SignatureHelper {
}
