package mipt.data.choice.event;

import mipt.data.Data;

/**
 * Selects data and notifies its listeners about selection.
 */
public interface DataSelector
{
	void addSelectListener(DataSelectListener listener);

	void removeSelectListeners();

	void removeSelectListener(DataSelectListener listener);

	/**
	 * DefaultDataNotificator chooses the data and then notifies the select listeners.
	 */
	void selectData(Data data);
}
