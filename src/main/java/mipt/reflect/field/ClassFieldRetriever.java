/*
 * Fills fields of the given objects from text. fillFieldList reads the input stream line by line,
 * storing the first offset.length lines into offset and appending the rest to the inherited field
 * list; load then applies each line. A line is split at its first separator into a name, passed
 * through getFieldName, and a value, and names in getNotNecessaryFields are skipped. For each
 * non-null object whose runtime class matches the name's qualifier, or for every object when the
 * name has no dot, the declared field with the simple name is set by reflection. setValue and
 * newInstance rebuild the value from the field's current runtime class: a String constructor, the
 * first char for Character, or a per-element build for arrays, with ClassEncoder mapping primitive
 * component types to wrappers. Reflection failures are swallowed, so a line that cannot be applied
 * either changes nothing or sets the field to null.
 */
package mipt.reflect.field;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads field values from the input stream and inserts them into the objects presented in objectsList.
 *  The separator divides a field name from its value and array elements from each other.
 *  If offset is set, its lines are read from the beginning of the input stream before the fields.
 * The input stream is the standard system input unless it is set by setInput().
 */

public class ClassFieldRetriever extends ClassFieldLoader {
	/**
	 * Maps a primitive class to its wrapper by comparing names, so that a String constructor can
	 * be looked up: int becomes java.lang.Integer, and String or any other non-primitive class is
	 * returned as is.
	 */
	public static class ClassEncoder {
	     private static final String[][] simpleClassTable = new String[][]{
			{"boolean","java.lang.Boolean"},
	     	{"char","java.lang.Character"},
	     	{"byte","java.lang.Byte"},
	     	{"short","java.lang.Short"},
	     	{"int","java.lang.Integer"},
	     	{"long","java.lang.Long"},
	     	{"float","java.lang.Float"},
	     	{"double","java.lang.Double"}
	     };
	     
	     /**
	      * Private, so the class is used only through its static method.
	      */
	     private ClassEncoder () {};
	     
	     public static Class encodeClass (Class simpleClass) throws ClassNotFoundException {
          String name = simpleClass.getName();
          for (int i=0; i<simpleClassTable.length; i++)
     	     if (simpleClassTable[i][0].equals(name))
     	     	return Class.forName(simpleClassTable[i][1]);
          return simpleClass;
	     }
	  }
	
	/**
	 * Null until set; getInput then falls back to System.in, so setInput(null) restores standard
	 * input on the next read.
	 */
	private InputStream input = null;
	/**
	 * System line separator; nextLine ends a line only at this exact char sequence.
	 */
	protected String newLine = null;
	
	public InputStream getInput () {
	     if (input == null)
	     	input = System.in;
	     return input;
	}
  
     public void setInput (InputStream input) {
     	this.input = input;
     }
     
	public ClassFieldRetriever () {
		// Java resolves a null argument to the more specific Object[] constructor, so a null
		// array, not a one-element array, reaches the superclass.
		this(null);
	}
	
	public ClassFieldRetriever (Object object) {
		this(new Object[]{object});
	}
	
	public ClassFieldRetriever (Object objects[]) {
		super(objects);
		newLine = System.getProperty("line.separator");
	}
  
     /**
      * Reads the whole stream before applying anything. Null lines, lines without the separator
      * and names listed in getNotNecessaryFields are skipped, and one line may set the same field
      * in several objects.
      */
     public void load() throws IOException {
          fillFieldList();
          String nextField = null;
          String fullFieldName = null;
          String fieldValue = null;
          int separatorIndex = 0;
          int lastDotIndex = 0;
          for (Iterator complexLine = getFieldList().iterator(); complexLine.hasNext();) {
               nextField = (String)complexLine.next();
               if (nextField == null)
                    continue;
               // Only the first separator splits name from value: with " = ", the line "array = 1
               // = 2" gives the name "array" and the value "1 = 2", which the array path splits
               // again.
               separatorIndex = nextField.indexOf(getSeparator());
               if (separatorIndex == -1)
                    continue;
               fullFieldName = getFieldName (nextField.substring(0, separatorIndex));
               if(getNotNecessaryFields().contains(fullFieldName))
                   continue;
               fieldValue = nextField.substring(separatorIndex + getSeparator().length());
               for (Iterator objectsIterator = getObjectsList().iterator(); objectsIterator.hasNext();) {
               		Object object = objectsIterator.next();
                    if (object == null)
                         continue;
                    // A qualified name such as "pkg.Outer$Inner.index" targets only objects whose
                    // exact runtime class name is "pkg.Outer$Inner"; a name without a dot applies
                    // to every object.
                    lastDotIndex = fullFieldName.lastIndexOf('.');
                    if ((lastDotIndex != -1) && (!fullFieldName.subSequence(0, lastDotIndex).equals(object.getClass().getName()))) // checking on class equality
                         continue;
                    try {
                         // getDeclaredField sees only fields declared by the runtime class itself,
                         // not inherited ones; a missing field is skipped silently. setAccessible
                         // lets private fields be read and written.
                         Field currentField = object.getClass().getDeclaredField(fullFieldName.substring(lastDotIndex + 1));
                         currentField.setAccessible(true);
                         setValue(currentField, object, fieldValue);
                    }
                    catch (SecurityException exception) {
                    }
                    catch (NoSuchFieldException exception) {
                    }
               }
          }
     }
    
    /**
     * The new value's type comes from the field's current value, not its declared type. A field
     * holding null is therefore set to null whatever the text, and an int field is rebuilt through
     * Integer. If Field.set rejects the value, for example null for a primitive field, the field
     * is left unchanged.
     */
    protected void setValue (Field field, Object object, String fieldValue) {     
        Object currentFieldObject = null;
        Object newObject = null;
        Class currentClass = null;
        try {
            currentFieldObject = field.get(object);
            if (currentFieldObject == null)
            	newObject = null;
            else {
               currentClass = currentFieldObject.getClass();
               newObject = newInstance (currentClass, fieldValue);
            }
            field.set(object, newObject);
        }
        catch (IllegalArgumentException exception) {
        }
        catch (IllegalAccessException exception) {
        }
    }
    
    /**
     * Tries a declared constructor taking one String first; Character and arrays are handled only
     * when no such constructor exists, and any other class gives null. Example: Integer with "abc"
     * throws NumberFormatException inside the constructor, which arrives as
     * InvocationTargetException and yields null.
     */
    protected Object newInstance (Class fieldClass, String fieldValue) {
          Object newValue = null;
          Constructor constructor = null;
          List valueList = null;
          try {
               constructor = fieldClass.getDeclaredConstructor(new Class[]{String.class});
               newValue = constructor.newInstance(new Object[]{fieldValue});
          }
          catch (NoSuchMethodException exception) {
               // Character has no String constructor, so the first char is taken; an empty value
               // gives null.
               if (fieldClass.equals(Character.class))
                  newValue = fieldValue.length() == 0 ? null : new Character(fieldValue.charAt(0));
               else
               	if (fieldClass.isArray()) {
               		// The length comes from the split, not from the old array: with separator " =
               		// ", the value "1 = 2 = 3" makes a new three-element array.
               		valueList = recognizeArray(fieldValue);
               		Class componentClass = fieldClass.getComponentType();
               		// The array is created with the raw component type, such as double for
               		// double[]. The elements are built through the wrapper below and unboxed by
               		// Array.set.
               		Object newArray = Array.newInstance(componentClass, valueList.size());
                    int i = 0;
                    try {
                         // primitive component types are replaced by their wrappers to find a String constructor
                         componentClass = ClassEncoder.encodeClass(componentClass);
                    }
                    catch (ClassNotFoundException e) {
                         // If the wrapper class cannot be loaded, the whole array value becomes
                         // null.
                         return null;
                    }
               		for (Iterator valueIterator = valueList.iterator(); valueIterator.hasNext();)
               			Array.set(newArray,i++,newInstance(componentClass, (String)valueIterator.next()));
               		newValue = newArray;
               	}
          }
          catch (IllegalArgumentException exception) {
               return null;
          }
          catch (InstantiationException exception) {
               return null;
          }
          catch (IllegalAccessException exception) {
               return null;
          }
          catch (InvocationTargetException exception) {
               return null;
          }
          return newValue;
    }

	/**
	 * Splits at every separator and keeps empty pieces: with separator ",", "1,,2" gives "1", "",
	 * "2", and an empty string gives no element (an empty array).
	 */
	private List recognizeArray (String stringValue) {
		List resultList = new ArrayList();
		int separatorIndex = 0,
			valueStart = 0;
		String nextValue = null;
		if (stringValue.length() == 0)
			return resultList;
		while (true) {
			separatorIndex = stringValue.indexOf(getSeparator(), valueStart);
			if (separatorIndex != -1)
				nextValue = stringValue.substring(valueStart, separatorIndex);
			else
				nextValue = stringValue.substring(valueStart);
			resultList.add(nextValue);
			if (separatorIndex == -1)
				break;
			// Steps past the whole separator, which may be longer than one char, such as " = ".
			valueStart = separatorIndex + getSeparator().length();
		}
		return resultList;
	}
    
	/**
	 * When offset is non-null, its entries are overwritten in place with the first offset.length
	 * lines, and become null if the stream ends first. Every later line, empty ones included, is
	 * appended to the field list.
	 */
	protected void fillFieldList () throws IOException {
		String field = null;
		// the platform encoding, as ClassFieldStorer writes
		Reader reader = new InputStreamReader(getInput());
		if (offset != null)
			for (int i=0; i<offset.length; i++)
			     offset[i] = nextLine(reader);
		while ((field = nextLine(reader)) != null)
	        getFieldList().add(field);
	}
	
     /**
      * Reads chars until the system line separator or end of stream. Returns null only
      * when nothing is left, so a last line without a separator is still returned.
      */
     private String nextLine (Reader reader) throws IOException {
          String resultLine = null;
          char nextChar;
          while ((nextChar = (char)reader.read()) != (char)-1) {
               // resultLine stays null until a char is read; this is how the end of the stream is
               // told apart from an empty line, which comes back as "".
               if (resultLine == null)
                    resultLine = "";
               resultLine += nextChar;
               if (resultLine.length() >= newLine.length()) // if the line is at least as long as the system line separator
                    if (resultLine.substring(resultLine.length()-newLine.length(),resultLine.length()).equals(newLine)) { // if resultLine ends with newLine
                         resultLine = resultLine.substring(0, resultLine.length() - newLine.length()); // cut it
                         break;
                    }
          }
          return resultLine;
     }
}
