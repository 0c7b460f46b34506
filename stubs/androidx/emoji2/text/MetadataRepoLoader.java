// Stands in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader: starts a metadata load that
// reports to the callback.
package androidx.emoji2.text;

import shared.LoaderCallback;

public interface MetadataRepoLoader {
    void load(LoaderCallback callback);
}
