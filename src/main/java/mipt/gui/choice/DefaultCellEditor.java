/*
 * Edits table and tree cells through a delegate that this class chooses for each kind of
 * component: a check box, an editable combo of two boolean strings, any combo box, plain text,
 * date-time text, and double and integer fields. Each constructor hands its component to the Swing
 * superclass, removes the listener the superclass attached, and then installs its own delegate
 * from a createDelegate overload. Value access, editability, selection and stop checks all go
 * through the delegate field. stopCellEditing ignores calls made while setValue runs, and keeps
 * the editor focused when the delegate rejects the text. Escape cancels editing and losing focus
 * tries to stop it.
 */
package mipt.gui.choice;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.StringTokenizer;

import javax.swing.ComboBoxEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;

/**
 * Can be used for values with numeric/alphabetic names.
 */
public class DefaultCellEditor extends javax.swing.DefaultCellEditor
{
	/**
	 * Text that every editor reads as "no value": the delegates return null for it, and the
	 * boolean combo accepts it as a finished edit. Delegates read it each time they are called, so
	 * a change here affects all editors.
	 */
	public static String NULL_VALUE = "-";

	/**
	 * Adds no behaviour of its own; its type alone selects the date-time constructor overload.
	 */
	public static class DatetimeTextField extends JTextField
	{
		public DatetimeTextField()	{}
		public DatetimeTextField(int columns)	{super(columns);}
		public DatetimeTextField(String text)	{super(text);}
		public DatetimeTextField(String text, int columns)	{super(text, columns);}
		public DatetimeTextField(Document doc, String text, int columns)	{super(doc, text, columns);}
	}

	/**
	 * True only while setValue forwards to the delegate, so that events fired by the component
	 * during that call cannot stop editing.
	 */
	private boolean isSettingValue = false;
	/**
	 * This class's own delegate, which hides the superclass field of the same name; the superclass
	 * one is reached only as super.delegate.
	 */
	public EditorDelegate delegate;

	// shared component passed to the superclass by the no-argument constructor
	private static JCheckBox dummySuperArgument = new JCheckBox();
	/**
	 * The superclass needs a component, so a shared static check box is passed and its superclass
	 * listener removed again; a subclass calling this must then run an init method to set
	 * editorComponent and delegate.
	 */
	protected DefaultCellEditor()
	{
		super(dummySuperArgument);
		dummySuperArgument.removeActionListener(super.delegate);
	}

	public DefaultCellEditor(String True, String False)
	{
		this();
		initBoolean(True, False);
	}

	public DefaultCellEditor(JCheckBox checkBox)
	{
		super(checkBox);
		// Without this removal, the superclass delegate would also react to the check box and stop
		// editing by its own rules.
		checkBox.removeActionListener(super.delegate);

		initBoolean(checkBox);
	}

	public DefaultCellEditor(JComboBox comboBox)
	{
		super(comboBox);
		comboBox.removeActionListener(super.delegate);

		initObjects(comboBox);
	}

	public DefaultCellEditor(JTextField field)
	{
		super(field);
		field.removeActionListener(super.delegate);

		initString(field);
	}

	/**
	 * Overloads are chosen by static type, so a DatetimeTextField held in a JTextField variable
	 * reaches the plain text constructor instead.
	 */
	public DefaultCellEditor(DatetimeTextField field)
	{
		super(field);
		field.removeActionListener(super.delegate);

		initDatetime(field);
	}

	public DefaultCellEditor(DoubleTextField field)
	{
		super(field);
		field.removeActionListener(super.delegate);

		initDouble(field);
	}

	public DefaultCellEditor(IntegerTextField field)
	{
		super(field);
		field.removeActionListener(super.delegate);

		initInteger(field);
	}

	//****************************** CellEditor interface ********************************************

	public void cancelCellEditing()
	{
		// Only notifies listeners; the component keeps whatever text it has until setValue loads
		// the next cell.
		fireEditingCanceled();
	}

	public Object getCellEditorValue()
	{
		return delegate.getCellEditorValue();
	}

	/**
	 * The same component is reused for every cell, so each call reloads it with the new value.
	 */
	public Component getEditorComponent(Object value)
	{
		setValue(value);
		return editorComponent;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		editorComponent.setFont(table.getFont());
		return getEditorComponent(value);
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
	{
		editorComponent.setFont(tree.getFont());
		// The tree's display text is passed on, so the delegate always receives a String here.
		value = tree.convertValueToText(value, isSelected, expanded, leaf, row, false);
		return getEditorComponent(value);
	}

	public boolean isCellEditable(EventObject evt)
	{
		return delegate.isCellEditable(evt);
	}

	public void setValue(Object value)
	{
		// A combo's setSelectedItem fires item events that reach stopCellEditing; the flag makes
		// those calls return false.
		isSettingValue = true;
		delegate.setValue(value);
		isSettingValue = false;
	}

	public boolean shouldSelectCell(EventObject evt)
	{
		return delegate.shouldSelectCell(evt);
	}

	protected boolean shouldStopEditing()
	{
		return delegate.shouldStopEditing();
	}

	/**
	 * Avoids infinite recursion which is generated through setValue() in tables.
	 * @see #setValue(Object)
	 */
	public boolean stopCellEditing()
	{
		// A stop request during setValue is refused rather than letting the component fire
		// editingStopped midway through loading.
		if(isSettingValue)
			return false;

		boolean stopped = shouldStopEditing();
		if(!stopped)
		{
			// A rejected value stays in the editor with all its text selected, so typing replaces
			// it.
			if(editorComponent instanceof JTextComponent)
				((JTextComponent)editorComponent).selectAll();
			else if(editorComponent instanceof ComboBox)
				((ComboBox)editorComponent).getField().selectAll();
			// Focus is requested again so that a focus-loss stop that failed does not leave an
			// invalid edit behind.
			editorComponent.requestFocus();
		}
		else
			fireEditingStopped();
		return stopped;
	}

	//***********************************************************************************************

	protected void initCancelCellEditing(Component component)
	{
		// Escape cancels editing without checking the text.
		component.addKeyListener(
			new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
						cancelCellEditing();
				}
			});

		// Losing focus stops editing only when the delegate accepts the text; otherwise
		// stopCellEditing pulls focus back.
		component.addFocusListener(
			new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					stopCellEditing();
				}
			});
	}

	/**
	 * Builds an editable combo offering the two strings, with centred items and a centred editor
	 * field; it needs a double click to start. Items chosen from the list arrive through item
	 * events, and typed text through the editor's Enter action.
	 */
	protected void initBoolean(String True, String False)
	{
		JComboBox comboBox = new JComboBox(new Object[]{True, False});
		editorComponent = comboBox;
		BasicComboBoxRenderer renderer = new BasicComboBoxRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		comboBox.setRenderer(renderer);
		DefaultComboBoxEditor editor = new DefaultComboBoxEditor();
		editor.getField().setHorizontalAlignment(JTextField.CENTER);
		comboBox.setEditor(editor);
		delegate = createDelegate(True, False, comboBox);
		comboBox.addItemListener(delegate);
		comboBox.setEditable(true);
		editor.addActionListener(delegate);
		clickCountToStart = 2;
		initCancelCellEditing(editor.getField());
	}

	protected EditorDelegate createDelegate(final String True, final String False, final JComboBox comboBox)
	{
		return new EditorDelegate()
		{
			public void setValue(Object value)
			{
				// The value must be null or a Boolean; null shows empty text, which
				// shouldStopEditing then rejects.
				comboBox.setSelectedItem(value == null? "" : ((Boolean)value).booleanValue()? True : False);
			}

			public Object getCellEditorValue()
			{
				// The editor's text: a typed one is not yet the combo's selected item on Enter.
				String item = comboBox.getEditor().getItem().toString();
				// will return null if we are not able to know the value
				if(item.equalsIgnoreCase(True))
					return Boolean.TRUE;
				// Matching ignores case: with True set to "Yes", typing "yES" gives Boolean.TRUE.
				if(item.equalsIgnoreCase(False))
					return Boolean.FALSE;
				// Any other text, NULL_VALUE included, yields null.
				return null;
			}

			public boolean shouldSelectCell(EventObject anEvent)
			{
				if(anEvent instanceof MouseEvent)
				{
					MouseEvent e = (MouseEvent)anEvent;
					// A drag over the cell starts no selection change; clicks and other events do.
					return e.getID() != MouseEvent.MOUSE_DRAGGED;
				}
				return true;
			}

			public boolean shouldStopEditing()
			{
				String item = comboBox.getEditor().getItem().toString();
				// Empty text or an unknown word keeps editing open, but NULL_VALUE must match
				// exactly.
				return item.equalsIgnoreCase(True) || item.equalsIgnoreCase(False)
							|| item.equals(NULL_VALUE);
			}
		};
	}

	//show a simple check box
	protected void initBoolean(JCheckBox checkBox)
	{
		// A single click on a check box cell starts editing.
		super_(checkBox);
		clickCountToStart = 1;
		initCancelCellEditing(checkBox);
	}

	protected void initDatetime(final DatetimeTextField textField)
	{
		editorComponent = textField;
		delegate = createDelegate(textField);
		textField.addActionListener(delegate);
		clickCountToStart = 2;
		initCancelCellEditing(textField);
	}

	protected EditorDelegate createDelegate(final DatetimeTextField field)
	{
		return new EditorDelegate()
		{
			public void setValue(Object value)
			{
				// A Date is shown as day.month.year hour:minute, so its seconds are not shown.
				if(value == null || value.equals(NULL_VALUE))
					field.setText("");
				else if(value instanceof Date)
					field.setText(DefaultCellRenderer.date2string((Date)value));
				else
					field.setText(value.toString());
			}

			public Object getCellEditorValue()
			{
				String text = field.getText();
				if(text.length() == 0 || text.equals(NULL_VALUE))
					return null;
				// Unparsable text gives null here, but shouldStopEditing refuses such text before
				// a stop normally happens.
				return string2date(text);
			}

			public boolean shouldStopEditing()
			{
				String text = field.getText();
				if(text.length() == 0 || text.equals(NULL_VALUE))
					return true;
				// Only non-empty text that parseDate cannot read keeps the editor open.
				if(string2date(text) == null)
					return false;
				return true;
			}
		};
	}

	protected void initDouble(DoubleTextField textField)
	{
		editorComponent = textField;
		delegate = createDelegate(textField);
		textField.addActionListener(delegate);
		clickCountToStart = 2;
		initCancelCellEditing(textField);
	}

	protected EditorDelegate createDelegate(final DoubleTextField field)
	{
		return new EditorDelegate()
		{
			public void setValue(Object value)
			{
				// null or NULL_VALUE becomes NaN, which getCellEditorValue turns back into null;
				// any other value must be a Double.
				if(value == null || value.equals(NULL_VALUE))
					field.setDoubleValue(Double.NaN);
				else
					field.setDoubleValue(((Double)value).doubleValue());
				// Selecting all lets the first keystroke replace the loaded number.
				field.selectAll();
			}

			public Object getCellEditorValue()
			{
				if(field.getText().equals(NULL_VALUE))
					return null;

				double value = field.getDoubleValue();
				// NaN marks the absence of a number, so NaN is returned as null.
				return Double.isNaN(value)? null : new Double(value);
			}
		};
	}

	protected void initInteger(IntegerTextField textField)
	{
		editorComponent = textField;
		delegate = createDelegate(textField);
		textField.addActionListener(delegate);
		clickCountToStart = 2;
		initCancelCellEditing(textField);
	}

	protected EditorDelegate createDelegate(final IntegerTextField field)
	{
		return new EditorDelegate()
		{
			public void setValue(Object value)
			{
				// Integer.MIN_VALUE marks the absence of a number, so that value itself reads back
				// as null.
				if(value == null || value.equals(NULL_VALUE))
					field.setIntegerValue(Integer.MIN_VALUE);
				else
					field.setIntegerValue(((Integer)value).intValue());
				field.selectAll();
			}

			public Object getCellEditorValue()
			{
				if(field.getText().equals(NULL_VALUE))
					return null;

				int value = field.getIntegerValue();
				return value == Integer.MIN_VALUE? null : new Integer(value);
			}
		};
	}

	/**
	 * Escape and focus handling are added only when the combo uses a DefaultComboBoxEditor, since
	 * that is the only editor whose text field is reachable here.
	 */
	protected void initObjects(JComboBox comboBox)
	{
		super_(comboBox);
		clickCountToStart = 2;

		final ComboBoxEditor editor = comboBox.getEditor();
		if(editor instanceof DefaultComboBoxEditor)
			initCancelCellEditing(((DefaultComboBoxEditor)editor).getField());
	}

	protected void initString(JTextField field)
	{
		super_(field);
		clickCountToStart = 2;
		initCancelCellEditing(field);
	}

	/**
	 * Reads year, month and day tokens, then optionally hour and minute with an optional second,
	 * all split on any of "-./: ". Text with no tokens gives null; a missing or non-numeric token
	 * gives a ParseException.
	 */
	public static Date parseDate(String text) throws ParseException
	{
		if(text == null)
			return null;
		final StringTokenizer tok = new StringTokenizer(text, "-./: ");
		if(!tok.hasMoreTokens())
			return null;
		int pos = -1;
		try
		{
			int year, month, day;
			year = Integer.parseInt(tok.nextToken());
			// Input months are 1-based while Calendar's are 0-based, so "5" becomes index 4.
			month = Integer.parseInt(tok.nextToken()) - 1;
			day = Integer.parseInt(tok.nextToken());
			// Tokens 12, 5, 40 first read as year 12, day 40; since 40 > 31 they swap to year 40,
			// day 12, which accepts day-first text.
			if(day > 31)	// day was given first: swap day and year
			{
				year ^= day;
				day ^= year;
				year ^= day;
			}
            // Calendar uses the default time zone and is lenient, so out-of-range fields roll over
            // instead of failing.
            Calendar cal = Calendar.getInstance();
            if(!tok.hasMoreTokens())
            {	// no time
				cal.set(year, month, day, 0, 0, 0);
				cal.set(Calendar.MILLISECOND, 0);

				// Text without a time part yields a java.sql.Date at local midnight.
				return new java.sql.Date(cal.getTime().getTime());
            }
            //else need to parse the time also

			int hour = Integer.parseInt(tok.nextToken());
			int min = Integer.parseInt(tok.nextToken());
			int sec = 0;
			// Seconds are optional and any tokens after them are ignored, but a minute must follow
			// an hour.
			if(tok.hasMoreTokens())
				sec = Integer.parseInt(tok.nextToken());

			cal.set(year, month, day, hour, min, sec);
			cal.set(Calendar.MILLISECOND, 0);

			return new Timestamp(cal.getTime().getTime());
		}
		catch(Exception e)
		{
			// Every failure, including a missing token, becomes a ParseException carrying the
			// text, with offset -1.
			throw new ParseException(text, pos);
		}
	}

	/**
	 * Turns a ParseException into null; blank text also yields null.
	 */
	protected Date string2date(String text)
	{
		try
		{
			return parseDate(text);
		}
		catch(ParseException e)
		{
			return null;
		}
	}

	/**
	 * Installs the check box as the editor component, with a delegate whose action listener stops
	 * editing on each click.
	 */
	public void super_(JCheckBox checkBox)
	{
		editorComponent = checkBox;
		delegate = createDelegate(checkBox);
		checkBox.addActionListener(delegate);
	}

	protected EditorDelegate createDelegate(final JCheckBox checkBox)
	{
		return new EditorDelegate()
		{
			public void setValue(Object value)
			{
                boolean selected = false;
                // Only a Boolean or the exact lowercase String "true" checks the box; null or
                // anything else leaves it unchecked.
                if(value instanceof Boolean)
                    selected = ((Boolean)value).booleanValue();
                else if(value instanceof String)
                    selected = value.equals("true");
				checkBox.setSelected(selected);
			}

			public Object getCellEditorValue()
			{
				return checkBox.isSelected() ? Boolean.TRUE : Boolean.FALSE;
			}
		};
	}

	/**
	 * Uses item events instead of action events, so that a change of selection stops editing.
	 */
	public void super_(JComboBox comboBox)
	{
		editorComponent = comboBox;
		delegate = createDelegate(comboBox);
		comboBox.addItemListener(delegate);
	}

	protected EditorDelegate createDelegate(final JComboBox comboBox)
	{
		return new EditorDelegate()
		{
			public void setValue(Object value)
			{
				comboBox.setSelectedItem(value);
			}

			public Object getCellEditorValue()
			{
				return comboBox.getSelectedItem();
			}

			/**
			 * Dragging the mouse does not select the cell.
			 */
			public boolean shouldSelectCell(EventObject anEvent)
			{
				if(anEvent instanceof MouseEvent)
				{
					MouseEvent e = (MouseEvent)anEvent;
					return e.getID() != MouseEvent.MOUSE_DRAGGED;
				}
				return true;
			}
		};
	}

	/**
	 * clickCountToStart is set here and again by initString, so both paths need a double click.
	 */
	public void super_(JTextField field)
	{
		editorComponent = field;
		clickCountToStart = 2;
		delegate = createDelegate(field);
		field.addActionListener(delegate);
	}

	protected EditorDelegate createDelegate(final JTextField field)
	{
		return new EditorDelegate()
		{
			public void setValue(Object value)
			{
				// A null value shows getNullText, which is empty unless a subclass overrides it.
				field.setText((value != null) ? value.toString() : getNullText());
			}
			public Object getCellEditorValue()
			{
				// Any other text is returned as typed, including the empty string.
				if(field.getText().equals(NULL_VALUE))
					return null;
				return field.getText();
			}
		};
	}

	protected String getNullText()
	{
		return "";
	}

	/**
	 * It is an inner class, so each delegate calls this editor's stopCellEditing and click count.
	 */
	public abstract class EditorDelegate implements ActionListener, ItemListener, Serializable
	{
		public abstract Object getCellEditorValue();

		public abstract void setValue(Object value);

		public boolean isCellEditable(EventObject anEvent)
		{
			if(anEvent instanceof MouseEvent)
			{
				// With clickCountToStart set to 2, a single click selects the cell without editing
				// it, while key events always start editing.
				if(((MouseEvent)anEvent).getClickCount() >= getClickCountToStart())
					return true;
				return false;
			}
			return true;
		}

		/**
		 * By default any event selects the cell.
		 */
		public boolean shouldSelectCell(EventObject anEvent)
		{
			return true;
		}

		public boolean shouldStopEditing()
		{
			return true;
		}

		/**
		 * Stops editing, except for combo boxes, which are handled by item events.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Combos are skipped because their item events, or an editor action on the boolean
			// combo, already stop editing.
			if(e.getSource() instanceof JComboBox)
				return;
			stopCellEditing();
		}

		/**
		 * Stops editing, except on deselection in combo boxes.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			// A change of selection fires DESELECTED for the old item and SELECTED for the new
			// one, so only the second stops editing.
			if(	(e.getSource() instanceof JComboBox) &&
				(e.getStateChange() == ItemEvent.DESELECTED))
				return;		// avoid cancel
			stopCellEditing();
		}
	}
}
