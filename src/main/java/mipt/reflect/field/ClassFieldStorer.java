package mipt.reflect.field;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * ClassFieldStorer stores the declared fields of the objects in objectsList into the output stream.
 *  The separator divides a field name from its value and array elements from each other.
 *  If offset is set, its lines are written at the beginning of the output stream
 *         before the fields.
 * The output stream is System.out unless it is set by setOutput().
 */ 

public class ClassFieldStorer extends ClassFieldLoader {

	private OutputStream output = null;
	protected String newLine = null;  
	
	public final OutputStream getOutput () {
	     if (output == null)
	     	output = System.out;
	     return output;
	}
  
     public final void setOutput (OutputStream output) {
     	this.output = output;
     }

     public ClassFieldStorer () {
		this(null);
	}
	
	public ClassFieldStorer (Object object) {
		this(new Object[]{object});
	}
	
	public ClassFieldStorer (Object objects[]) {
		super(objects);
		newLine = System.getProperty("line.separator");
	}

	/**
	 * Fill fieldList
	 */
	 
	protected void fillFieldList () {
		// Field lines are built per object in declaration order; the field name is prefixed with
		// the class name and passed through getUIName before the exclusion check.
		Iterator iterator = getObjectsList().iterator();
	     Object object = null;
	     Field[] fields = null;
	     String nextField = null;
	     while (iterator.hasNext()) {
	     	object = iterator.next();
	     	if (object == null)
	     		continue;
	     	fields = object.getClass().getDeclaredFields();
	     	Field currentField = null;
	     	for (int i=0; i<fields.length; i++) {
	     		currentField = fields[i];
	     		currentField.setAccessible(true);
	     		try {
	     			nextField = object.getClass().getName() + "." + currentField.getName();
                    nextField = getUIName(nextField);
                    if (getNotNecessaryFields().contains(nextField))
                        continue;
                    nextField = getStringRepresentation(nextField, currentField.get(object));
	     			getFieldList().add(nextField);
	     		} 
	     		catch (IllegalArgumentException exception) {
	     		} 
	     		catch (SecurityException exception) {
	     		} 
	     		catch (IllegalAccessException exception) {
	     		}
	     	}
	     }
	}
	
	/**
	 * Produces "name" + separator + value. An array gives one separator-prefixed element per item,
	 * as in "array = 1.0 = 2.0" with separator " = ", and an empty array gives "array = ".
	 */
	protected String getStringRepresentation (String fieldName, Object value) {
		String result = fieldName;
		if (value == null) {
            result += getSeparator() + "null";
		} else if (value.getClass().isArray()) {
			if (Array.getLength(value) == 0)
				result += getSeparator();
			for (int i=0; i<Array.getLength(value); i++)
				result += getSeparator() + String.valueOf(Array.get(value, i));
		} else
			result += getSeparator() + value.toString();
		return result;
	}
	
     /**
      * Write fieldList after offset into output stream
      */
	 
	public void load () throws IOException {
		// Offset lines are written before the fields so that a retriever reading the same stream
		// with the same offset length skips them.
		fillFieldList();
		if (offset != null)
			for (int i=0; i<offset.length; i++)
				getOutput().write((offset[i] + newLine).getBytes());
		for (Iterator fieldIterator = getFieldList().iterator(); fieldIterator.hasNext();) {
	    	String currentField = (String)fieldIterator.next();
	    	if (currentField == null)
	    		continue;
	    	getOutput().write((currentField + newLine).getBytes());
	    }
	}
}
