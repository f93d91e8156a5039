package mipt.gui.choice;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.MutableComboBoxModel;

/**
 * Iterator over the elements of a ListModel; remove() works with mutable models only.
 */
public class ListModelIterator implements Iterator
{
protected ListModel model;
/** index of the next element */
protected int index = 0;
public ListModelIterator(ListModel model)
{
	this.model = model;
	}
public boolean hasNext()
{
	// The size is read on each call, so changes made to the model while iterating are seen.
	return index < model.getSize();
	}
public Object next()
{
	if(!hasNext())
		throw new NoSuchElementException();
	return model.getElementAt(index++);
	}
public void remove()
{
	// --index removes the element last returned by next() and keeps the following one as the next
	// to return.
	if(model instanceof DefaultListModel)
		((DefaultListModel) model).remove(--index);
	else if(model instanceof MutableComboBoxModel)
		((MutableComboBoxModel) model).removeElementAt(--index);
	else
		throw new UnsupportedOperationException();
	}
}
