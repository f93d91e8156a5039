/*
 * Describes one search condition on a field picked either by name or, when fieldName is null, by
 * fieldIndex, together with a value, a negation flag and a compare code. The mode chosen by
 * fieldName drives equals, hashCode and toString alike. In index mode it compares against any
 * IndexedCriterion, and in name mode against any AbstractCriterion, so it can equal a matching
 * DefaultIndexedCriterion or DefaultCriterion, whose hash formulas it shares. The primitive-valued
 * constructors box the value and chain to the Object constructors, which set only the identifying
 * field and the value.
 */
package mipt.search;

/**
 * Implementation of a criterion in which proper field is characterized by
 * its name or by its index.
 * compare (additional attribute) has values:
 *            0 - "="
 *           -1 - "<"
 *            1 - ">"
 *           10 - "like"
 */

public class Criterion implements Compares, AbstractCriterion, IndexedCriterion
{
	/**
	 * Stays -2 when the criterion is built by name; equals and hashCode read it only while
	 * fieldName is null.
	 */
	public int fieldIndex = -2;
	
	public String fieldName = null;
	
	public Object fieldValue;
	
	public boolean notValue = false;
	/**
	 * Stays EQUAL unless one of the four-argument constructors sets it.
	 */
	public int compare = EQUAL;
	
	/**
	 * The primitive overloads box and delegate, so new Criterion(3, 5.0) stores Double 5.0 under
	 * index 3.
	 */
	public Criterion (int fieldNumber, double fieldValue) {
		this(fieldNumber, new Double(fieldValue));
	}
	
	public Criterion (int fieldNumber, float fieldValue) {
		this(fieldNumber, new Float(fieldValue));
	}
	
	public Criterion (int fieldNumber, int fieldValue) {
		this(fieldNumber, new Integer(fieldValue));
	}
	
	public Criterion (int fieldNumber, long fieldValue) {
		this(fieldNumber, new Long(fieldValue));
	}
	
	public Criterion (int fieldIndex, Object fieldValue) {
		this.fieldIndex = fieldIndex;
		this.fieldValue = fieldValue;
	}
	
	public Criterion (int fieldIndex, Object fieldValue, boolean notValue) {
		this(fieldIndex, fieldValue);
		this.notValue = notValue;
	}
	
	public Criterion (int fieldIndex, Object fieldValue, boolean notValue, int compare) {
		this(fieldIndex, fieldValue, notValue);
		this.compare = compare;
	}
	
	public Criterion (int fieldNumber, boolean fieldValue) {
		this(fieldNumber, new Boolean(fieldValue));
	}
	
	public Criterion (String fieldName, double fieldValue) {
		this(fieldName, new Double(fieldValue));
	}
	
	public Criterion (String fieldName, float fieldValue) {
		this(fieldName, new Float(fieldValue));
	}
	
	public Criterion (String fieldName, int fieldValue) {
		this(fieldName, new Integer(fieldValue));
	}
	
	public Criterion (String fieldName, long fieldValue) {
		this(fieldName, new Long(fieldValue));
	}
	
	public Criterion (String fieldName, Object fieldValue) {
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
	}
	
	public Criterion (String fieldName, Object fieldValue, boolean notValue) {
		this(fieldName, fieldValue);
		this.notValue = notValue;
	}
	
	public Criterion (String fieldName, Object fieldValue, boolean notValue, int compare) {
		this(fieldName, fieldValue, notValue);
		this.compare = compare;
	}
	
	public Criterion (String fieldName, boolean fieldValue) {
		this(fieldName, new Boolean(fieldValue));
	}

	/**
	 * Builds through the index constructor and then copies fieldName, so a name-based copy keeps
	 * both its name and its index. The value object is shared, not cloned.
	 */
	public Criterion copy () {
		Criterion result = new Criterion (fieldIndex, fieldValue, notValue, compare);
		result.fieldName = fieldName;
		return result;
	}
	
	public boolean equals (Object obj) {
		// A null fieldName selects index mode: the other object only has to be an IndexedCriterion
		// with the same flag, code, index and an equal value.
		if (fieldName == null) {
			if (!(obj instanceof IndexedCriterion))
				return false;
			IndexedCriterion crit = (IndexedCriterion)obj;
			if ((notValue != crit.isNotValue()) 
					|| (compare != crit.getCompare()) 
					|| (fieldIndex != crit.getFieldIndex()))
				return false;
			return fieldValue.equals(crit.getFieldValue());
		}
		else {
			// In name mode, the field names are compared with String.equals, and the index plays
			// no part.
			if (!(obj instanceof AbstractCriterion))
				return false;
			AbstractCriterion crit = (AbstractCriterion)obj;
			if ((notValue != crit.isNotValue()) 
					|| (compare != crit.getCompare()) 
					|| (!fieldName.equals(crit.getFieldName())))
				return false;
			return fieldValue.equals(crit.getFieldValue());
		}
	}
	
	public final int getCompare () {
		return compare;
	}
	
	public final int getFieldIndex () {
		return fieldIndex;
	}
	   
	public final String getFieldName () {
		return fieldName;
	}
	
	public final Object getFieldValue () {
		return fieldValue;
	}
	
	public int hashCode () {
		// Example: no name, index 3, compare code 0, negated, value Integer 5 gives 3 + 0 + 7 + 5
		// = 15. A null value adds nothing.
		int hash = (fieldName == null) ? fieldIndex : fieldName.hashCode();
		hash += compare;
		if (notValue)
			hash += 7;
		if (fieldValue == null)
			return hash;
		return hash + fieldValue.hashCode();		
	}
	
	public final boolean isNotValue () {
		return notValue;
	}
	
	public String toString() {
		String operation = null;
		// Any compare code other than LESS, GREATER or LIKE prints as " = ".
		switch (compare) {
			case LESS: operation = " < ";
			             break;
			case GREATER: operation = " > ";
			             break;
			case LIKE: operation = " like ";
			             break;
			default: operation = " = ";
		}			
		// new Criterion("age", 30) prints "age = 30"; an index-based, negated criterion with code
		// LESS prints something like "field(2) not < 10".
		return  (fieldName == null ? "field(" + fieldIndex + ")" : fieldName)
			+ (notValue ? " not" : "")
			+ operation + fieldValue;
	}
}
