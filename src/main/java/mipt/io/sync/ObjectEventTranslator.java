/*
 * Links one listener to a converter-backed stream of object events, keeping a single listener in
 * the inherited listener field. addObjectEventListener stores the listener and then links back to
 * it. If the listener is another translator, that translator is pointed at this one. If it is an
 * event source, this translator registers with it. fireObjectEvent converts each event to common
 * form, drops it on a null result, marks this translator as its source and hands it to the
 * listener. removeObjectEventListener undoes both sides of the link in the same way.
 */
package mipt.io.sync;

import java.util.EventObject;

/**
 * You may override eventOccured() to translate events
 * to remote JVM through socket channel, for example.
 * 
 */

public abstract class ObjectEventTranslator extends ConvertingObjectEventListener implements Synchronizable{
  public ObjectEventTranslator() {
    super();
  }
  
  public ObjectEventTranslator(ObjectEventConverter converter){
    super();
    setConverter(converter);
  }
  
  public ObjectEventTranslator(ObjectEventListener listener) {
    super();
    setObjectEventListener(listener);
  }

  public ObjectEventTranslator(
    ObjectEventListener listener,
    ObjectEventConverter converter) {
    super();
    setObjectEventListener(listener);
    setConverter(converter);
  }

  public void addObjectEventListener(ObjectEventListener listener) {
    // Returning early for the listener already held keeps a repeated add from registering this
    // translator with the same source again.
    if(this.listener == listener) return;
    setObjectEventListener(listener);
    
    // The back link is set directly instead of through add, so two translators linked to each
    // other do not call back and forth.
    if(listener instanceof ObjectEventTranslator)
      ((ObjectEventTranslator) listener).setObjectEventListener(this);
    else
      if(listener instanceof ObjectEventSource)
        ((ObjectEventSource) listener).addObjectEventListener(this);
  }

  protected void fireObjectEvent(ObjectEvent evt) {
    if(listener == null) return;
    
    if(converter != null) {
      evt = converter.convertToCommonForm(evt);
      // A null result from the converter means the event has no common form, so nothing is
      // delivered.
      if(evt == null) return;
    }
    
    // Restamping the source with this translator lets a Synchronizer skip sending the event back
    // to it.
    evt.setSource(this);
    getListener().eventOccured(evt);
  }

  protected void fireSpecificEvent(EventObject event) {
  }

  protected Object getEventSource(ObjectEvent event) {
    return this;
  }

  protected final ObjectEventListener getListener() {
    return (ObjectEventListener) listener;
  }

  public void removeObjectEventListener(ObjectEventListener listener) {
    // Only the listener currently held can be removed; any other argument is ignored.
    if(this.listener != listener) return;
    setObjectEventListener(null);
    
    if(listener instanceof ObjectEventTranslator)
      ((ObjectEventTranslator) listener).setObjectEventListener(null);
    else
      if(listener instanceof ObjectEventSource)
        ((ObjectEventSource) listener).removeObjectEventListener(this);
  }

  public void setObjectEventListener(ObjectEventListener listener) {
    this.listener = listener;
  }
}
