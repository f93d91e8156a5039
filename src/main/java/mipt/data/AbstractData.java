package mipt.data;

import java.lang.reflect.Array;

import mipt.data.impl.DataList;

/**
 * A default implementation of MutableComparableData.
 */
public abstract class AbstractData implements MutableComparableData {
    
    /** Are these data objects of one type? */
    public static boolean areOfOneType(Data [] data) {
        String type = null;
        // An empty array counts as not of one type, while a single element counts as one type
        // without its type ever being read.
        int n = data.length;
        if (n == 0)
            return false;
        if (n == 1)
            return true;
        // Compares by equals() against the first element's type, so a null type in element 0
        // throws, while a null type in a later element only returns false.
        type = data [0].getType();
        for (int i = 1; i < n; i ++)
            if (!type.equals(data[i].getType()))
                return false;
        return true;
    }
    
    /**
	 * Try to make copies of all contained complex data and datasets and set them instead.
	 * @see mipt.data.Data.get(String)
	 */
    public MutableComparableData copyComplexFields(MutableComparableData copy) {
        String [] names = copy.getFieldNames();
        for (int i = 0; i < names.length; i ++) {
             // Only fields that copyComplexField replaces are set back; scalar and other plain
             // values stay shared with the source.
             Object newField = copyComplexField(copy.get(names[i]));
             if (newField != null)
                 copy.set(newField, names[i]);
        }
        return copy;
    }
    
    protected Object copyComplexField(Object field) {
        if (field == null)
            return null;
        if (field instanceof Data) {
            // A wrapper is unwrapped first, so the copy holds the wrapped contents rather than
            // another wrapper.
            MutableComparableData data = field instanceof DataWrapper ? ((DataWrapper)field).getContents() : (MutableComparableData)field;
            data = data.copy();
            // Recurses so that nested data gets fresh copies at every level; datasets below are
            // copied with copy() only and are not walked.
            copyComplexFields(data);
            return data;
        }
        if (field instanceof DataSet) {
            MutableComparableDataSet set = field instanceof DataSetWrapper ? ((DataSetWrapper)field).getContentsSet() : (MutableComparableDataSet)field;
            set = set.copy();
            return set;
        }
        if (field.getClass().isArray()) {
            // shallow copy of the array
            int length = Array.getLength(field);
            Object copy = Array.newInstance(field.getClass().getComponentType(), length);
            // Elements are shared, so nested arrays or data inside the array are still the same
            // objects in both copies.
            System.arraycopy(field, 0, copy, 0, length);
            return copy;
        }
        return null;
    }
    
	/**
	 * Are values (as Objects) of one field in two data objects equal?
	 * Shorthand for <code>isFieldEqual(get(field), data.get(field))</code>
	 */
	public final boolean equalField(Data data, String field) {
		return isFieldEqual(get(field), data.get(field));
	}
	
	/** This implementation tries to determine if chosen data of two objects are equal fieldwize
	 * <p><b>Neither</b> data types, <b>nor</b> data set sizes must be equal
	 * 
	 * @see #equalField(Data,String)
	 */
	public boolean equals(Object obj) {
		if(obj == this)
			return true;
		if(!(obj instanceof Data))
			return false;
		Data data = (Data)obj;
		// Only this object's field names are walked, so equality can be asymmetric when the other
		// data has extra fields.
		String [] fieldNames = getFieldNames();
		int n = fieldNames.length;
		for(int i = 0; i < n; i ++) {						
			if(!equalField(data, fieldNames[i]))
				return false;
		}
		return true;
	}

	/** 
	 * Boolean get.
	 * @see #parseBoolean(Object)
	 */
	public boolean getBoolean(String name) {
		return parseBoolean(get(name));
	}
	
	/** Get typed. */
	public Data getData(String name) {
		return (Data)get(name);
	}
	
	/** Get typed. */
	public DataSet getDataSet(String name) {
		return (DataSet)get(name);
	}
	
	/**
	 * Double get.
	 * @see #parseDouble(Object)
	 */
	public double getDouble(String name) {
		return parseDouble(get(name));
	}
	
	/**
	 * Integer get.
	 * @see #parseInt(Object)
	 */
	public int getInt(String name) {
		return parseInt(get(name));
	}
	
	/**
	 * Long get.
	 * @see #parseLong(Object)
	 */
	public long getLong(String name) {
		return parseLong(get(name));
	}
	
	/** Delegates to <code>parseString(get(name))</code> */
	public String getString(String name) {
		return parseString(get(name));
	}
	
	/**
	 * Field value objects equality criterion.
	 * If both objects are arrays, compared in Arrays.equals() manner (element by element),
	 * otherwise compared in <code>Object.equals()</code> manner.
	 * @see #equalField(Data,String)
	 */
	public boolean isFieldEqual(Object field, Object otherField) {
		if(field == null) {
			if(otherField == null) 
				return true;
			return false;
		}
		if(field.getClass().isArray()) {
			// Arrays match only when their runtime classes are identical, so an int[] never equals
			// an Integer[] holding the same values.
			if(otherField == null || otherField.getClass() != field.getClass() || 
				otherField.getClass().getComponentType() != field.getClass().getComponentType()
			)
				return false; // not symmetric here, but..
			int n = Array.getLength(field);
			if(n != Array.getLength(otherField))
				return false;
			// Elements are compared with this same method, so nested arrays are compared deeply.
			for(int i = 0; i < n; i ++)
				if(!isFieldEqual(Array.get(field, i), Array.get(otherField, i)))
					return false;
			return true;
		}
		return field.equals(otherField);
	}
	
	/** Check any field null-ness. */
	public boolean isFieldNull(Object field) {
		return field == null;
	}
	
	/**
	 * String parse. null -> null, otherwise toString().
	 * @see #getString(java.lang.String)
	 */
	public static final String parseString(Object field) {
		return (field == null) ? null : field.toString();
	}
	
	/**
	 * Integer parse. null -> Integer.MIN_VALUE, otherwise ((Integer)field).intValue().
	 * @see #getInt(java.lang.String)
	 */
	public static final int parseInt(Object field) {
		// A null field reads as Integer.MIN_VALUE, so that value cannot be told apart from a
		// missing one; any value that is not an Integer throws ClassCastException.
		return (field == null) ? Integer.MIN_VALUE : ((Integer)field).intValue();
	}
	
	/**
	 * Long parse. null -> Long.MIN_VALUE, otherwise ((Long)field).longValue().
	 * @see #getLong(java.lang.String)
	 */
	public static final long parseLong(Object field) {
		return (field == null) ? Long.MIN_VALUE : ((Long)field).longValue();
	}
	
	/**
	 * Boolean parse. null -> false, otherwise ((Boolean)field).booleanValue().
	 * @see #getBoolean(java.lang.String)
	 */
	public static final boolean parseBoolean(Object field) {
		return (field == null) ? false : ((Boolean)field).booleanValue();
	}
	
	/**
	 * Double parse. null -> Double.NaN, otherwise ((Double)field).doubleValue().
	 * @see #getDouble(java.lang.String)
	 */
	public static final double parseDouble(Object field) {
		// A null field reads as NaN; because NaN != NaN, callers must test with Double.isNaN.
		return (field == null) ? Double.NaN : ((Double)field).doubleValue();
	}
	
	public boolean setBoolean(boolean newValue, String name) {
		return set(newValue ? Boolean.TRUE : Boolean.FALSE, name);
	}
	
	public boolean setDouble(double newValue, String name) {
		return set(new Double(newValue), name);
	}
	
	public boolean setInt(int newValue, String name) {
		return set(new Integer(newValue), name);
	}
	
	/**
	 * Returns fields hierarchy, depending on actual contents (not declaration).
	 * This has more value for DataList instances, which are heterogenous by nature.
	 * @return A deep copy of data state, including subcomponents.
	 * @see #getFieldsForHierarchy(Object parent)
	 */
	public Object[] getFieldsHierarchy() {
		// getFields() is expected to return a fresh array, since its slots are overwritten in
		// place below.
		Object[] result = getFields();
		for(int i = 0; i < result.length; i ++) {
			result[i] = getFieldsForHierarchy(result[i]);
			// A DataList is handled before the general DataSet case because it is also tested
			// first; its elements are read by index through getData.
			if(result[i] instanceof DataList) {
				DataList list = (DataList)result[i];
				Object[] data = new Object[list.size()];
				for(int j = 0; j < data.length; j ++)					
					data[j] = getFieldsForHierarchy(list.getData(j));
				result[i] = data;
			} else if(result[i] instanceof DataSet) {
				Object[] data = ((DataSet)result[i]).toArray();
				for (int j = 0; j < data.length; j ++)
					try {
					// toArray() may return an array typed narrower than Object[], and storing an
					// Object[] hierarchy there throws ArrayStoreException.
					data[j] = getFieldsForHierarchy(data[j]);
					} catch (ArrayStoreException e) {
						// the array's component type can't hold the hierarchy; keep the element as is
					}
				result[i] = data;
			}
		}
		return result;
	}
	/** Called from getFieldsHierarchy(). */
	protected Object getFieldsForHierarchy(Object parent) {
		if(parent instanceof AbstractData)
			return ((AbstractData)parent).getFieldsHierarchy();		
		return parent;
	}
	
	/** Lists all fields in brackets, separated by commas. */
	public String toString() {
		Object[] fields = getFields();
		// n is the last index; for zero fields it is -1, so the loop is skipped and the result is
		// "[]".
		int n = fields.length - 1;
		StringBuffer result = new StringBuffer(fields.length * 20);
		result.append('[');
		for(int i = 0; i <= n; i ++) {
			// Null fields print as empty text between commas.
			if(fields[i] != null)
				result.append(fields[i].toString());
			if(i < n)
				result.append(", ");
		}
		result.append(']');
		return result.toString();
	}
}
