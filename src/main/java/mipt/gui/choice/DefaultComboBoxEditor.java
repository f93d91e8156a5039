package mipt.gui.choice;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalComboBoxEditor;

/**
 * Combo box editor that shows values by their converted names.
 */
public class DefaultComboBoxEditor extends MetalComboBoxEditor
{
	public DefaultComboBoxEditor()
	{
		this(null);
	}

	public DefaultComboBoxEditor(JTextField field)
	{
		if(field != null)
			setField(field);
		else if(!UIManager.getLookAndFeel().getID().equals("Metal"))
			setField(createField());
	}

	protected JTextField createField()
	{
		JTextField editor = new JTextField("", 9);
		editor.setBorder(null);
		return editor;
	}

	public final JTextField getField()
	{
		return editor;
	}

	public void setField(JTextField field)
	{
		// Moves the focus listener to the new field so the old one stops reporting to this editor.
		if(editor != null)
			editor.removeFocusListener(this);
		editor = field;
		editor.addFocusListener(this);
	}

	/**
	 * The item last shown.
	 */
	protected Object item;

	public void setItem(Object anObject)
	{
		item = anObject;
		editor.setText(DefaultCellRenderer.convertName(anObject));
	}

	/**
	 * The item shown while its name is not edited, else the text.
	 */
	public Object getItem()
	{
		String text = editor.getText();
		if(item != null && text.equals(DefaultCellRenderer.convertName(item)))
			return item;
		return text;
	}
}
