// Stand-in for the crash-reporting SDK's protobuf encoder context (not served by any registry).
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import encoders.ObjectEncoder;

/**
 * Writes protobuf fields to stream. Nested messages are written with the ObjectEncoder that
 * objectEncoders holds for their class, else with fallbackEncoder.
 */
public final class ProtobufWriter {

    private final OutputStream stream;

    private final Map<?, ?> objectEncoders;

    private final Map<?, ?> valueEncoders;

    private final ObjectEncoder fallbackEncoder;

    public ProtobufWriter(OutputStream stream, Map<?, ?> objectEncoders, Map<?, ?> valueEncoders, ObjectEncoder fallbackEncoder) {
        this.stream = stream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /** A varint field; 0, the default, is left out. */
    public ProtobufWriter add(int field, long value) throws IOException {
        if (value != 0) {
            writeVarint((long) field << 3);
            writeVarint(value);
        }
        return this;
    }

    /** A string field; null and "" are left out. */
    public ProtobufWriter add(int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
        }
        return this;
    }

    /** A nested message field; null is left out. */
    public ProtobufWriter add(int field, Object message) throws IOException {
        if (message == null) {
            return this;
        }
        ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(message.getClass());
        ByteArrayOutputStream nested = new ByteArrayOutputStream();
        (encoder != null ? encoder : fallbackEncoder)
                .encode(message, new ProtobufWriter(nested, objectEncoders, valueEncoders, fallbackEncoder));
        writeBytes(field, nested.toByteArray());
        return this;
    }

    private void writeBytes(int field, byte[] bytes) throws IOException {
        writeVarint(((long) field << 3) | 2);
        writeVarint(bytes.length);
        stream.write(bytes);
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            stream.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        stream.write((int) value);
    }
}
