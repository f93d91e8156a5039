package mipt.io.sync;

import java.util.List;
import java.util.Vector;

/**
 * Keeps its listeners (each once) in a synchronized list.
 */
public class DefaultObjectEventSource implements ObjectEventSource{
  protected List listeners = new Vector();

  public void addObjectEventListener(ObjectEventListener listener) {
    // A listener added twice is kept once, compared by equals, so it is notified once.
    if(!listeners.contains(listener)) listeners.add(listener);
  }

  public void removeObjectEventListener(ObjectEventListener listener) {
    listeners.remove(listener);
  }
}
