package mipt.search;

/**
 * Criterion in which the field is characterized by its index
 */
public interface IndexedCriterion {
	int getFieldIndex();

	Object getFieldValue();

	/**
	 * Compare code, one of those in Compares, e.g. Compares.EQUAL.
	 */
	int getCompare();

	boolean isNotValue();
}
