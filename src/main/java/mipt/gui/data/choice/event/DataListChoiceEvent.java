package mipt.gui.data.choice.event;

import mipt.data.Data;
import mipt.gui.data.choice.DataListChoiceManager;

/**
 * Event concerning a list of data coming from a GUI data choice manager.
 */
public class DataListChoiceEvent extends DataChoiceEvent {

    public DataListChoiceEvent(DataListChoiceManager manager, Data[] dataList) {
        super(manager, null);
        // Stored in the inherited data field, which was passed null above.
        data = dataList;
    }

    public final Data[] getDataList() {
        return data;
    }
}
