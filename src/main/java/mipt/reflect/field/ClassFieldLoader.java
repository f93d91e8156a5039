package mipt.reflect.field;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Base of loaders that move the declared fields of the objects in objectsList
 *  from or to a text stream of lines "name" + separator + "value".
 */
public abstract class ClassFieldLoader {
	/** lines before the fields; allocated by the caller to set their count */
	protected String[] offset = null;

	private List objectsList;
	private List fieldList = new ArrayList();
	/**
	 * Default text between name and value, e.g. "width = 10".
	 */
	private String separator = " = ";
	private Collection notNecessaryFields = null;

	public ClassFieldLoader (Object objects[]) {
		// A copy of the array in an ArrayList, so the list can grow; null gives an empty list.
		objectsList = objects == null ? new ArrayList() : new ArrayList(Arrays.asList(objects));
	}

	public List getObjectsList () {
		return objectsList;
	}

	/** lines of fields */
	public List getFieldList () {
		return fieldList;
	}

	public String getSeparator () {
		return separator;
	}

	public void setSeparator (String separator) {
		this.separator = separator;
	}

	/** converts the name read from the stream into the field name */
	public String getFieldName (String nameInFile) {
		// The default keeps the name as read; subclasses map stream names to field names.
		return nameInFile;
	}

	/** converts the field name (with its class name) into the name written to the stream */
	public String getUIName (String fieldName) {
		return fieldName;
	}

	/** names of fields that are not loaded */
	protected String[] notNecessaryFields () {
		return new String[0];
	}

	public Collection getNotNecessaryFields () {
		// Built on the first call and then cached, so notNecessaryFields() is asked only once per
		// loader.
		if (notNecessaryFields == null)
			notNecessaryFields = new HashSet(Arrays.asList(notNecessaryFields()));
		return notNecessaryFields;
	}

	protected abstract void fillFieldList () throws IOException;

	public abstract void load () throws IOException;
}
