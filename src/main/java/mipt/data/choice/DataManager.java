package mipt.data.choice;

import mipt.data.choice.event.DataActor;
import mipt.data.choice.event.DataSelector;

/** 
 * Manager of a data choice: gives its chooser, selector and actor.
 */
public interface DataManager {
    /**
     * The selector and actor fire events about the data held by this chooser.
     */
    DataChooser getDataChooser();

    DataSelector getSelector();

    DataActor getActor();
}
