package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * The content that an input method commits: its URI, description and optional link URI. The
 * platform object is null where the platform has none.
 */
public interface ContentInfo {

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    /**
     * Null where the platform has no such object, so callers must check before casting.
     */
    Object getInputContentInfo();

    void requestPermission();
}
