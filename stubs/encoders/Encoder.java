// Stand-in for the crash-reporting SDK's encoder type.
package encoders;

import java.io.IOException;

import protobuf.ProtobufWriter;

/** Writes a value's fields to a writer. */
public interface Encoder {

    void encode(Object value, ProtobufWriter writer) throws IOException;
}
