/*
 * Ties a Swing table to a TableChoiceModel that holds the records and rows, a TableSelector that
 * handles selection and listeners, and a TableActor that reacts to clicks, creating them lazily in
 * their getters. setFields builds the table from the field headers and the choice model's table
 * model, then puts it into the scroll pane that getComponent returns, so the model must exist
 * first. Pressing a header, when a sorter is set, asks the sorter for a reordered list and reloads
 * the model with it. This class is the editor converter for the table's cells: it passes values to
 * the edit listener and fires a change event for the edited record.
 */
package mipt.gui.data.choice.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.choice.MultiDataModel;
import mipt.data.choice.event.DataActor;
import mipt.data.choice.event.DataListSelector;
import mipt.data.choice.event.DataSelector;
import mipt.data.event.DataModelEvent;
import mipt.gui.choice.ComboBox;
import mipt.gui.choice.ConvertingCellEditor;
import mipt.gui.choice.DefaultComboBoxEditor;
import mipt.gui.choice.Table;
import mipt.gui.choice.TableModel;
import mipt.gui.data.choice.DataChoiceModel;
import mipt.gui.data.choice.DataChooser;
import mipt.gui.data.choice.DataListChoiceManager;
import mipt.gui.data.choice.DataListChooser;

/**
 * This class contains TableChoiceModel and TableSelector instances. 
 * Table is the widget that shows current list of data.  
 */ 

public class TableManager 
	implements DataListChoiceManager, TableChoiceManager,
	ConvertingCellEditor.EditorConverter {

	/**
	 * Created in the constructor, so the chooser and selector getters always have it; the actor
	 * reaches the shared listener list through it.
	 */
	protected TableSelector selector = null;
    protected TableChoiceModel choiceModel = null;
    
    protected JScrollPane pane = null;
    protected Table table;
    protected TableField[] fields;
    protected TableActor actor;
    protected TableSorter sorter;
    /**
     * Table columns follow field order, so the pressed column index picks its field; the model is
     * then emptied and refilled so rows take the sorter's order.
     */
    protected MouseListener headerListener = new MouseAdapter() {
        public void mousePressed(MouseEvent event) {
        	
        	if (getTableSorter() == null) return;
        	
        	Point point = event.getPoint();
        	int columnNumber = table.getTableHeader().columnAtPoint(point);

        	DataList tempData =
        		getTableSorter().setPressedHeaderColumn(
        			getFields()[columnNumber].name,
        			table.getColumnModel().getColumn(columnNumber));

        	choiceModel.removeAll();
    	    choiceModel.addList(tempData.toArray());
        }   	
    };  //headerListener

    /**
     * This listener must be interactive return for edit operation 
     */ 
    protected TableEditListener editListener;
    
    /**
     * Every value class gets a ConvertingCellEditor, so each edit passes through
     * convertValueBeforeEdit and convertValueAfterEdit.
     */
    protected class EditableTable extends Table {
	public EditableTable(javax.swing.table.TableModel model) {
	    super(model);
	}
	protected Class getCellEditorClass(Class valueClass) {
	    return ConvertingCellEditor.class;
	}
    }

    public TableManager() {
        selector = new TableSelector(this);
    }

    /**
     * Compares editors by identity across all field columns and returns -1 when the editor is on
     * none of them.
     */
    protected int columnIndexByEditor(ConvertingCellEditor editor) {
	for (int i = 0; i < fields.length; i++)
	    if (getTable().getColumnModel().getColumn(i).getCellEditor() == editor)
		return i;
	return -1;
    }

    /**
     * The edited record is the one in the editing row, whatever rows are selected.
     */
    public Object convertValueAfterEdit(Object value, ConvertingCellEditor editor) {
	// FORBID is returned when no column is being edited. The record comes from the editing row,
	// the listener may replace the value, and whatever it returns is what the cell keeps; the
	// change event fires even without a listener.
	int fieldIndex = getTable().getEditingColumn();
	if (fieldIndex < 0) return FORBID;
	Data data = getDataVector().getData(getTable().getEditingRow());
	if (editListener != null)
	    value = editListener.changeDataField(data, fields[fieldIndex], value);
	choiceModel.fireModelChanged(DataModelEvent.CHANGE, data, null);
	return value;
    }

    /**
     * The value is passed on unchanged when there is no listener or the editor is on no field
     * column.
     */
    public Object convertValueBeforeEdit(Object value, ConvertingCellEditor editor) {
	if (editListener == null) return value;
	int fieldIndex = columnIndexByEditor(editor);
	if (fieldIndex < 0) return value;
	return editListener.getDataField(fields[fieldIndex], value);
    }

    /**
     * Lazy; whether the table or the actor is created first, the actor ends up registered as a
     * mouse listener on the table.
     */
    public final DataActor getActor() {
        if (actor == null)
	    actor = initDataActor();
        return actor;
    }
    public final DataChooser getChooser() {
        return getListChooser();
    }
    
    public final DataListChooser getListChooser() {
        return selector;
    }

    /**
     * The pane starts empty; initTable puts the table into its viewport.
     */
    public final Component getComponent() {
        if (pane == null) 
            pane = new JScrollPane();
        return pane;
    }

    public Data getDataAt(int x, int y) {
    	// rowAtPoint gives -1 below the last row, which yields null.
    	int index = table.rowAtPoint(new Point(x, y));
    	if (index < 0) return null;
    	return choiceModel.getDataVector().getData(index);
    }

    public final DataList getDataVector() {
        return choiceModel.getDataVector();
    }
    
    public Component getEventComponent() {
        return getTable();
    }
    
    public final TableField[] getFields() {
	return fields;
    }

    public final mipt.data.choice.DataListChooser getDataListChooser() {
        return getListChooser();
    }

    public final mipt.data.choice.DataChooser getDataChooser() {
        return getChooser();
    }

    public final MultiDataModel getDataModel() {
        return getModel();
    }

    /**
     * Lazily created through initTableChoiceModel unless setModel already set one.
     */
    public final DataChoiceModel getModel() {
    	if (choiceModel == null)
    		choiceModel = initTableChoiceModel();
        return choiceModel;
    }

    public final DataSelector getSelector() {
        return getListSelector();
    }

    public final DataListSelector getListSelector() {
        return selector;
    }

    /**
     * The first call builds the table, which needs fields set and choiceModel already created.
     */
    public final Table getTable() { 
    	if (table == null)
    		table = initTable();
        return table;
    }

    public final TableSorter getTableSorter() {return sorter;}
    
    // Subclasses may override to create another type of actor
    protected TableActor initDataActor() {
	TableActor actor = new TableActor(this);
	if (table != null)
		table.addMouseListener(actor);
	return actor;
    }

    /**
     * Init method demands that model is already created: 
     * table model is created on the base of existing data model !
     */ 
    protected Table initTable() {
        // Headers are taken in field order, fixing column i to field i.
        Object[] headers = new Object[fields.length];
        for (int i = 0; i < fields.length; i++)
            headers[i] = fields[i].header;
        TableModel model = choiceModel.createTableModel(headers);
        table = new EditableTable(model);
	table.setEditorConverter(Object.class, this);
	table.getTableHeader().addMouseListener(headerListener);
	// Re-applies the edit listener so the new table model's editable flag matches it.
	setEditListener(editListener);
	// An actor created before this table was built is registered here.
	if (actor != null)
	    table.addMouseListener(actor);
	// The selector turns selection changes into select events.
	table.getSelectionModel().addListSelectionListener(selector);

	if (pane == null) getComponent();
        pane.setViewportView(table);
        
        return table;
    }
    
    // Subclasses may override to create another type of model
    protected TableChoiceModel initTableChoiceModel() {
        return new TableChoiceModel(this);
    }

    public boolean isEditable() {
    	if (editListener != null) return true;
    	return false;
    }

    public boolean isSingleChoiceMode() {
        // Only single selection counts; both interval modes count as multiple choice. The table
        // must already exist.
        if (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
    	return true;
	return false;
    }
    
    public void setEditListener(TableEditListener _editListener) {
        // Before the table exists only the field is stored; initTable applies the editable flag
        // later.
        editListener = _editListener;
        if (table == null) return;
        ((TableModel)table.getModel()).setEditable(editListener != null);
    }
    public void setFieldCellEditor(int column, ConvertingCellEditor cellEditor) {
	// Setting the converter routes this column's edits through this manager.
	cellEditor.setConverter(this);
        getTable().getColumnModel().getColumn(column).setCellEditor(cellEditor);
    }
    public void setFieldCellRenderer(
    		int column, TableFieldCellRenderer renderer) {
    	renderer.setTableField(fields[column]);
    	getTable().getColumnModel().getColumn(column).setCellRenderer(renderer);
    }
    public void setFields(TableField[] _fields) {
        fields = _fields; 
	// Each call builds a new table and puts it in the pane, replacing the previous one.
	table = initTable();
    }
    public void setModel(TableChoiceModel model) {
        choiceModel = model;
    }
    public void setPossibleColumnValues(int column,
		Object[] possibleValues, TableFieldPossibleValuesRenderer renderer) {
	// The editable combo box shows the given values through a renderer tied to this column's
	// field, and its edits pass through this manager like other cells.
	JComboBox combobox = new ComboBox(possibleValues);
	renderer.setTableField(fields[column]);
	combobox.setRenderer(renderer);
	combobox.setEditor(new DefaultComboBoxEditor());
	combobox.setEditable(true);
	ConvertingCellEditor cellEditor = new ConvertingCellEditor(combobox);
	cellEditor.setConverter(this);
	getTable().getColumnModel().getColumn(column).setCellEditor(cellEditor);
    }
    
    public void setSingleChoiceMode(boolean singleMode) {
        // false selects multiple interval selection, which isSingleChoiceMode reports as multiple
        // choice.
        table.setSelectionMode((singleMode)? 
            ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    public void setSorter(TableSorter sorter) {
	this.sorter = sorter;
    }

}  // TableManager class ends
