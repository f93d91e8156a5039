/*
 * Builds each MapData, whatever type name is asked for, from a clone of one shared field map, so
 * every record gets its own map. A collection of field names is first turned into an
 * insertion-ordered map with null values.
 */
package mipt.data.impl;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mipt.data.AbstractDataFactory;
import mipt.data.Data;

/**
The factory creates MapData objects sharing one field map whatever the data type is.
*/
public class MapOneTypeDataFactory extends AbstractDataFactory
{
    protected HashMap fieldMap;

    public MapOneTypeDataFactory(Collection fieldSet)
    {
        this(MapDataFactory.collection2map(fieldSet));
    }
    public MapOneTypeDataFactory(HashMap fieldMap) {this.fieldMap = fieldMap;}

    public final Data createData(String dataType) {return new MapData((Map) fieldMap.clone());}

    public final Data createData(String dataType, Object[] fields)
    {
        MapData data = new MapData((Map) fieldMap.clone());
        data.setFields(fields);
        return data;
    }

    /**
     * The names come from the shared map, the same for every type.
     */
    public List getFieldNamesList(String dataType) {return MapDataFactory.map2list(fieldMap);}
}
