package mipt.data.choice;

import mipt.data.Data;

/** 
 * Gives and sets the chosen data.
 */
public interface DataChooser {
    /** @return null if nothing is chosen */
    Data getChosenData();

    /**
     * Makes this data the chosen one, which getChosenData() then returns.
     */
    void setChosenData(Data data);
}
