/*
 * Extends JTable with its own default editors and renderers, reflective editor creation,
 * class-hierarchy renderer lookup, and double-click ActionEvents that do not collide with cell
 * editing. Editors come from createEditor, which wraps a text field, check box or combo box in the
 * class from getCellEditorClass and applies editClickCount; renderers are found by walking a
 * column class's interfaces and superclasses. setEditClickCount, setActionClickCount and
 * setButtonsToEdit tune how clicks split between starting an edit and firing an action, and
 * addActionListener wires the inner MouseToActionConverter.
 */
package mipt.gui.choice;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import mipt.common.Named;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;
import mipt.gui.Viewable;

public class Table extends JTable
{
private static final long serialVersionUID = -1565352247258599501L;
public Table(Object[][] rowData, Object[] columnNames)
{
	this(new TableModel(rowData, columnNames));
	}
public Table(Object[] columnNames)
{
	this(new TableModel(columnNames));	
	}
public Table()
{
	super();
	}
public Table(javax.swing.table.TableModel dm)
{
	super(dm);
	}
public Table(TableModel dm, TableColumnModel cm)
{
	super(dm, cm);
}
/**
 * Replaces the editor map inherited from JTable with one editor each for String, Date, Double,
 * Integer and Boolean. JTable's constructor calls this before Table's field initializers run, so
 * editClickCount is still 0 here and createEditor leaves these editors' own click counts
 * untouched.
 */
protected void createDefaultEditors(){
	defaultEditorsByColumnClass = new Hashtable();
	JTextField tf = new JTextField();
	tf.setBorder(new LineBorder(Color.black));
	setDefaultEditor(String.class, createEditor(tf, String.class));

	tf = new DefaultCellEditor.DatetimeTextField();
	tf.setBorder(new LineBorder(Color.black));
	setDefaultEditor(java.util.Date.class, createEditor(tf, 
			java.util.Date.class));

	JTextField tf2 = new DoubleTextField();
    tf2.setHorizontalAlignment(SwingConstants.RIGHT);
	tf2.setBorder(new LineBorder(Color.black));
	setDefaultEditor(Double.class, createEditor(tf2, Double.class));
	
	tf2 = new IntegerTextField();
    tf2.setHorizontalAlignment(SwingConstants.RIGHT);
	tf2.setBorder(new LineBorder(Color.black));
    setDefaultEditor(Integer.class, createEditor(tf2, Integer.class));
    
	final JCheckBox ch = new JCheckBox();
	ch.setHorizontalAlignment(SwingConstants.CENTER);
    setDefaultEditor(Boolean.class, createEditor(ch, Boolean.class));   	
    }
/**
 * One DefaultTableRenderer is shared by five classes; the Object entry is removed so classes with
 * no match fall through to the String renderer in getDefaultRenderer instead of JTable's Object
 * renderer.
 */
protected void createDefaultRenderers(){
	    super.createDefaultRenderers();
	    
	    DefaultTableRenderer realRenderer = new DefaultTableRenderer();
	    defaultRenderersByColumnClass.remove(Object.class); 
	    setDefaultRenderer(String.class, realRenderer);
	    setDefaultRenderer(Boolean.class, realRenderer);
	    setDefaultRenderer(Integer.class, realRenderer);
	    setDefaultRenderer(Named.class, realRenderer);
	    setDefaultRenderer(Viewable.class, realRenderer);
	    }
/**
 * Builds the editor by reflection from the constructor whose parameter types match the runtime
 * classes of the arguments (the first one may be a superclass, e.g. JComboBox for a ComboBox);
 * any failure returns null, and elements of an Object[] must not be null.
 */
protected TableCellEditor createEditor(Object parameters, Class cls)
{
	Object[] constructorParameters;
	Class[] constructorClasses;
	if(parameters instanceof Object[])
		{
		constructorParameters = (Object[]) parameters;
		constructorClasses = new Class[constructorParameters.length];
		for(int i=0; i< constructorParameters.length; i++)
		   constructorClasses[i] = constructorParameters[i].getClass();	
		}
	else
		{
		constructorParameters = new Object[] {parameters};
		constructorClasses = new Class[] { parameters.getClass() };
		}
	try
	{
	Class cl = getCellEditorClass(cls);
    Constructor cons = null;
    // Only the first parameter class is widened: a DatetimeTextField argument tries a constructor
    // taking DatetimeTextField, then JTextField, then JTextComponent, and so on until one matches.
    while(cons == null)
    	try { cons = cl.getConstructor(constructorClasses); }
    	catch(NoSuchMethodException e) { constructorClasses[0] = constructorClasses[0].getSuperclass(); }
    TableCellEditor editor = (TableCellEditor) cons.newInstance(constructorParameters);
    // The click count is applied only when positive and only to javax.swing.DefaultCellEditor
    // instances.
    if(editClickCount > 0)
        if(editor instanceof javax.swing.DefaultCellEditor)
        	((javax.swing.DefaultCellEditor) editor).setClickCountToStart(editClickCount);
    return editor;
	}
	catch(Exception e){return null;}  	
	}
public void ensureCellIsVisible(int row, int column)
{
	scrollRectToVisible(getCellRect(row, column, true));	
	}
/**
 * Only ever grows the row height, never shrinks it.
 */
public void ensureEnoughRowHeight(int height)
{
	int h = getRowHeight();
	if(height > h)
		setRowHeight(height);
	}
public void ensureEnoughRowHeightFor(Object[] listInCell)
{
	// Example: three entries at a font height of 16 ask for 48 pixels.
	ensureEnoughRowHeight(listInCell.length*getFontMetrics(getFont()).getHeight());
	}

/**
 * Every column class gets the same editor class; overriding this is the hook for per-class
 * editors.
 */
protected Class getCellEditorClass(Class columnClass)
{
	return mipt.gui.choice.DefaultCellEditor.class;
	}
/**
 * Looks up the class, then its interfaces, then its superclasses (each with its interfaces), and
 * finally the String renderer.
 */
public TableCellRenderer getDefaultRenderer(Class columnClass)
{
	if(columnClass == null)
		return null;
	TableCellRenderer result = findRenderer(columnClass);
	if(result != null)
		return result;
	// Unmatched classes, including Object after its entry was removed, get the String renderer.
	return (TableCellRenderer) defaultRenderersByColumnClass.get(String.class);
	}
protected TableCellRenderer findRenderer(Class columnClass)
{
	if(columnClass == null)
		return null;
	// Depth-first: an interface's own interfaces are searched before the class's superclass, and
	// the walk ends at null above Object or an interface. Example: a class implementing Named with
	// no entry of its own is matched through Named.
	TableCellRenderer result = (TableCellRenderer) defaultRenderersByColumnClass.get(columnClass);
	Class[] inters = columnClass.getInterfaces();
	for(int i=0; result == null && i<inters.length;i++)
		result = findRenderer(inters[i]);
	if(result != null)
		return result;
	return findRenderer(columnClass.getSuperclass());
	}
public final int getEditClickCount()
{
	return editClickCount;
	}
public final TableModel getTableModel()
{
	return (TableModel)getModel();
	}
public boolean isLeftButtonToEdit()
{
	return isLeftButtonToEdit;		
	}
public boolean isRightButtonToEdit()
{
	return isRightButtonToEdit;		
	}
/**
 * editClickCount is the start count given to newly created editors; actionClickCount is the
 * left-click count that fires an action.
 */
protected boolean isLeftButtonToEdit = true;
protected boolean isRightButtonToEdit = false;
protected int editClickCount = 2;
private int actionClickCount = 2;
public void setBooleanValues(String yes, String no)
{
	// Shows the yes or no text for true or false, and nothing for null.
	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer(){
		protected void setValue(Object value)
		{
		setText((value == null)? "" : (((Boolean) value).booleanValue() ? yes : no));
		}
		};
	renderer.setHorizontalAlignment(SwingConstants.CENTER);
	setDefaultRenderer(Boolean.class, renderer);
	// The reflective lookup starts from a (String, String) constructor and widens only the first
	// type.
	setDefaultEditor(Boolean.class, createEditor(new Object[] {yes, no}, Boolean.class));
	}
public void setBooleanYesNo()
{
	// The labels come from UIUtils resources under the keys Yes and No.
	setBooleanValues(mipt.gui.UIUtils.getResource().getString("Yes"), mipt.gui.UIUtils.getResource().getString("No"));
	}
public void setButtonsToEdit(boolean leftButton, boolean rightButton)
{
	isLeftButtonToEdit = leftButton;
	isRightButtonToEdit = rightButton;
	}
/**
 * Updates the stored count for editors created later and the start count of each default editor
 * that is a javax.swing.DefaultCellEditor; editors set on individual columns are left alone.
 */
public void setEditClickCount(int count)
{
	editClickCount = count;
	Enumeration enumer = defaultEditorsByColumnClass.elements();
	while(enumer.hasMoreElements())
	{
	Object editor = enumer.nextElement();
	if(editor instanceof javax.swing.DefaultCellEditor)
		((javax.swing.DefaultCellEditor) editor).setClickCountToStart(count);
	}
	}
public final int getEditClickCount(int row, int column)
{
	TableCellEditor editor = getCellEditor(row, column);
	if(editor instanceof javax.swing.DefaultCellEditor)
    	return ((javax.swing.DefaultCellEditor) editor).getClickCountToStart();
	// Editors that are not DefaultCellEditor report the table-wide count.
	return editClickCount;
	}
public void setEditClickCount(int count, int row, int column)
{
	TableCellEditor editor = getCellEditor(row, column);
		if(editor instanceof javax.swing.DefaultCellEditor)
	    	((javax.swing.DefaultCellEditor) editor).setClickCountToStart(count);
	}
public final int getActionClickCount()
{
	return actionClickCount;
	}
public void setActionClickCount(int clickCount)
{
	actionClickCount = clickCount;
	}
public void setEditorConverter(Class cls, ConvertingCellEditor.EditorConverter converter)
{
	// A null class targets the editors set on individual columns, Object targets every default
	// editor, and any other class targets the default editor JTable resolves for it.
	if(cls == null)
		{
		for(int i=0; i<getColumnCount(); i++)
			{
			TableCellEditor editor = getColumnModel().getColumn(i).getCellEditor();
			if(editor instanceof ConvertingCellEditor)
				((ConvertingCellEditor) editor).setConverter(converter);
			}		
		return;
		}
	if(cls == Object.class)
		{
		Enumeration elements = defaultEditorsByColumnClass.elements();
		while(elements.hasMoreElements())
			{
			TableCellEditor editor = (TableCellEditor) elements.nextElement();
			if(editor instanceof ConvertingCellEditor)
				((ConvertingCellEditor) editor).setConverter(converter);
			}		
		}
	else
		{
		TableCellEditor editor = getDefaultEditor(cls);
		if(editor instanceof ConvertingCellEditor)
			((ConvertingCellEditor) editor).setConverter(converter);
	}	
	}
public void setPossibleColumnValues(int column, Object[] values, Class cls)
{
	// The editable combo box is wrapped in the editor class for cls, its own class widened up to a
	// matching constructor.
	ComboBox box = new ComboBox(values);
	box.setEditable(true);
	getColumnModel().getColumn(column).setCellEditor(createEditor(box, getCellEditorClass(cls)));
	}
public void updateUI() 
{
	// Registers the custom TableUI in the look-and-feel defaults before super.updateUI so
	// UIManager creates that delegate for this table.
	UIManager.getDefaults().put("TableUI",mipt.gui.plaf.TableUI.class.getName());
	UIManager.getDefaults().put(mipt.gui.plaf.TableUI.class.getName(),mipt.gui.plaf.TableUI.class);
	super.updateUI();
	}
public void addActionListener(ActionListener listener)
{
	addMouseListener(new MouseToActionConverter(listener));	
	}
/**
 * Inner rather than static so it can read the table's click settings through Table.this.
 */
public class MouseToActionConverter extends mipt.gui.choice.List.MouseToActionConverter
{
public MouseToActionConverter(ActionListener listener)
{
	super(listener);
	}
protected boolean isAction(MouseEvent e)
{
	if(SwingUtilities.isLeftMouseButton(e))
		if(e.getClickCount() >= getActionClickCount()) 
			return true;
	return false;
	}
public void mouseClicked(MouseEvent e)
{
	if(!isAction(e))
		return;
	Table table = Table.this;
	boolean editEvent = table.isLeftButtonToEdit();
	// When left-button editing is on and the clicked cell is editable, the click is left to the
	// editor unless actions need more clicks than editing. Example: action count 2 and editor
	// start count 2 give no action, the double click edits; start count 1 lets the double click
	// fire. On an editable cell, an editor that is not a DefaultCellEditor suppresses the action.
	if(editEvent)
		{
		int col = table.columnAtPoint(e.getPoint());
		int row = table.rowAtPoint(e.getPoint());
		if(table.getModel().isCellEditable(row, table.convertColumnIndexToModel(col)))
			{
			TableCellEditor editor = table.getCellEditor(row, col);
			if(!(editor instanceof javax.swing.DefaultCellEditor))
				return;
			if(getActionClickCount() <= ((javax.swing.DefaultCellEditor) editor).getClickCountToStart())
				return;
							
			}
		}
	fireActionPerformed(e);
	}
protected String getActionCommand(MouseEvent e)
{
	// The command is the view row and the model column, e.g. "3,1" for view row 3 showing model
	// column 1.
	JTable table = (JTable) e.getSource();
	int col = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
	int row= table.rowAtPoint(e.getPoint());
	return new StringBuilder(String.valueOf(row)).append(",").append(col).toString();
	}
}
public boolean editCellAt(int row, int column, EventObject e)
{
	if(!super.editCellAt(row, column, e))
		return false;
	// Repaints the editor component right after editing starts so it is drawn at once.
	TableCellEditor editor = getCellEditor();
	if(editor instanceof javax.swing.DefaultCellEditor)
		((javax.swing.DefaultCellEditor) editor).getComponent().repaint();	  
	return true;
	}


}
