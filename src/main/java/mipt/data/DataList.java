/*
 * Adds positional access to the data set contract: get, find, insert and remove by index. Its
 * iterator can move both ways and can add or replace data at the cursor.
 */
package mipt.data;

/**
 * Ordered collection of Data.
 */
public interface DataList extends DataSet {
    interface Iterator extends DataSet.Iterator {
        boolean hasPrevious();

        Data previous();

        int previousIndex();

        int nextIndex();

        void add(Data data);

        void set(Data data);
    }

    Data getData(int index);

    int indexOf(Data data);

    void add(int index, Data data);

    Data removeData(int index);
}
