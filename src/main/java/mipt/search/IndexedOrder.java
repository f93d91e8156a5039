package mipt.search;

/**
 * Order by the field index
 */
public interface IndexedOrder {
	int getFieldIndex();

	/**
	 * False means descending order of the indexed field.
	 */
	boolean isAscending();
}
