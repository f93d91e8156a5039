package mipt.data;

/**
 * List of data able to give distinct values of a field.
 */
public interface ComparableDataSet extends DataList {
    /**
     * The values of the field with duplicates dropped; the variants below give them as the named
     * type.
     */
    Object[] getDistincts(String field);

    boolean[] getDistinctBooleans(String field);

    double[] getDistinctDoubles(String field);

    int[] getDistinctInts(String field);

    String[] getDistinctStrings(String field);

    Data[] getDistinctDatas(String field);
}
