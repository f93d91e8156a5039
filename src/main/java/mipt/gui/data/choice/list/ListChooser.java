/*
 * Reads and sets the selection of a ListManager's list as data, mapping list indices to data
 * through the manager's ListChoiceModel. isSilent is true only while this class itself changes the
 * selection.
 */
package mipt.gui.data.choice.list;

import mipt.data.Data;
import mipt.gui.data.choice.DataListChooser;

/**
 * Chooser of the list of a ListManager; it is silent (no selection events) while it changes the selection.
 */
public class ListChooser implements DataListChooser {

    protected ListManager manager;

    boolean isSilent = false;

    public ListChooser(ListManager manager) {
        this.manager = manager;
    }

    protected final ListChoiceModel getModel() {
        return (ListChoiceModel)manager.getModel();
    }

    public Data getChosenData() {
        int index = manager.getList().getSelectedIndex();
        // getSelectedIndex gives the lowest selected index, so with several rows selected the
        // first one is returned.
        return index < 0 ? null : getModel().getData(index);
    }

    public Data[] getChosenList() {
        int[] indices = manager.getList().getSelectedIndices();
        Data[] result = new Data[indices.length];
        for (int i = 0; i < indices.length; i++)
            result[i] = getModel().getData(indices[i]);
        return result;
    }

    public void setChosenData(Data data) {
        setChosenList(data == null ? new Data[0] : new Data[] {data});
    }

    /**
     * Data absent from the list are skipped.
     */
    public void setChosenList(Data[] dataList) {
        int[] indices = new int[dataList.length];
        for (int i = 0; i < dataList.length; i++)
            indices[i] = getModel().indexOf(dataList[i]);
        isSilent = true;
        // JList.setSelectedIndices ignores indices outside the list, such as one found for data
        // that is absent.
        manager.getList().setSelectedIndices(indices);
        isSilent = false;
    }

    public void chooseAll() {
        isSilent = true;
        // On an empty model the interval is 0 to -1, which the default selection model ignores.
        manager.getList().setSelectionInterval(0, getModel().getCount() - 1);
        isSilent = false;
    }

    public void makeVisible(Data data) {
        manager.getList().ensureIndexIsVisible(getModel().indexOf(data));
    }
}
