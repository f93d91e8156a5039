package mipt.gui.choice;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * JComboBox with a text field editor and a renderer showing the items by their names
 * (see DefaultCellRenderer.convertName()).
 */
public class ComboBox extends JComboBox
{
public ComboBox()
{
	super();
	init();
	}
public ComboBox(Object[] items)
{
	super(items);
	init();
	}
protected void init()
{
	setEditor(new DefaultComboBoxEditor());
	setRenderer(new DefaultComboBoxRenderer(SwingConstants.LEFT));
	}
public JTextField getField()
{
	// Throws ClassCastException if the editor was replaced by one other than
	// DefaultComboBoxEditor.
	return ((DefaultComboBoxEditor) getEditor()).getField();
	}
public void setField(JTextField field)
{
	setEditor(new DefaultComboBoxEditor(field));
	}
/**
 * @return the index of the item (the same object) or -1 if it is absent
 */
public int getIndexOf(Object item)
{
	// Compares by identity, not equals(), so an equal but distinct object is not found.
	for(int i=0, n=getItemCount(); i<n; i++)
		if(getItemAt(i) == item)
			return i;
	return -1;
	}
/**
 * Shows the item again (after its name has changed).
 */
public void itemUpdated(Object item)
{
	// Only the selected item is shown by the editor, so only it needs the editor refreshed.
	if(item == getSelectedItem())
		configureEditor(getEditor(), item);
	repaint();
	}
public Iterator iterator()
{
	return new ListModelIterator(getModel());
	}
/**
 * Called when text editing ends (Enter or focus lost): selects the item
 * whose name is the text, or nothing if there is no such item.
 */
public void stopEditing()
{
	setSelectedItem(getField().getText());
	}
/**
 * A text that is not an item (e.g. the editor's text) selects the item it names, or nothing.
 */
public void setSelectedItem(Object item)
{
	// A String that is itself an item is selected as is; otherwise the first item with that shown
	// name is selected, or null if none.
	if(item instanceof String && getIndexOf(item) < 0)
		{
		String text = (String) item;
		item = null;
		for(int i=0, n=getItemCount(); i<n && item == null; i++)
			if(DefaultCellRenderer.convertName(getItemAt(i)).equals(text))
				item = getItemAt(i);
		}
	super.setSelectedItem(item);
	}
/**
 * The editor's action (the text, not an item, is the editor's value).
 */
public void actionPerformed(ActionEvent e)
{
	setPopupVisible(false);
	stopEditing();
	}
}
