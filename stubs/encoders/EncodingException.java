// Stand-in for the crash-reporting SDK's encoding failure (not served by any registry).
package encoders;

import java.io.IOException;

public final class EncodingException extends IOException {

    public EncodingException(String message) {
        super(message);
    }
}
