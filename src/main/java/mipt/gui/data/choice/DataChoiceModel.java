package mipt.gui.data.choice;

import mipt.data.choice.MultiDataModel;

/**
 * The data model of a GUI data choice manager.
 */
public interface DataChoiceModel extends MultiDataModel {
}
