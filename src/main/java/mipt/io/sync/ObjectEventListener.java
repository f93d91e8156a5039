/*
 * Callback that receives each ObjectEvent passed to eventOccured.
 */
package mipt.io.sync;

import java.util.EventListener;

public interface ObjectEventListener extends EventListener{
  void eventOccured(ObjectEvent e);
}
