/*
 * Shows the common dialogs through OptionPane: confirming saved changes, confirming deletion and
 * entering an object's name. Texts come from resource keys such as "SaveChanges?". Each static
 * method takes an explicit parent. Each instance overload passes the frame held here, which by
 * default is the UIUtils default frame. A shared instance is created on first use unless one was
 * set.
 */
package mipt.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.SystemColor;

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import mipt.common.Named;

public class Display implements UIConst
{
	private Frame frame;
	/**
	 * Filled lazily by getInstance, or replaced through setInstance.
	 */
	protected static Display instance;
	
	public Display()
	{
		this(UIUtils.getInstance().getDefaultFrame());
	}
	
	public Display(Frame frame)
	{
		this.frame = frame;
	}

	public static Display getInstance()
	{
		if (instance == null)
		{
			instance = new Display();
		}
		
		return instance;
	}
	
	public static void setInstance(Display instance)
	{
		Display.instance = instance;
	}

	public void centerLocation(Component child)
	{
		UIUtils.getInstance().centerLocation(frame, child);
	}
	
	/**
	 * Returns the string that OptionPane.show gives for the chosen button. A prefix such as
	 * "Report" is joined before the text with one space.
	 */
	public static String confirmChanges(Component parent, String messagePrefix,
			boolean canBeCanceled	// if not, YES_NO is used.
			)
	{
		String message = UIUtils.getResource().getString("SaveChanges?");
		if (messagePrefix != null)
		{
			message = messagePrefix + " " + message;
		}
		
		return OptionPane.show(parent, message, canBeCanceled? ButtonPane.YES_NO_CANCEL: ButtonPane.YES_NO);
	}
	
	public String confirmChanges(String messagePrefix,
			boolean canBeCanceled	// if not, YES_NO is used.
			)
	{
		return confirmChanges(frame, messagePrefix, canBeCanceled);
	}
	
	/**
	 * The message is built as the "ReallyDelete" text, then a space and the suffix if one is
	 * given, then '?'. With suffix "file" this gives "<text> file?".
	 */
	public static String confirmDeletes(Component parent, String messageSuffix)
	{
		String message = UIUtils.getResource().getString("ReallyDelete");
		if (messageSuffix != null)
		{
			message += ' ' + messageSuffix;
		}
		message += '?';
		
		return OptionPane.show(parent, message, ButtonPane.YES_NO, OptionPane.WARNING_MESSAGE);
	}

	public String confirmDeletes(String messageSuffix)
	{
		return confirmDeletes(getFrame(), messageSuffix);
	}

	/**
	 * An etched border with its title drawn in the system control text colour.
	 */
	public static Border createTitledBorder(String title)
	{
		Border border = new EtchedBorder();
		border = new TitledBorder(border, title);
		((TitledBorder) border).setTitleColor(
				SystemColor.controlText);
		return border;
	}

	public Frame getFrame()
	{
		return frame;
	}

	public void setFrame(Frame frame)
	{
		this.frame = frame;
	}
	
	/**
	 * The prompt ends with " (type):" or ":", and the object's current name is offered as the
	 * default. A null result from OptionPane.input leaves the name unchanged and is returned as
	 * is.
	 */
	public static String inputName(Component parent, Named object, String objectType)
	{
		String message = UIUtils.getResource().getString("InputName");
		if (objectType != null)
		{
			message += " (" + objectType + "):";
		}
		else
		{
			message += ':';
		}
		
		String newName = OptionPane.input(parent, message, object.getName());
		if (newName != null)
		{
			object.setName(newName);
		}
		
		return newName;
	}

	public String inputName(Named object, String objectType)
	{
		return inputName(getFrame(), object, objectType);
	}
}
