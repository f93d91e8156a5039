package mipt.data.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mipt.data.AbstractDataFactory;
import mipt.data.Data;

/**
The factory creates MapData objects using the field map (or field collection) given for each data type.
*/
public class MapDataFactory extends AbstractDataFactory
{
    protected Map fieldMaps;

    public MapDataFactory(Map fieldMaps) {this.fieldMaps = fieldMaps;}

    public static HashMap collection2map(Collection set)
    {
        int n = set.size();
        // Capacity n*4/3 keeps n keys under the default 0.75 load factor, e.g. 30 fields give 40.
        // The fields keep the order given.
        HashMap map = new LinkedHashMap(n * 4/3);
        for (Iterator iterator = set.iterator(); iterator.hasNext();) map.put(iterator.next(), null);
        return map;
    }

    public static List map2list(Map map)
    {
        int n = map.size();
        List list = new ArrayList(n);
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) list.add(iter.next());
        return list;
    }

    public final Data createData(String dataType) {return new MapData(getMapFor(dataType));}

    public final Data createData(String dataType, Object[] fields)
    {
        MapData data = new MapData(getMapFor(dataType));
        data.setFields(fields);
        return data;
    }

    protected final Map getMapFor(String dataType)
    {
        Object obj = fieldMaps.get(dataType);

        // A HashMap template is cloned so each data gets its own map; a Collection builds a fresh
        // one; anything else gives null.
        if (obj instanceof HashMap) return (Map) (((HashMap) obj).clone());
        if (obj instanceof Collection) return collection2map((Collection) obj);
        return null;
    }

    /**
     * An unknown type gives a null list.
     */
    public List getFieldNamesList(String dataType)
    {
        Map map = getMapFor(dataType);
        return map == null ? null : map2list(map);
    }
}
