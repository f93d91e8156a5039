package mipt.data.indexed;

import java.util.List;

import mipt.data.AbstractData;
import mipt.data.Data;
import mipt.data.DataSet;

/**
 * Abstract implementation of IndexedData
 * (an ordered collection of data field values).
 * Supports field names, but not field types and not setting field values.
 */
public abstract class IndexedAbstractData extends AbstractData
		implements IndexedMutableComparableData {
	/** The Collection of names of this data's fields */
	protected List fieldNames;
	
	/** @param fieldNames names for this data fields */
	public IndexedAbstractData(List fieldNames) { super(); this.fieldNames = fieldNames; }
	
	/** Sets names for this data fields */
	public void setFieldNames(List fieldNames) { this.fieldNames = fieldNames; }
	
	/**
	 * An IndexedData is compared position by position; any other Data is looked up by this data's
	 * name for position i.
	 */
	final public boolean equalField(Data data, int i) {
		Object thisField = this.get(i);
		Object anotherField;
		if (data instanceof IndexedData)
			anotherField = ((IndexedData)data).get(i);
		else anotherField = data.get(fieldName(i));
		return isFieldEqual(thisField, anotherField);
	}
	
	/**
	 * Only this data's own field count is walked, so fields that obj has beyond it are not
	 * compared. Any Data can be equal, not only IndexedAbstractData.
	 */
	public boolean equals(Object obj) {
		if(obj == this) return true;
		if(!(obj instanceof Data)) return false;
		int n = getFieldCount();
		Data data = (Data)obj;
		for (int i = 0; i < n; i++)
			if(!equalField(data, i)) return false;
		return true;
	}
	
	/** @return the field index or -1 if not found */
	final public int fieldIndex(String name) { return fieldNames.indexOf(name); }
	
	/** @return the field name */
	final public String fieldName(int index) { return (String)fieldNames.get(index); }
	
	/**
	 * An unknown name gives index -1, which is passed on to get(int) unchanged.
	 */
	public Object get(String name) { return get(fieldIndex(name)); }
	public boolean getBoolean(int index) { return parseBoolean(get(index)); }
	public IndexedData getData(int index) { return (IndexedData)get(index); }
	public DataSet getDataSet(int index) { return (DataSet)get(index); }
	public double getDouble(int index) { return parseDouble(get(index)); }
	final public int getFieldCount() { return fieldNames.size(); }

	/**
	 * Returns a new array on each call, unlike getFieldNamesList, which returns the held list
	 * itself.
	 */
	final public String[] getFieldNames() {
		String[] names = new String[fieldNames.size()];
		fieldNames.toArray(names); return names;
	}
	final public List getFieldNamesList() { return fieldNames; }

	public int getInt(int index) { return parseInt(get(index)); }
	public long getLong(int index) { return parseLong(get(index)); }
	public String getString(int index) { return parseString(get(index)); }
	/**
	 * An unknown field name reaches set(Object, int) as -1.
	 */
	final public boolean set(Object newValue, String field) { return set(newValue, fieldIndex(field)); }
	public boolean setBoolean(boolean b, int index) { return set(b? Boolean.TRUE : Boolean.FALSE,index); }
	public boolean setDouble(double d, int index) { return set(new Double(d),index); }
	public boolean setInt(int i, int index) { return set(new Integer(i),index); }
}
