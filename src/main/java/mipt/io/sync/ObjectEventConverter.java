package mipt.io.sync;

import java.util.EventObject;

/**
 * Converts events of a specific kind to the common form (sent to other listeners) and back.
 */
public interface ObjectEventConverter{
  /** @return null if the event shouldn't be sent */
  ObjectEvent convertToCommonForm(ObjectEvent event);

  /** @return null if the event shouldn't be fired */
  EventObject convertToSpecificForm(ObjectEvent event);
}
