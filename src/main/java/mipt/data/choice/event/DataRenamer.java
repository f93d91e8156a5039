package mipt.data.choice.event;

/**
 * Notifies its listeners that data was renamed.
 */
public interface DataRenamer
{
	/**
	 * Registered listeners are told about each rename of data.
	 */
	void addRenameListener(DataRenameListener listener);

	void removeRenameListener(DataRenameListener listener);
}
