package mipt.data.choice.event;

import mipt.data.Data;

/**
 * Selects lists of data.
 */
public interface DataListSelector extends DataSelector
{
	void selectAll();

	/**
	 * Selects the given data together rather than one by one.
	 */
	void selectList(Data[] dataToSelect);
}
