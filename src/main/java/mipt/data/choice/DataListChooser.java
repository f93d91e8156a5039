package mipt.data.choice;

import mipt.data.Data;

/** 
 * Gives and sets the chosen list of data.
 */
public interface DataListChooser extends DataChooser {
    /**
     * The chosen data as an array, for a choice of several items.
     */
    Data[] getChosenList();

    void setChosenList(Data[] dataList);

    void chooseAll();
}
