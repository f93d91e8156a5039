/*
 * Swaps the inherited notificator's events for DataChoiceEvent objects carrying the GUI choice
 * manager and the data.
 */
package mipt.gui.data.choice.event;

import mipt.data.Data;
import mipt.data.event.DataEvent;
import mipt.gui.data.choice.DataChoiceManager;

/**
 * Simple GUI version of {@link mipt.data.choice.event.DefaultDataNotificator}.
 */
public class DefaultDataNotificator extends
mipt.data.choice.event.DefaultDataNotificator {

    public DefaultDataNotificator(DataChoiceManager manager) {
        super(manager);
    }

    @Override
    protected DataEvent createEvent(Data data) {
        // The cast relies on the manager given to the constructor being a DataChoiceManager.
        return new DataChoiceEvent((DataChoiceManager)manager, data);
    }
}
