package mipt.data;

/**
 * Finds data by a field value.
 */
public interface DataFinder {
    /**
     * All data with this field value, while findDataWith() gives only one.
     */
    Data[] findArrayWith(String field, Object value);

    /** @return the first data found or null */
    Data findDataWith(String field, Object value);
}
