package mipt.data.impl;

import mipt.data.ComparableData;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.TypedFieldData;

/**
Wrapper extends decorator to change its behavior in some methods.
The id and type may be supplied separately; otherwise the type is taken from the decorated data
and the id is the hash code.
The methods get(fieldType, field), getData(), getDataSet()
call the same methods of the decorated data, not taking into account the type argument.
*/
public class DefaultDataWrapper extends DataDecorator implements DataWrapper, TypedFieldData
{
    /**
     * A negative id means unset, so getId falls back to hashCode; likewise a null type falls back
     * to the contents' type.
     */
    private int id = -1;
    private String type = null;

    public DefaultDataWrapper()
    {
    }

    public DefaultDataWrapper(MutableComparableData contents) {super(contents);}
    public DefaultDataWrapper(MutableComparableData contents, String type, int id)
    {
        super(contents);
        setType(type);
        setId(id);
    }

    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        return super.equals(obj);
    }

    /**
     * With no contents, a mutable newContents is adopted as the contents itself, not copied.
     */
    public boolean changeAs(ComparableData newContents)
    {
        // If there are no contents and newContents is not mutable, the field loop below calls set
        // on null contents.
        if (getContents() == null)
        {
            if (newContents instanceof MutableComparableData)
            {
                setContents((MutableComparableData) newContents);
                return true;
            }
        }

        String names[] = newContents.getFieldNames();

        // Copies field by field and stops at the first set that fails, leaving earlier fields
        // already changed.
        for (int i = 0; i < names.length; i++)
        {
            String name = names[i];
            if (!set(newContents.get(name), name)) return false;
        }

        return true;
    }

    public final Object get(String field) {return getContents().get(field);}
    public final String[] getFieldNames() {return getContents().getFieldNames();}
    public final Object[] getFields() {return getContents().getFields();}

    public Object get(String fieldType, String field) {return getContents().get(field);}
    public Data getData(String dataType, String field) {return getContents().getData(field);}
    public mipt.data.DataSet getDataSet(String dataType, String field)
    {
        return getContents().getDataSet(field);
    }

    public MutableComparableData copy() {return new DefaultDataWrapper(getContents().copy(), type, id);}

    public int getId() {return id < 0? hashCode(): id;}
    public void setId(int id) {this.id = id;}

    public String getType() {return type == null? getContents().getType(): type;}
    public void setType(String type) {this.type = type;}
}
