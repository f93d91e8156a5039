package mipt.gui.data.choice;

import mipt.data.Data;

/**
 * Chooser of a GUI control.
 */
public interface DataChooser extends mipt.data.choice.DataChooser {
    /**
     * Scrolls the control to show the data.
     */
    void makeVisible(Data data);
}
