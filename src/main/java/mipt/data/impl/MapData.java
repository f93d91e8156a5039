package mipt.data.impl;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import mipt.data.AbstractData;
import mipt.data.MutableComparableData;

/**
Data whose fields are the entries of a map (field name to value); the field order is the map's key order.
*/
public class MapData extends AbstractData
{
    protected Map fields;

    /**
     * The map is used as given, not copied; its iteration order is the field order, so a
     * LinkedHashMap keeps insertion order.
     */
    public MapData(Map fields) {this.fields = fields;}

    /**
     * A LinkedHashMap keeps the same key order in the copy.
     */
    public MutableComparableData copy() {return new MapData(new LinkedHashMap(fields));}

    /** No type is known. */
    public String getType() {return null;}

    public String[] getFieldNames() {return (String[]) fields.keySet().toArray(new String[fields.size()]);}
    public Object get(String field) {return fields.get(field);}
    public Object[] getFields() {return fields.values().toArray();}

    public boolean set(Object newValue, String field)
    {
        // An unknown name is added as a new field, so this always returns true.
        fields.put(field, newValue);
        return true;
    }

    /** @param newValues values in key order (null sets all fields to null) */
    public boolean setFields(Object[] newValues)
    {
        // newValues needs one entry per key, in key order; keys name and age with {"Ann", 20} give
        // name=Ann and age=20.
        int i = 0;
        for (Iterator iter = fields.entrySet().iterator(); iter.hasNext(); i++)
            ((Map.Entry) iter.next()).setValue(newValues == null ? null : newValues[i]);
        return true;
    }
}
