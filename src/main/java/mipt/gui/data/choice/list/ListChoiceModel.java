/*
 * Mirrors each add, change and removal hook of the inherited linear data model on the list model
 * of the owning ListManager.
 */
package mipt.gui.data.choice.list;

import mipt.data.Data;
import mipt.data.choice.LinearDataModel;
import mipt.gui.data.choice.DataChoiceModel;

/**
 * Simple GUI version of {@link mipt.data.choice.LinearDataModel}.
 */
public class ListChoiceModel extends LinearDataModel implements DataChoiceModel {

    protected ListManager manager;

    public ListChoiceModel(ListManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    protected void addDataToChoice(Data data, int insertIndex) {
        manager.getListModel().add(insertIndex, data);
    }

    @Override
    protected void dataChanged(Data data, int index) {
        // A negative index has no list row to refresh, so it is skipped.
        if (index < 0) return;
        manager.getListModel().valueChanged(data, index, index);
    }

    @Override
    protected final Object getEventSource() {
        // Listeners see the manager, not this model, as the source of events.
        return manager;
    }

    @Override
    protected void removeAllFromChoice() {
        manager.getListModel().removeAllElements();
    }

    @Override
    protected void removeDataFromChoice(int index) {
        manager.getListModel().removeElementAt(index);
    }
}
