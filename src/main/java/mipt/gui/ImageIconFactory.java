package mipt.gui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import mipt.common.Const;
import mipt.reflect.MethodCaller;

/**
 * IconFactory which stores images in files, with
 * the names of files having corresponding extensions
 */
public class ImageIconFactory extends IconFactory {
	
	protected String extension; 
	/**
	 * Parent factory can be set to any other IconFactory for it to be "inherited":
	 * icons whose files are missing are taken from the parent.
	 */
	protected IconFactory parent = null;

	protected List extraFormats;

	/**
	 * @param pathToIcons
	 */
	public ImageIconFactory(String pathToIcons) { // let Gif be by default
		this(pathToIcons, ".gif");
	}

	/**
	 * @param pathToIcons
	 * @param extension - the extension used to get full the path to the image
	 */
	public ImageIconFactory(String pathToIcons, String extension) {
		super(pathToIcons);
		this.extension = extension;
	}

	protected String getFullPath(String iconName, String sep){
		// Names already holding a dot keep their own extension; extension is expected to include
		// its dot.
		String fullPath = ((iconName.indexOf('.')<0) ? iconName+extension : iconName);
		// A path of "." is treated as the current directory and is not prefixed.
		if (path != null && !path.equals(".")) {
			fullPath = ((path.endsWith(sep)) ? path : path+sep)+fullPath;
		}
		return fullPath;
	}
	
	protected String getFullPath(String iconName) {
		return getFullPath(iconName, Const.fileSep);
	}

	@Override
	protected Icon newIcon(String iconName) {
		File file = new File(getFullPath(iconName));
		if (!file.exists()) {
			// A missing file is looked up in the parent factory, if one is set.
			if (getParent() != null) return getParent().getIcon(iconName);  
			return null;
		}
		try {
		    // Sanselan is called reflectively so it stays optional; any failure, including its
		    // absence, falls back to loading through ImageIcon.
		    BufferedImage image = (BufferedImage) MethodCaller.call(
		    		"org.apache.sanselan.Sanselan", null, "getBufferedImage", new Object[]{file});
			return new ImageIcon(image);
		}
		catch (Throwable e) {
			return new ImageIcon(file.getPath());
		}
	}


	/**
	 * @return parent
	 */
	public final IconFactory getParent() {
		return parent;
	}

	/**
	 * @param parent to set
	 */
	public void setParent(IconFactory parent) {
		this.parent = parent;
	}

}
