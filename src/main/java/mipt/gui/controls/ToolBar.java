package mipt.gui.controls;

import javax.swing.JToolBar;

/**
 * Tool bar of an application window
 */
public class ToolBar extends JToolBar
{
	/**
	 * @param boxLayoutAxis BoxLayout.X_AXIS (horizontal) or BoxLayout.Y_AXIS (vertical)
	 */
	public ToolBar(int boxLayoutAxis, String name)
	{
		// JToolBar takes the name first, then the orientation.
		super(name, boxLayoutAxis);
	}
}
