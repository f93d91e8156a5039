package mipt.search;

/**
 * Order by the field name
 */
public interface AbstractOrder {
	String getFieldName();

	/**
	 * False means descending order of the named field.
	 */
	boolean isAscending();
}
