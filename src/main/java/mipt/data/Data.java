package mipt.data;

import java.io.Serializable;

/**
 * Record of named fields.
 */
public interface Data extends Serializable {
    /** Type name of this data (may be null). */
    String getType();

    String[] getFieldNames();

    /**
     * The value of the named field; this may be nested Data or a DataSet.
     */
    Object get(String field);

    /** @return a new array of field values in the order of getFieldNames() */
    Object[] getFields();

    /** Are the two field values equal? */
    boolean isFieldEqual(Object field, Object otherField);

    Data getData(String field);

    DataSet getDataSet(String field);

    /**
     * Typed readers of a field; getData() and getDataSet() above give nested records and sets.
     */
    boolean getBoolean(String field);

    int getInt(String field);

    double getDouble(String field);

    String getString(String field);
}
