package shared;

import app.metadata.EmojiMetadata;

/**
 * Told once how an emoji metadata load ended: onLoaded with the metadata, or onFailed with the
 * cause.
 */
public abstract class LoaderCallback {
    public abstract void onLoaded(EmojiMetadata metadata);

    public abstract void onFailed(Throwable throwable);
}
