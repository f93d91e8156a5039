/*
 * Fans each event out to the registered listeners, skipping the listener that is the event's
 * source, so a sender does not get its own event back.
 */
package mipt.io.sync;

public class Synchronizer extends DefaultObjectEventSource implements Synchronizable {

public void addObjectEventListener(ObjectEventListener listener) {
    super.addObjectEventListener(listener);
    
}

/**
 * Passes the event to every listener except its source.
 */
public void eventOccured(ObjectEvent evt) {
  Object origin = evt.getSource();
  
  // Dispatch walks an array copy, so listeners added or removed during delivery do not disturb the
  // loop.
  Object[] all = listeners.toArray();
  for(int index = 0; index < all.length; index++) {
    Object listener = all[index];
    if(listener != origin)
      ((ObjectEventListener) listener).eventOccured(evt);
  }
}

public void removeObjectEventListener(ObjectEventListener listener) {
    super.removeObjectEventListener(listener);
    
}

}
