package mipt.gui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Gives icons by their names, creating each one once
 */
public abstract class IconFactory {

	protected String path;

	private Map icons = new HashMap();

	public IconFactory(String path) {
		this.path = path;
	}

	/**
	 * @return the icon created by newIcon() at the first call, null if there is no such icon
	 */
	public Icon getIcon(String name) {
		Icon icon = (Icon) icons.get(name);
		if (icon == null) {
			icon = newIcon(name);
			// Only non-null icons are cached, so a missing icon is asked of newIcon() again on
			// every call.
			if (icon != null) icons.put(name, icon);
		}
		return icon;
	}

	protected abstract Icon newIcon(String name);
}
