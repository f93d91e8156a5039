package mipt.io;

import java.io.IOException;
import java.io.Writer;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;

/**
	This class allows to write tables, its cells are double values.
	It depends on mipt.common.DoubleFormatter only.
	Uses simple double conversion if doubleFormat ==null.
*/
public class DoubleTableWriter extends TableWriter
    {
	private DoubleFormat doubleFormat = DoubleFormatter.getDefaultFormat();
    /**
     * The X format starts as the same object as the ordinary format.
     */
    private DoubleFormat xDoubleFormat = doubleFormat;
    public DoubleTableWriter(Writer insertedWriter, int columnWidth, String separator, boolean writeIndex)
        {
    	super(insertedWriter, columnWidth, separator, writeIndex);
    	}
    public DoubleTableWriter(Writer insertedWriter)
        {
        super(insertedWriter);
        }
    public DoubleTableWriter()
        {
    	}
    /**
    	Usual double number format definer.
	*/
    final public DoubleFormat getDoubleFormat()
		{
        return doubleFormat;
        }
	/** Set usual double number format
	*/
    public void setDoubleFormat(DoubleFormat df)
		{
        // The X format follows the ordinary one until setXDoubleFormat gives it a format of its
        // own.
        if(doubleFormat == xDoubleFormat)	xDoubleFormat = df;
        doubleFormat = df;
        }
    /**
    	X double number format definer.
	*/
    final public DoubleFormat getXDoubleFormat()
		{
        return xDoubleFormat;
        }
	/** Set x double number format
	*/
    public void setXDoubleFormat(DoubleFormat df)
		{
        xDoubleFormat = df;
        }
    /**
    	Appends double array.
    */
    protected void appendValues(StringBuffer buf, Object row) throws IOException
    	{
        double[] values = (double[])row;
        final int n = values.length-1;
        for(int i=0; i<=n; i++)
            {
            // currentColumnIndex lets other code know which column is being written.
            currentColumnIndex = i;
            buf.append(value2string(values[i], i));
            // A separator goes between cells, never after the last one.
            if(i!=n) buf.append(separator);
            }
    	}
    protected String value2string(double value, int i)
		{
        // Column 0 uses the X format; if that is null it uses the ordinary format, and if both are
        // null it uses Double.toString.
        if(i==0)
        	{
            if(xDoubleFormat != null) return xDoubleFormat.format(value);
            else if(doubleFormat == null)  return Double.toString(value);
			}
        else if(doubleFormat == null) return Double.toString(value);
        return doubleFormat.format(value);
        }    
	public void setColumnWidth(int value) 
    	{
     	super.setColumnWidth(value);
     	// Both formats get the new width; when they are the same object, it is set twice.
     	if(doubleFormat != null) doubleFormat.setSize(value);
     	if(xDoubleFormat != null) xDoubleFormat.setSize(value);
     	}
    }
