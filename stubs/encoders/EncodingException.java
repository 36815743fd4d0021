// Stand-in for the crash-reporting SDK's encoding failure.
package encoders;

import java.io.IOException;

public final class EncodingException extends IOException {

    public EncodingException(String message) {
        super(message);
    }
}
