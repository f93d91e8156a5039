package mipt.gui.data.choice;

import java.awt.Component;

import mipt.data.Data;
import mipt.data.choice.DataManager;

/**
 * Manager of a GUI control (combo, list, table or tree) showing data.
 */
public interface DataChoiceManager extends DataManager {
    DataChoiceModel getModel();

    /**
     * Reads and sets the chosen data of the control, as ListChooser does for a list.
     */
    DataChooser getChooser();

    /**
     * @return the component to add to a container
     */
    Component getComponent();

    /**
     * @return the control itself (which mouse listeners are added to)
     */
    Component getEventComponent();

    /**
     * @return the data at the point of the control or null
     */
    Data getDataAt(int x, int y);
}
