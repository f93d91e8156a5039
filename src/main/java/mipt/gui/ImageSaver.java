package mipt.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import mipt.common.ExtensionFileFilter;
import mipt.common.Utils;
import mipt.reflect.FieldAccessor;
import mipt.reflect.MethodCall;
import mipt.reflect.MethodCaller;

/**
 * Saves components to image files of formats supported by javax.imageio
 * (and by Sanselan library, if it is present).
 * @see #saveToImage(Component component)
 */
public class ImageSaver extends FileChooser {
	
	private static ImageSaver instance;
	
	protected List imageIoFormats; /* Formats supported by java.imageio */
	
	public static ImageSaver getInstance() {
		if (instance == null) instance = new ImageSaver();
		return instance;
	}

	/**
	 * Adds a filter for each format writable by javax.imageio (skipping formats whose
	 * names share two letters with an already added one, e.g. "jpg" and "jpeg"),
	 * then for each extra format; selects the filter of getSelectedFormat().
	 */
	@Override
	protected void addFilters(JFileChooser chooser) {
		// Each extension must be at least three letters, as both two-letter windows at offsets 1
		// and 0 are taken.
		String[] exts = ImageIO.getWriterFormatNames();
		imageIoFormats = new ArrayList(exts.length);
		List lastLetters = new ArrayList(exts.length);
		FileFilter selectedFilter = null;
		String selectedFormat = getSelectedFormat();
		formats:
		for (int i = 0; i < exts.length; i++) {
			String ext = exts[i].toLowerCase();
			imageIoFormats.add(ext);
			String lastLetter = null;
			for (int step = 1; step >= 0; step--) {
				lastLetter = ext.substring(step, 2+step);
				// A format is skipped if either its first or second two-letter window was already
				// recorded; only the last window checked, the one at offset 0, is stored.
				if (lastLetters.contains(lastLetter)) continue formats;
			}
			lastLetters.add(lastLetter);
			FileFilter aFilter = addFilter(chooser, ext);
			if (ext.equalsIgnoreCase(selectedFormat)) selectedFilter = aFilter;
		}
		String[] additionalFormats = getExtraFormats();
		for (int i = 0; i < additionalFormats.length; i++) {
			String extra = additionalFormats[i].toLowerCase();
			// Extra formats already written by javax.imageio are not added twice.
			if(!imageIoFormats.contains(extra)) {
				FileFilter aFilter = addFilter(chooser, extra);
				if (extra.equalsIgnoreCase(selectedFormat)) selectedFilter = aFilter;				
			}
		}
		// Stays null, leaving the chooser default, if the selected format got no filter.
		chooser.setFileFilter(selectedFilter);
	}
	
	/**
	 * @return the formats which are supported by used libraries 
	 * but differ from java.imageio's ones (e.g. gif) and their extensions.
	 * Default implementation returns gif and tiff if Sanselan is present in the classpath,
	 * else - returns empty array
	 */
	protected String[] getExtraFormats() {
		try {
			Class.forName("org.apache.sanselan.Sanselan");
			return new String[] {"gif", "tiff"};
		}
		catch (ClassNotFoundException e) {
			return new String[0];
		}
	}

	/**
	 * @return "png" by default but can be overriden 
	 */
	protected String getSelectedFormat() {
		return "png";
	}

	protected FileFilter addFilter(JFileChooser chooser, String ext) {
		String description = ext.toUpperCase()+" Files";
		String[] exts = null;
		// Two-extension formats list the short form first, so it becomes the one appended to names
		// without an extension.
		if (ext.equals("jpeg")) {
			exts = new String[] {"jpg", ext};
		} else if (ext.equals("tiff")) {
			exts = new String[] {"tif", ext};
		}
		if (exts == null) exts = new String[] {ext};
		
		return super.addFilter(chooser, exts, description);
	}

	public String getFormatName(JFileChooser chooser, File file) {
		String formatName = null;
		if (chooser.getFileFilter() instanceof ExtensionFileFilter) {
			String[] possibleExtensions
				= ((ExtensionFileFilter) chooser.getFileFilter()).getExtensions();
			// The first extension is the default; a name ending in another of the filter's
			// extensions selects that one instead.
			formatName = possibleExtensions[0];
			if (file.getName().lastIndexOf('.') >= 0) {
				for (int i = 1; i < possibleExtensions.length; i++) {
					if (file.getName().endsWith(possibleExtensions[i])) {
						formatName = possibleExtensions[i];
						break;
					}
				}
			} else {
				chooser.setSelectedFile(new File(file.getPath()+"."+formatName));
			}
		}
		// Without an ExtensionFileFilter the image is written as bmp.
		if (formatName == null) formatName = "bmp";
		return formatName;
	}

	
	public boolean saveToImage(Component component) {
		File file = chooseFileToSave(component);
		if (file == null) return false;
		String formatName = getFormatName(getChooser(), file);
		// The chooser's selected file is used because getFormatName() may have appended an
		// extension to it.
		return saveToImage(component, getChooser().getSelectedFile(), formatName);
	}

	/**
	 * saves component to file in the given format
	 * @param component
	 * @param file
	 * @param format
	 * @return
	 */
	public boolean saveToImage(Component component, File file, String format) {
		BufferedImage bi = createImage(component, format);
		Graphics g = bi.getGraphics();
		component.paint(g);
		try {
			return writeImage(bi, file, format);
		} catch (IOException e) {
			showFileError(component, Utils.getCantCreateString(file.getPath()));
		}
		return false;
	}

	protected boolean writeImage(BufferedImage bi, File file, String format)
			throws IOException {
		// imageIoFormats is filled by addFilters() when the chooser is created.
		if (imageIoFormats == null) getChooser();
		if (imageIoFormats.contains(format)) return ImageIO.write(bi, format,
				file);
		
		MethodCall writeImage = null;
		try {
			// Sanselan names the constant "TIFF", so the short "tif" is mapped before upper-casing
			// the rest.
			if (format.equalsIgnoreCase("tif")) format = "TIFF";
			else format = format.toUpperCase();
			String pack = "org.apache.sanselan.";
			writeImage = new MethodCaller(
					pack + "Sanselan", null, "writeImage",
					new Object[] {BufferedImage.class, file, new FieldAccessor(pack+"ImageFormat", null, "IMAGE_FORMAT_"+format), Map.class}).getMethodCall();
		} catch (Throwable e) {
			// A missing Sanselan or an unknown format returns false without showing an error.
			return false;
		}
		try {
			writeImage.setArgumentValue(0, bi);
			writeImage.setArgumentValue(3, new HashMap(3));
			writeImage.call();
		} catch (Throwable e) {
			throw new IOException("Error during image saving with Sanselan library: " + e.getMessage());
		}
		return true;
	}

	protected BufferedImage createImage(Component component, String format) {
		// TYPE_INT_RGB has no alpha, so transparent parts of the component are not kept.
		return new BufferedImage((int) component.getSize().getWidth(),
				(int) component.getSize().getHeight(), BufferedImage.TYPE_INT_RGB);
	}
}
