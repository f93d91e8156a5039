package mipt.io.sync;

import java.util.EventObject;

/**
 * Converts object events it receives (if converter is set) and fires them in the specific form.
 */
public abstract class ConvertingObjectEventListener implements ObjectEventListener{
  protected Object listener;

  protected ObjectEventConverter converter;

  public void setConverter(ObjectEventConverter converter) {
    this.converter = converter;
  }

  public void eventOccured(ObjectEvent e) {
    // Without a converter the common event is fired unchanged; a converter returning null drops
    // the event.
    EventObject event = (converter == null) ? e : converter.convertToSpecificForm(e);
    if(event != null) fireSpecificEvent(event);
  }

  protected abstract void fireSpecificEvent(EventObject event);
}
