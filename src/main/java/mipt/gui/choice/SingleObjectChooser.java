package mipt.gui.choice;

/**
 * Lets the user choose one object.
 */
public interface SingleObjectChooser
{
	/**
	 * @return the chosen object or null if nothing is chosen
	 */
	Object chooseObject();
}
