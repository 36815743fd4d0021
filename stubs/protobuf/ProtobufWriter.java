// Stand-in for the crash-reporting SDK's protobuf encoder context.
package protobuf;

import java.io.OutputStream;
import java.util.Map;

import encoders.ObjectEncoder;

/** The stream and encoders that an ObjectEncoder writes a message with. */
public final class ProtobufWriter {

    private final OutputStream stream;

    private final Map<?, ?> objectEncoders;

    private final Map<?, ?> valueEncoders;

    private final ObjectEncoder fallbackEncoder;

    /**
     * Only stores its arguments; the real writer encodes fields.
     */
    public ProtobufWriter(OutputStream stream, Map<?, ?> objectEncoders, Map<?, ?> valueEncoders, ObjectEncoder fallbackEncoder) {
        this.stream = stream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
