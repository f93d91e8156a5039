/*
 * Keeps Data records in a backing Collection, an ArrayList unless one is passed in, and forwards
 * adding, removing, lookup and size queries to it. The nested Iterator wraps that collection's
 * iterator and casts each element to Data, which equals relies on to walk two sets in step.
 * getCollection returns the live collection, which addAll and removeAll read from the other set.
 */
package mipt.data.impl;

import java.util.ArrayList;
import java.util.Collection;

import mipt.data.Data;

public class DataSet implements mipt.data.DataSet
{
    public static class Iterator implements mipt.data.DataSet.Iterator
    {
        protected java.util.Iterator iterator;

        public Iterator(java.util.Iterator iterator) {this.iterator = iterator;}
        public final boolean hasNext() {return iterator.hasNext();}
        public final Data next() {return (Data) iterator.next();}
        public final void remove() {iterator.remove();}
    }

    protected Collection collection;

    public DataSet() {this(10);}
    public DataSet(int approximateSize) {this(new ArrayList(approximateSize));}

    /**  DataSet object based on given collection. */
    public DataSet(Collection collection) {this.collection = collection;}
    public final void add(Data[] list) {for (int i = 0; i < list.length; i++) collection.add(list[i]);}
    public final void add(Data data) {collection.add(data);}
    public final void addAll(mipt.data.DataSet set) {collection.addAll(set.getCollection());}
    public final void clear() {collection.clear();}
    /**
     * The new ArrayList holds the same Data objects, so adding to or removing from the copy leaves
     * this set alone.
     */
    public Object clone() {return new DataSet(new ArrayList(collection));}
    public final boolean contains(Data data) {return collection.contains(data);}
    public final mipt.data.DataSet.Iterator dataIterator() {return new Iterator(collection.iterator());}
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof mipt.data.DataSet)) return false;

        // Pairs are compared in iteration order, so [a, b] differs from [b, a]; the result is true
        // only if both iterators end together with every pair equal.
        mipt.data.DataSet.Iterator iter = dataIterator();
        mipt.data.DataSet.Iterator other = ((mipt.data.DataSet) obj).dataIterator();
        do if (!iter.hasNext())
        {
            if (other.hasNext()) return false;
            else return true;
        } else if (!other.hasNext()) return false;
        while (iter.next().equals(other.next()));

        return false;
    }

    /**
     * Equal sets have equal sizes; records compare by fields but keep their own hash codes, so the
     * elements can't take part.
     */
    public int hashCode() {return collection.size();}

    public final Collection getCollection() {return collection;}

    public final boolean isEmpty() {return collection.isEmpty();}

    public final boolean remove(Data[] list)
    {
        boolean success = true;
        // A miss does not stop the loop: the remaining records are still removed, but the result
        // becomes false.
        for (int i = 0; i < list.length; i++) if (!collection.remove(list[i])) success = false;
        return success;
    }
    public final boolean remove(Data data) {return collection.remove(data);}
    public final boolean removeAll(mipt.data.DataSet set) {return collection.removeAll(set.getCollection());}
    public final int size() {return collection.size();}

    /**
     * Sized to the collection so the elements fill exactly this array.
     */
    public final Data[] toArray() {return toArray(new Data[collection.size()]);}
    public final Data[] toArray(Data[] array)
    {
        collection.toArray(array);
        return array;
    }

    public String toString() {return collection.toString();}
}
