package content;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The parts of a piece of content being inserted into a view, read from a platform ContentInfo.
 */
public interface PayloadSource {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
