package mipt.search;

/**
 * Criterion in which the field is characterized by its name
 */
public interface AbstractCriterion {
	String getFieldName();

	Object getFieldValue();

	/**
	 * Compare code, one of those in Compares, e.g. Compares.LIKE.
	 */
	int getCompare();

	boolean isNotValue();
}
