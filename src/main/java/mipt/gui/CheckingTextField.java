package mipt.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field with model, rejecting inappropriate text
 * when trying to insert it.
 * The model can be checked when getText() is invoked.
 */
public abstract class CheckingTextField extends JTextField
{
	/**
	 * Document throwing out the bad data on insertion.
	 */
	public class CheckingDocument extends PlainDocument
	{
		private static final long serialVersionUID = -1819324145033275636L;

		/** 
		 * @param offs - the starting offset >= 0
		 * @param str - the string to insert; does nothing with null string
		 * @param a - the attributes to associate with the inserted content
		 *
		 * @exception BadLocationException the given insert is not a valid
		 *  position within the document
		 */
		public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException
		{
			if (str == null)
			{
				return;
			}
			
			if (checkEach && ! removeIsNotLastEdit)
			{
				String proposedResult = null;

				if (getLength() == 0)
				{
					proposedResult = str;
				}
				else
				{
					// Validates the text as it would be after insertion, before changing the
					// document.
					StringBuffer currentBuffer = new StringBuffer(getText(0, getLength()));
					currentBuffer.insert(offs, str);
					proposedResult = currentBuffer.toString();
				}
				
				if (! updateValueInternal(proposedResult))
				{
					// Rejected input is dropped with no change to the document.
					return;	// rejected
				}
			}
			else if (! checkEach)
			{
				textChanged = true;
			}
			
			super.insertString(offs, str, a);
		}
		
		public void remove(int offs, int len) throws BadLocationException
		{
			// Inside replace the removal is only half of the edit; replace checks the whole result
			// of a replacement before it.
			if (removeIsNotLastEdit)
			{
				super.remove(offs, len);
				return;
			}
			
			if (checkEach)
			{
				int length = getLength();
				String proposedResult = "";
				String currentText = getText(0, length);
				int pos = offs + len;

				// Builds the text left after removing len characters at offs; removing everything
				// leaves the empty string.
				if (offs > 0 && pos < length)
				{
					proposedResult = currentText.substring(0, offs)
							+ currentText.substring(pos);
				}
				else if (pos < length)
				{
					proposedResult = currentText.substring(pos);
				}
				else if (offs > 0)
				{
					proposedResult = currentText.substring(0, offs);
				}
				
				if (! updateValueInternal(proposedResult))
				{
					return;	// rejected
				}
			}
			else
			{
				textChanged = true;
			}
			
			super.remove(offs, len);
		}
		
		public void replace(int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException
		{
			// The result is checked before anything changes, so rejected text leaves the
			// replaced text in place.
			if (checkEach && text != null && text.length() > 0)
			{
				String currentText = getText(0, getLength());
				if (! updateValueInternal(currentText.substring(0, offset) + text
						+ currentText.substring(offset + length)))
				{
					return;	// rejected
				}
			}
			removeIsNotLastEdit = true;
			try
			{
				super.replace(offset, length, text, attrs);
			}
			finally
			{
				removeIsNotLastEdit = false;
			}
		}
		
		private boolean removeIsNotLastEdit = false;
	}
	
	private boolean checkInGet = false;
	private boolean checkEach = false;
	private boolean fireEach = false;
	
	protected ActionListener actionFocusAdapter;
	
	protected boolean textChanged = false;
	
	/**
	 * Create a new <code>CheckingTextField</code>.  A
	 * default model is created, the initial string
	 * is <code>null</code>, and the number of columns
	 * is set to 0.
	 */
	public CheckingTextField()
	{
		super();
	}
	
	/**
	 * Create a new <code>CheckingTextField</code>, initialized
	 * to contain the text <code>text</code>.  A default model
	 * is created and the number of columns is 0.
	 *
	 * @param text the text to be displayed, or <code>null</code>
	 */
	public CheckingTextField(String text)
	{
		super(text);
	}
	
	/**
	 * Create a new <code>CheckingTextField</code> initialized
	 * to contain the text <code>text</code> with
	 * the specified number of columns.
	 * A default model is created.
	 *
	 * @param text the text to be displayed, or <code>null</code>
	 * @param columns  the number of columns >= 0
	 */
	public CheckingTextField(String text, int columns)
	{
		super(text, columns);
	}
	
	/**
	 * Constructs a new <code>TextField</code> that uses the
	 * given text storage model and the given number of
	 * columns.  If the document is
	 * <code>null</code>, a default model is created.
	 *
	 * @param doc  the text storage to use; if this is <code>null</code>,
	 *          a default will be provided
	 * @param text  the initial string to display, or <code>null</code>
	 * @param columns  the number of columns to use to calculate
	 *   the preferred width; if columns is set to zero, the
	 *   preferred width will be whatever naturally results from
	 *   the component implementation
	 */
	public CheckingTextField(CheckingDocument doc, String text, int columns)
	{
		super(doc, text, columns);
	}
	
	/**
	 * Constructs a <code>CheckingTextField</code> that uses the
	 * given text storage model and the default number
	 * of columns.
	 */
	public CheckingTextField(CheckingDocument doc)
	{
		super(doc, null, 0);
	}

	/**
	 * @param checkEach
	 */
	public CheckingTextField(boolean checkEach)
	{
		// No call to super(...) here, so JTextField's no-argument constructor supplies the
		// document.
		setCheckEachInput(checkEach);
	}
	
	/**
	 * Create a new TextField, initialized
	 * to contain the text <code>text</code>.  A default model
	 * is created and the number of columns is 0.
	 * Additionally, checks each user input.
	 * @param text
	 * @param checkEach
	 */
	public CheckingTextField(String text, boolean checkEach)
	{
		super(text);
		setCheckEachInput(checkEach);
	}
	
	/**
	 * Create a new <code>CheckingTextField</code> initialized
	 * to contain the text <code>text</code> with
	 * the specified number of columns and which checks
	 * each user input, if specified.
	 * A default model is created.
	 * @param text
	 * @param columns
	 * @param checkEach
	 */
	public CheckingTextField(String text, int columns, boolean checkEach)
	{
		super(text, columns);
		setCheckEachInput(checkEach);
	}
	
	/**
	 * Constructs a new <code>TextField</code> that uses the
	 * given text storage model and the default number of
	 * columns and which checks each input, if specified.
	 */
	public CheckingTextField(CheckingDocument doc, boolean checkEach)
	{
		this(doc);
		setCheckEachInput(checkEach);
	}
	
	/**
	 * Constructs a new <code>TextField</code> that uses the
	 * given text storage model and the given number of
	 * columns and which checks
	 * each user input, if specified.  If the document is
	 * <code>null</code>, a default model is created.
	 *
	 * @param doc  the text storage to use; if this is <code>null</code>,
	 *          a default will be provided
	 * @param text  the initial string to display, or <code>null</code>
	 * @param columns  the number of columns to use to calculate
	 *   the preferred width; if columns is set to zero, the
	 *   preferred width will be whatever naturally results from
	 *   the component implementation
	 */
	public CheckingTextField(CheckingDocument doc, String text,
			int columns, boolean checkEach)
	{
		super(doc, text, columns);
		setCheckEachInput(checkEach);
	}
	
	protected CheckingDocument createCheckingModel()
	{
		return new CheckingDocument();
	}
	
	protected void beep()
	{
		getToolkit().beep();
	}
	
	/**
	 * Sets/resets checking the text when getText() is invoked.
	 * @param checkInGet
	 */
	public void setCheckInGet(boolean checkInGet)
	{
		// Turning it on marks the text dirty so the next getText validates current content.
		this.checkInGet = checkInGet;
		if (checkInGet)
		{
			textChanged = true;
		}
	}
	
	public final boolean isCheckInGet()
	{
		return checkInGet;
	}
	
	/**
	 * Sets/resets checking on each input.
	 * If false, firing on each input is reset too.
	 * @param checkEach
	 */
	public void setCheckEachInput(boolean checkEach)
	{
		this.checkEach = checkEach;
		if (! checkEach)
		{
			// Firing depends on checking, since events are only sent from the per-edit check.
			setFireEachInput(false);
		}
	}
	
	public final boolean isCheckEachInput()
	{
		return checkEach;
	}
	
	/**
	 * Sets/resets firing action performed on each input.
	 * If true, checking on each input is set too.
	 * @param fireEach
	 */
	public void setFireEachInput(boolean fireEach)
	{
		this.fireEach = fireEach;
		if (fireEach)
		{
			// Keeps the rule that firing implies checking; the two setters call each other only in
			// the direction that stops.
			setCheckEachInput(true);
		}
	}
	
	public final boolean isFireEachInput()
	{
		return fireEach;
	}
	
	/**
	 * Returns true if focus lost is fired on action command.
	 */
	public final boolean isFireFocusOnAction()
	{
		if (actionFocusAdapter != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sets/resets action listener, which fires focus lost/gained
	 * in order to verify this textfield.
	 * @param fireFocusLost
	 */
	public void setFireFocusOnAction(boolean fireFocusLost)
	{
		if (fireFocusLost)
		{
			// One listener is enough.
			if (actionFocusAdapter != null)
			{
				return;
			}
			actionFocusAdapter = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Component c = (Component) e.getSource();
					// Simulated focus loss then gain runs focus-based validation on Enter without
					// moving focus.
					processFocusEvent(new FocusEvent(c, FocusEvent.FOCUS_LOST));
					processFocusEvent(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
				}
			};
			
			addActionListener(actionFocusAdapter);
		}
		else if (actionFocusAdapter != null)
		{
			removeActionListener(actionFocusAdapter);
			actionFocusAdapter = null;
		}
	}
	
	/**
	 * Associates the editor with a text document.
	 * If the document is not of type CheckingDocument,
	 * a new checking model is used instead.
	 * 
	 * @param doc  the document to display/edit
	 * 
	 * @see #getDocument
	 */
	public void setDocument(Document doc)
	{
		// JTextField constructors call setDocument too, so every document ends up a
		// CheckingDocument.
		if (doc instanceof CheckingDocument)
		{
			super.setDocument(doc);
		}
		else
		{
			super.setDocument(createCheckingModel());
		}
		
		// Runs while the superclass constructor is still going, before field initializers, so
		// checkInGet is still false then.
		setCheckInGet(checkInGet);
	}

	/**
	 * Verifies whether proposedResult is a valid <code>String</code>
	 * and, if firing on each input is set, fires the actionPerformed
	 * method of listeners registered on the TextField. 
	 * @param proposedResult
	 * @return true if proposedResult is a valid <code>String</code>
	 */
	private boolean updateValueInternal(String proposedResult)
	{
		boolean result = updateValue(proposedResult);
		if (fireEach && result)
		{
			// The accepted text becomes the action command, so listeners get the proposed value.
			setActionCommand(proposedResult);
			fireActionPerformed();
		}
		
		return result;
	}

	/**
	 * Verifies the proposedResult and returns true,
	 * if the <code>String</code> is acceptable to set
	 * as a value.
	 * @param proposedResult
	 * @return true if proposedResult is acceptable to set
	 * as a value.
	 */
	protected abstract boolean updateValue(String proposedResult);
	
	protected void updateValueIfNeeded()
	{
		if (textChanged)
		{
			// The result is ignored; this only gives the subclass a chance to parse the text.
			updateValue(super.getText());
			textChanged = false;
		}
	}
	
	/*
	 * @see javax.swing.text.JTextComponent#getText()
	 */
	public String getText()
	{
		updateValueIfNeeded();
		return super.getText();
	}
}
