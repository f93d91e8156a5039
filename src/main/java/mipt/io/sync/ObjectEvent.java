package mipt.io.sync;

import java.util.EventObject;

/**
 * Event passed between object event sources and listeners (maybe of other JVMs).
 * The source is not serialized, so the receiver sets it anew.
 */
public class ObjectEvent extends EventObject{
  public ObjectEvent(Object source) {
    super(source);
  }

  /**
   * EventObject's source field is transient, so a deserialized event has a null source until this
   * is called.
   */
  public void setSource(Object source) {
    this.source = source;
  }
}
