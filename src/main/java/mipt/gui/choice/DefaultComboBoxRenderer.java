package mipt.gui.choice;

/**
 * Combo box renderer showing values by their names.
 */
public class DefaultComboBoxRenderer extends DefaultListRenderer
{
public DefaultComboBoxRenderer(int horizontalAlignment)
{
	super();
	// Replaces the LEFT alignment that the superclass constructor sets.
	setHorizontalAlignment(horizontalAlignment);
	}
}
