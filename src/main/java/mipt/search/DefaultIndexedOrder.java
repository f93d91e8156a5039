/*
 * Sort key that picks a field by its integer position, ascending unless set otherwise; the public
 * fields can be changed after construction. Equality is checked against any IndexedOrder by
 * direction and index, so instances compare equal to other IndexedOrder implementations.
 */
package mipt.search;

/**
 * Default implementation
 */
public class DefaultIndexedOrder implements IndexedOrder {
	public int fieldIndex;
	public boolean ascending = true;

	/**
	 * With no arguments, the index stays 0 and the direction ascending.
	 */
	public DefaultIndexedOrder() {
	}
	
	public DefaultIndexedOrder(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}
	
	public DefaultIndexedOrder(int fieldIndex, boolean ascending) {
		this.fieldIndex = fieldIndex;
		this.ascending = ascending;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof IndexedOrder)) return false;
		final IndexedOrder iOrder = (IndexedOrder) obj;
		if (ascending != iOrder.isAscending()) return false;
	    if (fieldIndex == iOrder.getFieldIndex()) return true;
		return false;
	}
	
	public final int getFieldIndex() {
		return fieldIndex;
	}

	/**
	 * Ascending adds 7 to the index: field 3 ascending hashes to 10, descending to 3.
	 */
	public int hashCode() {
		int code = fieldIndex;
		if (ascending) code += 7;
		return code;
	}

	public final boolean isAscending() {
		return ascending;
	}
	
	public String toString() {
		return (ascending ? "by " : "by descending ") + "field(" + fieldIndex + ")";
	}
}
