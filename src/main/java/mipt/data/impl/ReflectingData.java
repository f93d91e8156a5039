/*
 * Acts as a ReflectData whose target is the instance itself, so a subclass's public fields are the
 * data fields.
 */
package mipt.data.impl;

import java.lang.reflect.Field;

import mipt.data.MutableComparableData;

/**
ReflectData whose target is the object itself, so its public fields are the data fields.
*/
public abstract class ReflectingData extends ReflectData
{
    public ReflectingData()
    {
        super(null, null);
        // The target is set after the super call because this can't be passed to it.
        this.target = this;
    }

    public ReflectingData(Object[] fields)
    {
        super(null, null);
        this.target = this;
        if (fields != null) setFields(fields);
    }

    public MutableComparableData copy()
    {
        try
        {
            // Needs an accessible no-argument constructor; each public field value is then copied,
            // and any failure gives null.
            Object copy = getClass().newInstance();

            Field fields[] = getClass().getFields();

            for (int i = 0; i < fields.length; i++)
                fields[i].set(copy, fields[i].get(this));

            return (MutableComparableData) copy;
        }
        catch(Exception e) {return null;}
    }
}
