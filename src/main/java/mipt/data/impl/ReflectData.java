package mipt.data.impl;

import java.lang.reflect.Field;

import mipt.data.AbstractData;
import mipt.data.MutableComparableData;

/**
Data whose fields are the public fields of the target object (accessed by reflection).
*/
public class ReflectData extends AbstractData
{
    protected Object target;

    /** @param fields values in the order of the target's public fields (null: target's values are kept) */
    public ReflectData(Object target, Object[] fields)
    {
        this.target = target;
        // A null fields array keeps the target's current values.
        if (fields != null) setFields(fields);
    }

    /** Copies the public fields into a new object of the target's class (null on failure). */
    public MutableComparableData copy()
    {
        try
        {
            // Needs a no-argument constructor that can be called; any failure gives null, and the
            // field values are shared, not copied.
            return new ReflectData(target.getClass().getDeclaredConstructor().newInstance(), getFields());
        }
        catch(Exception e) {return null;}
    }

    /** The class name of the target without its package. */
    public String getType()
    {
        String name = target.getClass().getName();
        // For example "a.b.Point" gives "Point"; a class with no package keeps its whole name,
        // because lastIndexOf() gives -1.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public String[] getFieldNames()
    {
        // Public fields, including inherited ones; Java fixes no order for getFields(), and values
        // arrays follow whatever order it returns.
        Field[] fields = target.getClass().getFields();
        String[] names = new String[fields.length];
        for (int i = 0; i < fields.length; i++) names[i] = fields[i].getName();
        return names;
    }

    /** @return null for an unknown field */
    public Object get(String field)
    {
        try
        {
            // Any failure, such as no public field with this name, gives null, so null can also
            // mean a field holding null.
            return target.getClass().getField(field).get(target);
        }
        catch(Exception e) {return null;}
    }

    public Object[] getFields()
    {
        String[] names = getFieldNames();
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) values[i] = get(names[i]);
        return values;
    }

    /** @return false if the field is unknown or the value doesn't fit it */
    public boolean set(Object newValue, String field)
    {
        try
        {
            // Field.set() unboxes values for primitive fields; a null or wrongly typed value, or a
            // final field, fails and returns false.
            target.getClass().getField(field).set(target, newValue);
            return true;
        }
        catch(Exception e) {return false;}
    }

    public boolean setFields(Object[] newValues)
    {
        String[] names = getFieldNames();
        boolean all = true;
        // Keeps going after a failure so the other fields are still set; newValues must cover
        // every name.
        for (int i = 0; i < names.length; i++) if (!set(newValues[i], names[i])) all = false;
        return all;
    }
}
