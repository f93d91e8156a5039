package mipt.data;

/**
 * Mutable and comparable data that can be copied.
 */
public interface MutableComparableData extends MutableData, ComparableData {
    /**
     * ArrayData and MapData copy only the top level: the field values themselves are shared.
     */
    MutableComparableData copy();
}
