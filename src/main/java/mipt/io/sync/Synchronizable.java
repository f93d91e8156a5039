package mipt.io.sync;

/**
 * Both source and listener of object events.
 */
public interface Synchronizable extends ObjectEventSource, ObjectEventListener{
}
