/*
 * Registers and unregisters the ObjectEventListener objects that receive object events.
 */
package mipt.io.sync;

public interface ObjectEventSource{
  void addObjectEventListener(ObjectEventListener listener);

  void removeObjectEventListener(ObjectEventListener listener);
}
