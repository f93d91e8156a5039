package mipt.gui.data.choice.event;

import mipt.data.Data;
import mipt.data.event.DataEvent;
import mipt.gui.data.choice.DataChoiceManager;

/**
 * Data event coming from a GUI data choice manager.
 */
public class DataChoiceEvent extends DataEvent {

    public DataChoiceEvent(DataChoiceManager manager, Data data) {
        // The manager is the event source; data may be null.
        super(manager, data);
    }
}
