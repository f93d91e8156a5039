package mipt.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Common services of the user interface: resources, frames, locations and errors
 */
public class UIUtils
{
	protected static UIUtils instance;

	public static UIUtils getInstance()
	{
		if (instance == null)
		{
			instance = new UIUtils();
		}
		return instance;
	}

	/**
	 * @return the bundle of button names and messages for the default locale
	 */
	public static ResourceBundle getResource()
	{
		// Looked up on each call for the default locale at that time; ResourceBundle caches loaded
		// bundles.
		return ResourceBundle.getBundle("mipt.gui.Bundle");
	}

	public String getString(String key)
	{
		return getResource().getString(key);
	}

	/**
	 * @return the frame used by dialogs which have no parent
	 */
	public Frame getDefaultFrame()
	{
		return JOptionPane.getRootFrame();
	}

	public Frame getFrameForComponent(Component component)
	{
		return JOptionPane.getFrameForComponent(component);
	}

	/**
	 * Places the child in the center of the parent (of the screen if the parent is not shown)
	 */
	public void centerLocation(Component parent, Component child)
	{
		// A parent that is not showing has no useful screen bounds, so the screen is used instead.
		centerLocation(parent == null || !parent.isShowing() ? null : parent.getBounds(), child);
	}

	/**
	 * Places the child in the center of the bounds (of the screen if bounds is null)
	 */
	public void centerLocation(Rectangle bounds, Component child)
	{
		if (bounds == null)
		{
			// Maximum window bounds leave out task bars, so the child is centered in the usable
			// screen area.
			bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		}
		Dimension size = child.getSize();
		// A child larger than the bounds gets a negative offset, e.g. width 500 in width 400 gives
		// x - 50.
		child.setLocation(bounds.x + (bounds.width - size.width) / 2,
				bounds.y + (bounds.height - size.height) / 2);
	}

	public static void showError(Component parent, String message)
	{
		JOptionPane.showMessageDialog(parent, message, getResource().getString("Error"),
				JOptionPane.ERROR_MESSAGE);
	}
}
