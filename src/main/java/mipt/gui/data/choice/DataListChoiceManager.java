package mipt.gui.data.choice;

import mipt.data.choice.DataListManager;

/**
 * Manager of a GUI control allowing to choose several data.
 */
public interface DataListChoiceManager extends DataChoiceManager, DataListManager {
    /**
     * Chooser allowing several data to be chosen at once.
     */
    DataListChooser getListChooser();
}
