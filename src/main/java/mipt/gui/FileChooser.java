package mipt.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import mipt.common.Const;
import mipt.common.ExtensionFileFilter;
import mipt.common.Utils;

/**
 * Encapsulates JFileChooser by assuring it is created lazily
 * and initialized (via initialize() and addFilters())
 */
public class FileChooser {
	
	/**
	 * JFileChooser is first created by call to getChooser() - and initialized by method initialize().
	 */
	private JFileChooser chooser;
	
	/**
	 * The directory, which appears at start of chooser. Is used inside initialize(). If null, user.dir is used
	 */
	protected File currentDirectory = null;
	
	private boolean checkExistingFile = true;

	public FileChooser(JFileChooser chooser) {
		super();
		this.chooser = chooser;
	}

	public FileChooser() {
		super();
	}

	public void setCurrentDirectory(File currentDirectory) {
		this.currentDirectory = currentDirectory;
		// An already created chooser is updated at once; otherwise initialize() applies the
		// directory when the chooser is created.
		if (isChooserInitialized()) chooser.setCurrentDirectory( currentDirectory);
	}

	public final boolean isChooserInitialized() {
		if (chooser != null) return true;
		return false;
	}
	
	public final JFileChooser getChooser() {
		if (chooser == null) {
			chooser = initChooser();
		}
		return chooser;
	}
	
	/**
	 * Assigns the field before initialize() and addFilters(), so overrides called from them
	 * already see it.
	 */
	protected JFileChooser initChooser() {
		chooser = new JFileChooser(Const.userDir);
		initialize(chooser);
		addFilters(chooser);
		return chooser;
	}

	public void setChooser(JFileChooser chooser) {
		this.chooser = chooser;
	}

	/**
	 * @return checkExistingFile
	 */
	public final boolean shouldCheckExistingFile() {
		return checkExistingFile;
	}

	/**
	 * @param checkExistingFile to set
	 */
	public void setCheckExistingFile(boolean checkExistingFile) {
		this.checkExistingFile = checkExistingFile;
	}

	/**
	 * Called once from initChooser(). In this default implementation,
	 * initialize() assigns currentDirectory to the chooser if it is set.
	 */
	protected void initialize(JFileChooser chooser) {
		if (currentDirectory != null) chooser.setCurrentDirectory( currentDirectory);
	}
	
	/**
	 * This is used to add filters to the chooser in initChooser().
	 * In default FileChooser the method does nothing.
	 */
	protected void addFilters(JFileChooser chooser) {
	}
	
	/**
	 * adds filter having given extensions and description to the chooser
	 * @param ext - all extensions of the filter
	 * @param chooser
	 * @param description should contain smth like "Text files"
	 */
	protected ExtensionFileFilter addFilter(JFileChooser chooser,
			String[] ext, String description) {
		ExtensionFileFilter ffilter = new ExtensionFileFilter(ext, description);
		chooser.addChoosableFileFilter(ffilter);
		return ffilter;
	}
	
	/**
	 * Calls chooser.showSaveDialog
	 * If not chosen, returns null. If chosen, returns File chosen.
	 * @param component
	 * @return file for save to;
	 */
	public File chooseFileToSave(Component component) {
		component = UIUtils.getInstance().getFrameForComponent(component);
		int result;
		File file;
		
		// Repeats until the user confirms overwriting or picks a new file: NO in the overwrite
		// prompt reopens the dialog, CANCEL in either dialog returns null.
		do {
			result = getChooser().showSaveDialog(component);
			// The extension is added before the file is checked for existence.
			file = getFileWithExtension();
			if (result == JFileChooser.CANCEL_OPTION) return null;
			result = confirmIfExist(component, file);
			if (result == JOptionPane.CANCEL_OPTION) return null;
		} while (result != JOptionPane.YES_OPTION);
		return file;
	}
	
	/**
	 * Returns YES_OPTION without asking when checking is off or the file is new.
	 */
	public int confirmIfExist(Component component, File file) {
		if (shouldCheckExistingFile() && file.exists()) {
			String[] message = new String[] {Utils.getFileExistsString(file.getName()),
					UIUtils.getInstance().getString("ReallyRewrite?")};
			return OptionPane.option(component, message, JOptionPane.YES_NO_CANCEL_OPTION);
		}
		return JOptionPane.YES_OPTION;
	}
	
	/**
	 * Calls chooser.showOpenDialog with the frame of component as parent
	 * @param component
	 * @return file to read from; if not chosen, returns null
	 */
	public File chooseFileToOpen(Component component) {
		int result = getChooser().showOpenDialog(UIUtils.getInstance().getFrameForComponent(component));
		File file = chooser.getSelectedFile();
		if (result == JFileChooser.CANCEL_OPTION) return null;
		return file;
	}
	
	/**
	 * Opens up an error dialog with string error
	 * @param component - parent component for the error window
	 * @param error - string error to be shown
	 */
	public void showFileError(Component component, String error) {
		UIUtils.showError(component, error);
	}
	
	/**
	 * Returns the file with extension ext. If file doesn't end with ext, adds it to the file.
	 * In this case, also sets the new file the selected file of the chooser.
	 * @return
	 */
	public File getFileWithExtension(File file, String ext) {
		if (file.getName().endsWith(ext)) return file;
		// The dot is added here, so ext is expected without a leading dot.
		file = new File(file.getPath()+"."+ext);
		getChooser().setSelectedFile(file);
		return file;
	}

	/**
	 * getFileWithExtension, provided file contains no extension,
	 * adds the first extension from possible ones, if any.
	 */
	public File getFileWithExtension() {
		File file = getChooser().getSelectedFile();
		if (file == null) return null;
		return getFileWithExtension(file, getChooser());
	}

	/**
	 * getFileWithExtension, provided file contains no extension,
	 * adds the first extension from possible ones,
	 * if getChooserExtensions(chooser) != null.
	 * 
	 * Sets new file to the chooser and returns a new name (if extension was added)
	 * If there is no extensions, returns file.
	 */
	public File getFileWithExtension(File file, JFileChooser chooser) {
		// Any dot in the name, even a leading one, counts as an existing extension.
		if (file.getName().lastIndexOf('.') >= 0) {
			return file;
		}
		String[] possibleExtensions = getChooserExtensions(chooser);
		if (possibleExtensions == null) return file;
		return getFileWithExtension(file, possibleExtensions[0]);
	}
	
	/**
	 * Returns extensions of the filter chooser is using. If it doesn't use an
	 * ExtensionFileFilter, returns null, so no file extension should be added
	 * to the resulting file.
	 */
	public String[] getChooserExtensions(JFileChooser chooser) {
		if (!(chooser.getFileFilter() instanceof ExtensionFileFilter)) return null;
		return ((ExtensionFileFilter) chooser.getFileFilter()).getExtensions();
	}

}
