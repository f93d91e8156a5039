/*
 * Forwards every data call to a wrapped MutableComparableData, so a subclass can override single
 * methods. After the no-argument constructor the contents stay null until setContents is called,
 * and any forwarding call before then throws NullPointerException.
 */
package mipt.data.impl;

import mipt.data.AbstractData;
import mipt.data.MutableComparableData;

/**
Data passing all calls to its contents (other data); subclasses change some of them.
*/
public class DataDecorator extends AbstractData
{
    private MutableComparableData contents;

    public DataDecorator() {}
    public DataDecorator(MutableComparableData contents) {this.contents = contents;}

    public final MutableComparableData getContents() {return contents;}
    public void setContents(MutableComparableData contents) {this.contents = contents;}

    /**
     * Copies the contents and wraps them in a plain DataDecorator, so a subclass that does not
     * override this method loses its own type in the copy.
     */
    public MutableComparableData copy() {return new DataDecorator(contents.copy());}

    public String getType() {return contents.getType();}
    public String[] getFieldNames() {return contents.getFieldNames();}
    public Object get(String field) {return contents.get(field);}
    public Object[] getFields() {return contents.getFields();}
    public boolean set(Object newValue, String field) {return contents.set(newValue, field);}
    public boolean setFields(Object[] newValues) {return contents.setFields(newValues);}
}
