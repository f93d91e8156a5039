/*
 * Sort key that names a field, ascending by default. Equality holds against any AbstractOrder with
 * the same name and direction.
 */
package mipt.search;

/**
 * Default implementation
 */
public class DefaultOrder implements AbstractOrder {
	public String fieldName = null;
	public boolean ascending = true;

	public DefaultOrder(String fieldName) {
		this.fieldName = fieldName;
	}
	
	public DefaultOrder(String fieldName, boolean ascending) {
		this.fieldName = fieldName;
		this.ascending = ascending;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof AbstractOrder)) return false;
		final AbstractOrder aOrder = (AbstractOrder) obj;
		if (ascending != aOrder.isAscending()) return false;
	    return fieldName.equals(aOrder.getFieldName());
	}
	
	public final String getFieldName() {
		return fieldName;
	}

	public int hashCode() {
		// Hash is the name's hash plus 7 when ascending, matching equals, which also compares name
		// and direction.
		int code = fieldName.hashCode();
		if (ascending) code += 7;
		return code;
	}

	public final boolean isAscending() {
		return ascending;
	}
	
	/**
	 * Gives "by price" when ascending and "by descending price" otherwise.
	 */
	public String toString() {
		return (ascending ? "by " : "by descending ") + fieldName;
	}
}
