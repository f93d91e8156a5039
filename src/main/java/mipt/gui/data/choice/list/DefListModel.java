package mipt.gui.data.choice.list;

import javax.swing.DefaultListModel;

/**
 * DefaultListModel able to tell its list that values have changed.
 */
public class DefListModel extends DefaultListModel {

    /**
     * Repaints the values from index0 to index1.
     */
    public void valueChanged(Object value, int index0, int index1) {
        // Listeners are told that index0..index1, both inclusive, have changed.
        fireContentsChanged(this, index0, index1);
    }
}
