package mipt.gui.data.choice.combo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTextField;

import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.choice.AbstractMultiDataModel;
import mipt.data.choice.DataChooser;
import mipt.data.choice.MultiDataModel;
import mipt.data.choice.event.DataActor;
import mipt.data.choice.event.DataSelector;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.data.impl.DataList;
import mipt.gui.choice.ComboBox;
import mipt.gui.choice.DefaultComboBoxEditor;
import mipt.gui.data.choice.DataChoiceManager;
import mipt.gui.data.choice.DataChoiceModel;
import mipt.gui.data.choice.event.DefaultDataNotificator;

/**
 * An adapter implementing {@link mipt.gui.data.choice.DataChoiceManager}.
 */
public class ComboManager implements DataChoiceManager {

    /**
     * An adapter implementing {@link mipt.gui.data.choice.DataChooser}
     * by delegating its methods to those of that manager.
     */
    protected class ComboChooser implements mipt.gui.data.choice.DataChooser {

        /**
         * Returns null when the selected item is not a Data, such as plain text typed into the
         * editable combo.
         */
        public final Data getChosenData() {
            Object result = combobox.getSelectedItem();
            if (!(result instanceof Data))
                return null;
            return (Data)result;
        }

        /**
         * Left empty: the combo has no scrolling of an item into view.
         */
        public void makeVisible(Data data) {}

        public final void setChosenData(Data data) {
            combobox.setSelectedItem(data);
        }
    }

    /**
     * An adapter implementing {@link mipt.gui.data.choice.DataChoiceModel}
     * by delegating its methods to those of that manager.
     */
    protected class ComboChoiceModel extends AbstractMultiDataModel
    implements DataChoiceModel {

        /**
         * With ensureUniqueness, an item already in the combo is rejected and false returned. A
         * null insertPoint appends the item; a non-null one that is not found rejects the item,
         * and nothing is added.
         */
        public boolean addData(Data data, Data insertPoint,
                        boolean ensureUniqueness) {
            if (ensureUniqueness) {
                int i = combobox.getIndexOf(data);
                if (i >= 0) return false;
            }

            // The index is looked up before anything is added, so the new item is inserted in
            // front of insertPoint and takes its old position.
            int insertIndex = insertPoint == null? -1
                    : combobox.getIndexOf(insertPoint);
            if (insertPoint == null) combobox.addItem(data);
            else {
                if (insertIndex < 0) return false;
                combobox.insertItemAt(data, insertIndex);
            }

            // Listeners get the add event only after the item is really in the combo, and never
            // while the model is silent.
            if (!isSilent) fireModelChanged(DataModelEvent.ADD, data, null);
            return true;
        }

        public int getCount() {
            return combobox.getItemCount();
        }

        /**
         * Every item is cast to Data, so a non-Data item in the combo makes this throw
         * ClassCastException.
         */
        public Data[] getAllList() {
            int count = combobox.getItemCount();
            Data[] result = new Data[count];
            for (int i = 0; i < count; i++)
                result[i] = (Data)combobox.getItemAt(i);
            return result;
        }

        /**
         * No model event is fired here, unlike addData and removeData.
         */
        public void removeAll() {
            combobox.removeAllItems();
        }

        public boolean removeData(Data data) {
            int i = combobox.getIndexOf(data);
            if (i < 0) return false;
            // The remove event is fired before the item is taken out, so listeners can still find
            // it in the combo.
            if (!isSilent) fireModelChanged(DataModelEvent.REMOVE, data, null);
            combobox.removeItemAt(i);
            return true;
        }

        public Data findDataWith(String key, Object value) {
            int size = getCount();

            for (int i = 0; i < size; i++) {
                Data item = (Data)combobox.getItemAt(i);
                // Every item must be a Data; the comparison of the field value is left to the item
                // itself.
                if (item.isFieldEqual(item.get(key), value)) return item;
            }

            return null;
        }

        public Data[] findArrayWith(String key, Object value) {
            int size = getCount();

            DataList list = new DataList(size/2 + 1);

            for (int i = 0; i < size; i++) {
                Data item = (Data)combobox.getItemAt(i);
                if (item.isFieldEqual(item.get(key), value)) list.add(item);
            }

            return list.toArray();
        }

        public DataSet.Iterator dataIterator() {
            return new mipt.data.impl.DataSet.Iterator(combobox.iterator());
        }

        @Override
        protected Object getEventSource() {
            // Events carry the manager, not this inner model, as their source.
            return ComboManager.this;
        }

        @Override
        protected DataModelListener initUpdater() {
            return new AbstractMultiDataModel.AbstractModelUpdater() {
                /**
                 * Simply calls {@link javax.swing.JComboBox#itemUpdated(Object)}.
                 */
                public void dataChanged(DataModelEvent evt) {
                    // Repaints the changed item in the combo without removing and adding it again.
                    combobox.itemUpdated(evt.getData());
                }
            };
        }
    }

    /**
     * Our chooser.
     */
    protected ComboChooser chooser;

    /**
     * Our actor and selector.
     */
    protected DefaultDataNotificator notificator;

    /**
     * This is the core of the model.
     */
    protected ComboChoiceModel choiceModel;

    /**
     * And these are our components.
     */
    protected ComboBox combobox;

    /**
     * Fires act on Enter in the combo's editor.
     */
    protected ActionListener enterListener;

    /**
     * Just simply creates a {@link ComboBox}.
     */
    public ComboManager() {
        super();
        init(null);
    }

    /**
     * Just simply creates a {@link ComboBox} which
     * uses the specified text field.
     * @param textField a {@link JTextField}.
     */
    public ComboManager(JTextField textField) {
        super();
        init(textField);
    }

    /**
     * Returns our core input model.
     */
    public final DataChoiceModel getModel() {
        return choiceModel;
    }

    /**
     * Returns our core input model.
     */
    public final MultiDataModel getDataModel() {
        return choiceModel;
    }

    /**
     * Returns our core output model.
     */
    public final mipt.gui.data.choice.DataChooser getChooser() {
        return chooser;
    }

    /**
     * Returns our core output model.
     */
    public final DataChooser getDataChooser() {
        return chooser;
    }

    /**
     * Returns our internal actor.
     */
    public final DataActor getActor() {
        return notificator;
    }

    /**
     * Returns our internal selector.
     */
    public final DataSelector getSelector() {
        return notificator;
    }

    /**
     * Returns the combo.
     */
    public final Component getComponent() {
        return combobox;
    }

    /**
     * Always returns null: no data is located by coordinates in the combo.
     */
    public Data getDataAt(int x, int y) {
        return null;
    }

    /**
     * Returns the combo.
     */
    public final Component getEventComponent() {
        return combobox;
    }

    /**
     * Returns the JTextField used by the combo.
     */
    public final JTextField getTextField() {
        return combobox.getField();
    }

    /**
     * Basic initializing.
     * @param textField text field to use in combo box
     */
    protected void init(JTextField textField) {

        // The model and chooser are created before the combo exists, but they only touch the combo
        // in their methods, so this order is allowed.
        choiceModel = new ComboChoiceModel();
        chooser = new ComboChooser();
        notificator = new DefaultDataNotificator(this);

        // After editing stops, text that matches no Data item leaves no selection, so the combo
        // never keeps a free-text value.
        combobox = new ComboBox() {
            @Override
            public void stopEditing() {
                super.stopEditing();
                Data data = chooser.getChosenData();
                if (data == null) setSelectedItem(null);
            }
        };

        // It must be editable for the editor below to get keyboard input and fire Enter actions.
        combobox.setEditable(true);

        // A custom editor is set before the listener is added, so the Enter listener is attached
        // to the editor that is really used.
        if (textField != null)
            combobox.setEditor(new DefaultComboBoxEditor(textField));

        // pressed Enter
        enterListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The typed text is chosen first, since this listener runs before the combo's own.
                combobox.stopEditing();
                notificator.fireActRequired();
            }
        };
        combobox.getEditor().addActionListener(enterListener);

        // selected an item
        combobox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                // Swing fires a DESELECTED event for the old item as well; only the new selection
                // is reported.
                if (evt.getStateChange() != ItemEvent.SELECTED) return;
                // The cast fails if a non-Data item is selected.
                notificator.fireSelected((Data)evt.getItem());
            }
        });
    }

    /**
     * Sets the given text field.
     * @param textField
     */
    public final void setTextField(JTextField textField) {
        // The Enter listener moves to the new editor, after the combo's own as in init.
        combobox.getEditor().removeActionListener(enterListener);
        combobox.setField(textField);
        combobox.getEditor().addActionListener(enterListener);
    }
}
