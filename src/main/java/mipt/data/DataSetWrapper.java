package mipt.data;

/**
 * Data set wrapping another data set.
 */
public interface DataSetWrapper extends MutableComparableDataSet {
    /**
     * The wrapped set that this set's calls go to.
     */
    MutableComparableDataSet getContentsSet();
}
