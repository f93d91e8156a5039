package mipt.data.impl;

import java.util.List;

import mipt.data.AbstractDataFactory;
import mipt.data.Data;
import mipt.data.DataFactory;
import mipt.data.MutableComparableData;

/**
This class adds behaviour to DataFactory so that the created Data objects are wrapped into the wrapper
object to simplify getting or setting data fields.
@see DataDecorator
*/
public class DataWrapperFactory extends AbstractDataFactory
{
    /**
     * Every created Data comes from this delegate and must be MutableComparableData, or createData
     * throws ClassCastException.
     */
    private DataFactory delegate;

    public DataWrapperFactory(DataFactory delegate) {this.delegate = delegate;}
    public final DataFactory getDelegate() {return delegate;}
    public void setDelegate(DataFactory delegate) {this.delegate = delegate;}

    public List getFieldNamesList(String dataType)
    {
        // Field names are only known when the delegate is an AbstractDataFactory; otherwise null
        // is returned.
        if (!(delegate instanceof AbstractDataFactory)) return null;
        return ((AbstractDataFactory) delegate).getFieldNamesList(dataType);
    }

    public Data createData(String dataType, Object[] fields)
    {
        DefaultDataWrapper wrapper = new DefaultDataWrapper((MutableComparableData) delegate.createData(dataType, fields));
        // The requested type overrides whatever type the delegate's data reports.
        wrapper.setType(dataType);
        return wrapper;
    }
}
