// Stand-in for the crash-reporting SDK's object encoder.
package encoders;

/** An encoder of a message object, registered by the object's class. */
public interface ObjectEncoder extends Encoder {
}
