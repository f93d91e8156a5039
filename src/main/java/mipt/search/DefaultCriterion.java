/*
 * Holds a search condition on a field picked by name, with a value, a negation flag and a compare
 * code. equals accepts any AbstractCriterion, and hashCode uses the same sum as Criterion's name
 * mode, so an equal Criterion and DefaultCriterion hash alike.
 */
package mipt.search;

/**
 * Implementation of a criterion in which proper field is characterized
 * by its name.
 *
 * compare (additional attribute) has values:
 *            0 - "="
 *           -1 - "<"
 *            1 - ">"
 *           10 - "like"
 */
public class DefaultCriterion implements AbstractCriterion, Compares {
	public String fieldName;
	
	public Object fieldValue;
    
	public boolean notValue = false;
	/**
	 * Stays EQUAL unless the four-argument constructor sets it.
	 */
	public int compare = EQUAL;
	
	/**
	 * The primitive overloads box the value, so ("price", 10) stores Integer 10.
	 */
	public DefaultCriterion (String fieldName, double fieldValue) {
		this(fieldName, new Double(fieldValue));
	}
	
	public DefaultCriterion (String fieldName, float fieldValue) {
		this(fieldName, new Float(fieldValue));
	}
	
	public DefaultCriterion (String fieldName, int fieldValue) {
		this(fieldName, new Integer(fieldValue));
	}
	
	public DefaultCriterion (String fieldName, long fieldValue) {
		this(fieldName, new Long(fieldValue));
	}

	public DefaultCriterion (String fieldName, Object fieldValue) {
		this.fieldName = fieldName;
		
		this.fieldValue = fieldValue;
	}
	
	public DefaultCriterion (String fieldName, Object fieldValue, boolean notValue) {
		this(fieldName, fieldValue);
		this.notValue = notValue;
	}
	
	public DefaultCriterion (String fieldName, Object fieldValue, boolean notValue, int compare) {
		this(fieldName, fieldValue, notValue);
		this.compare = compare;
	}
	
	public DefaultCriterion (String fieldName, boolean fieldValue) {
		this(fieldName, new Boolean(fieldValue));
	}

	/**
	 * Matches any AbstractCriterion with the same negation, compare code and name and an equal
	 * value, including a name-based Criterion.
	 */
	public boolean equals (Object obj) {
		if (!(obj instanceof AbstractCriterion))
			return false;
		AbstractCriterion crit = (AbstractCriterion)obj;
		if ((notValue != crit.isNotValue())
				|| (compare != crit.getCompare())
				|| (!fieldName.equals(crit.getFieldName())))
			return false;
		return fieldValue.equals(crit.getFieldValue());
	}

	public final int getCompare () {
		return compare;
	}

	public final String getFieldName () {
		return fieldName;
	}

	public final Object getFieldValue () {
		return fieldValue;
	}

	public int hashCode () {
		// Example: name hash h, compare code 0, negated, value Integer 4 gives h + 0 + 7 + 4. A
		// null value adds nothing.
		int hash = fieldName.hashCode() + compare;
		if (notValue) {
            hash += 7;
        }
		if (fieldValue == null) {
            return hash;
        }
		return hash + fieldValue.hashCode();
	}
	
	public final boolean isNotValue () {
		return notValue;
	}
	
	public String toString() {
		String operation = null;
		switch (compare) {
			case LESS: operation = " < ";
			             break;
			case GREATER: operation = " > ";
			             break;
			case LIKE: operation = " like ";
			             break;
			default: operation = " = ";
		}			
		// With compare LESS and notValue true, name "price" and value 10 print "price not < 10";
		// unknown codes print " = ".
		return fieldName
			+ (notValue ? " not" : "")
			+ operation + fieldValue;
	}
}
