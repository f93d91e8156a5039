package mipt.data;

/**
 * Data whose complex fields may be read with the expected data type.
 */
public interface TypedFieldData extends Data {
    /**
     * dataType names the type that the nested data in this field is expected to have.
     */
    Data getData(String dataType, String field);

    DataSet getDataSet(String dataType, String field);
}
