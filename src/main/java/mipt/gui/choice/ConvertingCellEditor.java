/*
 * Extends the package's DefaultCellEditor with a pluggable EditorConverter that can rewrite a
 * value before editing and after editing. The tree editor path, setValue and shouldStopEditing
 * each consult the converter set by setConverter. A null result keeps the original value, and
 * after editing, FORBID keeps the editor from stopping.
 */
package mipt.gui.choice;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;

import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;

public class ConvertingCellEditor extends DefaultCellEditor
{
    private static final long serialVersionUID = 2530859746595955082L;
    
    public interface EditorConverter
    {
    	/**
    	 * The DefaultCellEditor class object serves as a marker, and shouldStopEditing compares
    	 * results against it by identity.
    	 */
    	public static Object FORBID = DefaultCellEditor.class;
    	
        //Если возвращается FORBID, событие AfterEdit не засчитывается.
        //Если возвращается null, значение остается нетронутым.
    	//Во всех остальных случаях значение изменяется на возвращаемое.
        Object convertValueBeforeEdit(Object value, ConvertingCellEditor eventSource);
    	/**
    	 * Called only once the delegate agrees to stop, with the current editor value. Its result
    	 * follows the same rules as above.
    	 */
    	Object convertValueAfterEdit(Object value, ConvertingCellEditor eventSource);
    }
    
    public static final Object FORBID = EditorConverter.FORBID;

    protected EditorConverter converter=null;

    protected ConvertingCellEditor()
    {
        super();
    }
    
    public ConvertingCellEditor(String trueString, String falseString)
    {
        super(trueString, falseString);
    }
    
    public ConvertingCellEditor(JCheckBox cb) 
    {
        super(cb);
    }
    
    public ConvertingCellEditor(JComboBox cb) 
    {
        super(cb);
    }
    
    public ConvertingCellEditor(JTextField tf) 
    {
        super(tf);
    }
    
    public ConvertingCellEditor(DatetimeTextField tf) 
    {
        super(tf);
    }
    
	public ConvertingCellEditor(DoubleTextField tf) 
    {
        super(tf);
    }
    
	public ConvertingCellEditor(IntegerTextField tf) 
    {
        super(tf);
    }

    //Создает редактор для значения в дереве, предварительно пропуская значение через конвертер.
    //Конвертер устанавливается отдельно.
    public Component getTreeCellEditorComponent(JTree tree,
                                                Object value,
                                                boolean isSelected,
                                                boolean expanded,
                                                boolean leaf, int row) {
        editorComponent.setFont(tree.getFont());

        Object converted = null;
        if (converter != null)
        	converted = converter.convertValueBeforeEdit(value,this);
        
        // With no converter or a null result, the editor gets the tree's text for the node rather
        // than the node object itself.
        if (converted == null)
        	value = tree.convertValueToText(value, isSelected, expanded, leaf, row, false);
        else
        	value = converted;
        
        
        // Calls super directly, bypassing this class's setValue override so the converter is not
        // applied a second time.
        super.setValue(value);

        return editorComponent;
    }
    
    public void setConverter(EditorConverter treeTableConverter)
    {
    	converter =  treeTableConverter;
    }
    
    public void setValue(Object object) 
    {
        // As in the tree path, a null result leaves the value untouched.
        Object converted = (converter == null) ? null : converter.convertValueBeforeEdit(object,this);
        super.setValue(converted == null ? object : converted);
    }
    
    protected boolean shouldStopEditing() 
    {
        // The delegate's own check runs first, so the converter only sees values the delegate
        // would already accept.
        if (!delegate.shouldStopEditing())
            return false;
        
        // A changed result is stored through this class's setValue, so it also passes through
        // convertValueBeforeEdit.
        Object newValue = getCellEditorValue();
        Object converted = null;
        
        if (converter != null)
        {
        	converted = converter.convertValueAfterEdit(newValue,this);
        	// Returning false here keeps the editor open and the edit is not counted.
        	if (converted == FORBID)
        		return false;
        }
        
        // Compared by identity. Without a converter, or with a null result, the value is left
        // untouched.
        if (converted != null && newValue != converted)
            setValue(converted);
        
        return true;
    }
}
