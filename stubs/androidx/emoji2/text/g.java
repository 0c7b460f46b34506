// Stands in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader (scrambled name g): starts a
// metadata load that reports to the callback.
package androidx.emoji2.text;

import shared.LoaderCallback;

public interface g {
    void a(LoaderCallback callback);
}
