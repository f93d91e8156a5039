package mipt.gui;

import javax.swing.Icon;

import mipt.common.Named;

/**
 * Named object shown with its own icon and font style
 */
public interface Viewable extends Named
{
	/**
	 * @param whatIcon 0 - normal (closed), 1 - open, 2 - disabled
	 * @return null if there is no such icon
	 */
	Icon getIcon(int whatIcon);

	/**
	 * @return Font style (e.g. Font.BOLD) or -1 to keep the font
	 */
	int getFontStyle();
}
