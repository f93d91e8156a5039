/*
 * Remembers each field value after its first read, so repeated get calls do not ask the contents
 * again. Writes through this object drop the affected cache entries before they are passed on.
 */
package mipt.data.impl;

import java.util.HashMap;
import java.util.Map;

import mipt.data.MutableComparableData;

/**
Decorator keeping the field values once read, so the contents are not asked (parsed) again.
*/
public class FieldCacheData extends DataDecorator
{
    private Map cache = new HashMap();

    public FieldCacheData(MutableComparableData contents) {super(contents);}

    public MutableComparableData copy() {return new FieldCacheData(getContents().copy());}

    public Object get(String field)
    {
        // Tests containsKey rather than null, so a cached null value is also reused.
        if (cache.containsKey(field)) return cache.get(field);
        Object value = super.get(field);
        cache.put(field, value);
        return value;
    }

    public boolean set(Object newValue, String field)
    {
        cache.remove(field);
        return super.set(newValue, field);
    }

    public boolean setFields(Object[] newValues)
    {
        cache.clear();
        return super.setFields(newValues);
    }
}
