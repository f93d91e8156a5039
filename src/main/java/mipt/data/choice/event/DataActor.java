package mipt.data.choice.event;

/**
 * Notifies its listeners that an action on the chosen data is required.
 */
public interface DataActor
{
	void addActListener(DataActListener listener);

	/**
	 * Removes every act listener in one call.
	 */
	void removeActListeners();

	void removeActListener(DataActListener listener);
}
