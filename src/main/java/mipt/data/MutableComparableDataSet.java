package mipt.data;

/**
 * Comparable data list whose setters write to all its data.
 */
public interface MutableComparableDataSet extends ComparableDataSet {
    /**
     * Sets the field in every data of the set; the value comes first, then the field name.
     */
    boolean set(Object newValue, String field);

    boolean setBoolean(boolean newValue, String field);

    boolean setDouble(double newValue, String field);

    boolean setInt(int newValue, String field);

    MutableComparableDataSet copy();
}
