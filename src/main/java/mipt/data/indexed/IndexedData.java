package mipt.data.indexed;

import mipt.data.Data;

/**
 * Data whose fields are also accessed by index.
 */
public interface IndexedData extends Data {
	/**
	 * index is a position in the field names; ArrayData gives null for -1.
	 */
	Object get(int index);
}
