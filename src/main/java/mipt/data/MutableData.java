package mipt.data;

/**
 * Data with settable fields.
 */
public interface MutableData extends Data {
    /** @return true if the field was set */
    boolean set(Object newValue, String field);

    /** Sets all fields in the order of getFieldNames(). */
    boolean setFields(Object[] newValues);

    /**
     * Typed setters; like set(), they return true if the field was set.
     */
    boolean setBoolean(boolean newValue, String field);

    boolean setInt(int newValue, String field);

    boolean setDouble(double newValue, String field);
}
