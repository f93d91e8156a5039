/*
 * Wraps JList so it can be built from an array, a Vector or a model, installs a
 * DefaultListRenderer on each UI update, and turns double left-clicks into ActionEvents. The
 * array, Vector and no-argument constructors copy the items into a fresh DefaultListModel through
 * createModel, which subclasses can override along with createItems.
 */
package mipt.gui.choice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

public class List extends JList
{
public List()
{
	super();
	setModel(createModel(null));
	}
private static final long serialVersionUID = 3743414369903969628L;
public List(Object[] listData)
{
	super();
	setModel(createModel(listData));
	}
public List(Vector listData)
{
	super();
	setModel(createModel(listData));
	}
public List(ListModel dataModel)
{
	super(dataModel);
	}
/**
 * Arrays are used as given, a Vector is copied to an array, and null or any other type yields
 * null, which leaves the model empty.
 */
protected Object[] createItems(Object items)
{
	if(items == null)
		return null;
	Object[] list = null;
	if(items instanceof Object[])
		list = (Object[]) items;
	else if(items instanceof Vector) 
		list = ((Vector) items).toArray();
	return list;
	}
protected ListModel createModel(Object items)
{
	DefaultListModel model = new DefaultListModel();
	Object[] list = createItems(items);
	if(list != null)
		{
		for (int i = 0; i < list.length; i++)
			model.addElement(list[i]);
		}
	return model;
	}
public Iterator iterator()
{
	return new ListModelIterator(getModel());
	}
/**
 * Installs a new renderer on every look-and-feel change, before the UI delegate is replaced.
 */
public void updateUI() 
{
	setCellRenderer(new DefaultListRenderer());
    super.updateUI();
	}
public void addActionListener(ActionListener listener)
{
	addMouseListener(new MouseToActionConverter(listener));	
	}
/**
 * Adapts mouse clicks to ActionListener calls; subclasses change which clicks count by overriding
 * isAction and the command text by overriding getActionCommand.
 */
public static class MouseToActionConverter extends MouseAdapter
{
protected ActionListener listener = null;	
public MouseToActionConverter(ActionListener listener)
{
	super();
	this.listener = listener;	
	}
public void mouseClicked(MouseEvent e)
{
	if(isAction(e))
		fireActionPerformed(e);
	}
protected boolean isAction(MouseEvent e)
{
	// Any left click with a count of two or more qualifies, so a triple click fires as well.
	if(SwingUtilities.isLeftMouseButton(e))
		if(e.getClickCount() >= 2) 
			return true;
	return false;
	}
protected void fireActionPerformed(MouseEvent e)
{
	listener.actionPerformed(createActionEvent(e));	
}
protected ActionEvent createActionEvent(MouseEvent e)
{
	return new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, getActionCommand(e), e.getModifiers());
}
/**
 * The command is the click position in source coordinates, for example "12,40".
 */
protected String getActionCommand(MouseEvent e)
{
	return new StringBuilder(String.valueOf(e.getX())).append(",").append(e.getY()).toString();
	}
}
}
