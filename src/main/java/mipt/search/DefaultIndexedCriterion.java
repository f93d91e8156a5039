/*
 * Holds a search condition on a field picked by position, with a value, a negation flag and a
 * compare code. equals accepts any IndexedCriterion, and hashCode uses the same sum as Criterion's
 * index mode, so an equal Criterion and DefaultIndexedCriterion hash alike.
 */
package mipt.search;

/**
 * Implementation of a criterion in which proper field is characterized by
 * its index.
 *
 * compare (additional attribute) has values:
 *            0 - "="
 *           -1 - "<"
 *            1 - ">"
 *           10 - "like"
 */

public class DefaultIndexedCriterion implements IndexedCriterion, Compares {

    public int fieldIndex;
    public Object fieldValue;
	public boolean notValue = false;
	/**
	 * Stays EQUAL unless the four-argument constructor sets it.
	 */
	public int compare = EQUAL;

	/**
	 * The primitive overloads box the value, so (2, 4) stores Integer 4 under index 2.
	 */
	public DefaultIndexedCriterion (int fieldNumber, double fieldValue) {
		this(fieldNumber, new Double(fieldValue));
	}
	
	public DefaultIndexedCriterion (int fieldNumber, float fieldValue) {
		this(fieldNumber, new Float(fieldValue));
	}

	public DefaultIndexedCriterion (int fieldNumber, int fieldValue) {
		this(fieldNumber, new Integer(fieldValue));
	}

	public DefaultIndexedCriterion(int fieldNumber, long fieldValue) {
		this(fieldNumber, new Long(fieldValue));
	}

	public DefaultIndexedCriterion (int fieldIndex, Object fieldValue) {
		this.fieldIndex = fieldIndex;
		this.fieldValue = fieldValue;

	}

	public DefaultIndexedCriterion (int fieldIndex, Object fieldValue, boolean notValue) {
		this(fieldIndex, fieldValue);
		this.notValue = notValue;
	}

	public DefaultIndexedCriterion (int fieldIndex, Object fieldValue, boolean notValue, int compare) {
		this(fieldIndex, fieldValue, notValue);
		this.compare = compare;
	}

	public DefaultIndexedCriterion (int fieldIndex, boolean fieldValue) {
		this(fieldIndex, new Boolean(fieldValue));
	}

	/**
	 * Matches any IndexedCriterion with the same negation, compare code and index and an equal
	 * value, including an index-based Criterion.
	 */
	public boolean equals (Object obj) {
		if (!(obj instanceof IndexedCriterion))
			return false;
		IndexedCriterion crit = (IndexedCriterion)obj;
		if ((notValue != crit.isNotValue())
				|| (compare != crit.getCompare())
				|| (fieldIndex != crit.getFieldIndex()))
			return false;
		return fieldValue.equals(crit.getFieldValue());
	}

	public final int getCompare () {
		return compare;
	}

	public final int getFieldIndex () {
		return fieldIndex;
	}

	public final Object getFieldValue () {
		return fieldValue;
	}

	public int hashCode () {
		// Example: index 2, compare code 0, not negated, value Integer 4 gives 2 + 0 + 4 = 6. A
		// null value adds nothing.
		int hash = fieldIndex + compare;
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
		// Codes other than LESS, GREATER and LIKE print as " = ".
		switch (compare) {
		case LESS: operation = " < ";
		             break;
		case GREATER: operation = " > ";
		             break;
		case LIKE: operation = " like ";
		             break;
		default: operation = " = ";
		}
		// Index 2, negated, code LIKE and value "ab%" print "field(2) not like ab%".
		return "field(" + fieldIndex + ")" + (notValue ? " not" : "") + operation + fieldValue;
	}
}
