package mipt.data;

/**
 * Creates data by type name.
 */
public interface DataFactory {
    /** @param fields values in the order of field names (null: all fields are null) */
    Data createData(String dataType, Object[] fields);
}
