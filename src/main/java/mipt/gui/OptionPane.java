package mipt.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Option pane with the buttons of ButtonPane types (named by mipt.gui.Bundle),
 * answering with the name of the pressed button
 */
public class OptionPane extends JOptionPane
{
	/** Button names for the ButtonPane types, from YES_NO to YES_YESALL_NO_NOALL_CANCEL */
	protected static final String[][] BUTTONS = {
			{"Yes", "No"},
			{"Yes", "No", "Cancel"},
			{"OK"},
			{"OK", "Cancel"},
			{"Yes", "YesToAll", "No", "Cancel"},
			{"Yes", "YesToAll", "No", "NoToAll", "Cancel"},
	};

	public OptionPane(Object message, int messageType, Object[] options)
	{
		// options[0] is the initially selected button, so options must not be empty.
		super(message, messageType, DEFAULT_OPTION, null, options, options[0]);
	}

	/**
	 * Question with the buttons of paneType (e.g. ButtonPane.YES_NO_CANCEL).
	 * @return the name of the pressed button (e.g. "Cancel") or null if the dialog is closed
	 */
	public static String show(Component parent, Object message, int paneType)
	{
		return show(parent, message, paneType, QUESTION_MESSAGE);
	}

	public static String show(Component parent, Object message, int paneType, int messageType)
	{
		// paneType indexes BUTTONS directly; a value outside 0..5 throws
		// ArrayIndexOutOfBoundsException.
		String[] names = BUTTONS[paneType];
		String[] labels = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			labels[i] = UIUtils.getResource().getString(names[i]);
		}
		OptionPane pane = new OptionPane(message, messageType, labels);
		pane.createDialog(parent, getTitle(messageType)).setVisible(true);
		Object value = pane.getValue();
		for (int i = 0; i < labels.length; i++)
		{
			// Identity comparison works because JOptionPane's value is the pressed option object
			// itself; a closed dialog matches no label, so null is returned.
			if (value == labels[i])
			{
				return names[i];
			}
		}
		return null;
	}

	/**
	 * @return the text input or null if the dialog is cancelled
	 */
	public static String input(Component parent, Object message, String initialValue)
	{
		return (String) showInputDialog(parent, message, getTitle(PLAIN_MESSAGE),
				QUESTION_MESSAGE, null, null, initialValue);
	}

	/**
	 * @param optionType JOptionPane's option type (e.g. YES_NO_CANCEL_OPTION)
	 * @return JOptionPane's option of the pressed button (e.g. YES_OPTION)
	 */
	public static int option(Component parent, Object message, int optionType)
	{
		return showConfirmDialog(parent, message, getTitle(QUESTION_MESSAGE), optionType);
	}

	/**
	 * @return the title for the message type (from mipt.gui.Bundle)
	 */
	protected static String getTitle(int messageType)
	{
		String[] titles = {"Error", "Inform", "Warning", "Confirm"};
		// Indexed by JOptionPane message types: ERROR_MESSAGE 0, INFORMATION_MESSAGE 1,
		// WARNING_MESSAGE 2, QUESTION_MESSAGE 3 ("Confirm"); PLAIN_MESSAGE (-1) and others get
		// "Question".
		return UIUtils.getResource().getString(messageType >= 0 && messageType < titles.length ?
				titles[messageType] : "Question");
	}
}
