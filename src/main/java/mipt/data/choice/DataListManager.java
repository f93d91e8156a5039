package mipt.data.choice;

/** 
 * Manager of a choice of several data items.
 */
public interface DataListManager extends DataManager {
    DataListChooser getDataListChooser();

    /**
     * Switches between choosing one item and choosing several.
     */
    void setSingleChoiceMode(boolean singleChoiceMode);
}
