/*
 * Basic container of Data: add, clear, size, array and collection views, and its own iterator over
 * Data.
 */
package mipt.data;

import java.util.Collection;

/**
 * Collection of Data.
 */
public interface DataSet {
    interface Iterator {
        boolean hasNext();

        Data next();

        void remove();
    }

    Iterator dataIterator();

    Collection getCollection();

    void add(Data data);

    void clear();

    int size();

    Data[] toArray();
}
