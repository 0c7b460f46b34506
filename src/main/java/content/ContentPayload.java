package content;

/**
 * Content being inserted into a view (a clip, where it came from, and flags), read through its
 * source.
 */
public final class ContentPayload {
    public final PayloadSource source;

    public ContentPayload(PayloadSource source) {
        this.source = source;
    }
}
