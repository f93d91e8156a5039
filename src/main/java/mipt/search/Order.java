/*
 * Sort key that names a field either by index or by name, and can stand as both IndexedOrder and
 * AbstractOrder. A null fieldName marks the indexed form; equality, hashing and text all branch on
 * that. The static create builds a named key from text, where a leading '!' means descending.
 */
package mipt.search;

/**
 * Order class.
 */
public class Order implements AbstractOrder, IndexedOrder {
	/**
	 * -2 is what named keys keep as their index, since only the int constructors set it.
	 */
	public int fieldIndex = -2;
	public String fieldName = null;
	public boolean ascending = true;

	public Order(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}
	
	public Order(int fieldIndex, boolean ascending) {
		this.fieldIndex = fieldIndex;
		this.ascending = ascending;
	}
	
	public Order(String fieldName) {
		this.fieldName = fieldName;
	}

	public Order(String fieldName, boolean ascending) {
		this.fieldName = fieldName;
		this.ascending = ascending;
	}
	
	/**
	 * Copies the index, the name and the direction.
	 */
	public Order copy() {
		final Order order = new Order(fieldIndex, ascending);
		order.fieldName = fieldName;
		return order;
	}
	
	public static Order create(String text) {
		if (text == null) return null;
		// "!date" gives a descending key on "date"; "date" gives an ascending one.
		if (text.charAt(0) != '!')	return new Order(text);
		return new Order(text.substring(1), false);
	}
	
	public boolean equals(Object obj) {
		// The mode is chosen from this object's own fieldName, so a named key never matches by
		// index and an indexed key never matches by name.
		if (fieldName == null) {
			// indexed
			if (!(obj instanceof IndexedOrder)) return false;
			final IndexedOrder iOrder = (IndexedOrder) obj;
			if (ascending != iOrder.isAscending()) return false;
		    if (fieldIndex == iOrder.getFieldIndex()) return true;
			return false;
		}
		if (!(obj instanceof AbstractOrder)) return false;
		final AbstractOrder aOrder = (AbstractOrder) obj;
		if (ascending != aOrder.isAscending()) return false;
	    return fieldName.equals(aOrder.getFieldName());
	}
	
	public final int getFieldIndex() {
		return fieldIndex;
	}

	public final String getFieldName() {
		return fieldName;
	}

	public int hashCode() {
		// Named keys hash like DefaultOrder and indexed keys like DefaultIndexedOrder, each plus 7
		// when ascending.
		final int code = (fieldName == null ? fieldIndex : fieldName.hashCode());
		if (ascending) return code + 7;
		return code;
	}

	public final boolean isAscending() {
		return ascending;
	}
	
	public String toString() {
		return (ascending ? "by " : "by descending ") + 
			(fieldName == null ? ("field(" + fieldIndex + ")") : fieldName);
	}
}
