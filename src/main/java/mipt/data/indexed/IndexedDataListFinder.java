package mipt.data.indexed;

import mipt.data.DataFinder;
import mipt.data.DataList;

/**
 * Data list that finds its data by field name or index.
 */
public interface IndexedDataListFinder extends DataList, DataFinder {
}
