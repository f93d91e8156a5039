package mipt.data.indexed;

import mipt.data.MutableComparableData;

/**
 * Indexed data with fields settable by index.
 */
public interface IndexedMutableComparableData extends IndexedData, MutableComparableData {
	/**
	 * Returns false for an unknown index, as ArrayData does for -1.
	 */
	boolean set(Object newValue, int index);
}
