package content;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a ContentPayload: the clip and source are given up front, the rest is optional.
 */
public interface PayloadBuilder {
    ContentPayload build();

    void setUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
