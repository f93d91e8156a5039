package mipt.data;

/**
 * Data wrapping other data.
 */
public interface DataWrapper extends MutableComparableData {
    /**
     * The wrapped data that this data's calls go to.
     */
    MutableComparableData getContents();
}
