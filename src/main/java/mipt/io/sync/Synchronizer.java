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
  
  int cnt = listeners.size();
  for(int index = 0; index < cnt; index++) {
    Object listener = listeners.get(index);
    if(listener != origin)
      ((ObjectEventListener) listener).eventOccured(evt);
  }
}

public void removeObjectEventListener(ObjectEventListener listener) {
    super.removeObjectEventListener(listener);
    
}

}
