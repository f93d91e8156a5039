package mipt.search;

/**
 * Compare codes of criteria
 */
public interface Compares {
	int EQUAL = 0;
	/**
	 * LESS and GREATER have the signs of a compareTo result.
	 */
	int LESS = -1;
	int GREATER = 1;
	int LIKE = 10;
}
