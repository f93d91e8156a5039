package mipt.io;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
	This class writes tables row by row into the inserted writer (System.out by default).
	Cells are separated by the separator; an index column (row number) may go first.
	Cells of Object[] rows and the index are padded to the column width (if it is positive).
*/
public class TableWriter
    {
    protected Writer insertedWriter;
    protected String separator = "\t";
    protected boolean writeIndex = false;
    protected int columnWidth = 0;
    /** column of the value being written */
    protected int currentColumnIndex = 0;
    /** index of the next row */
    protected int rowIndex = 0;
    public TableWriter(Writer insertedWriter, int columnWidth, String separator, boolean writeIndex)
        {
        this(insertedWriter);
        this.separator = separator;
        this.writeIndex = writeIndex;
        setColumnWidth(columnWidth);
        }
    public TableWriter(Writer insertedWriter)
        {
        this.insertedWriter = insertedWriter;
        }
    public TableWriter()
        {
        this(new OutputStreamWriter(System.out));
        }
    public void setColumnWidth(int value)
        {
        columnWidth = value;
        }
    /**
    	Writes the row (its type depends on appendValues()) and a line separator.
    */
    public void writeRow(Object row) throws IOException
        {
        StringBuffer buf = new StringBuffer();
        // The index counts every written row from 0 and is padded like the cells; e.g. with width
        // 3 the fourth row starts with "  3" and the separator.
        if(writeIndex) buf.append(pad(Integer.toString(rowIndex))).append(separator);
        rowIndex++;
        appendValues(buf, row);
        buf.append(System.getProperty("line.separator"));
        insertedWriter.write(buf.toString());
        // Flushed after each row so the output appears row by row even through a buffered writer.
        insertedWriter.flush();
        }
    /**
    	Appends Object array.
    */
    protected void appendValues(StringBuffer buf, Object row) throws IOException
        {
        // Rows of other types need an override; here a non-array row throws ClassCastException.
        Object[] values = (Object[])row;
        for(int i=0; i<values.length; i++)
            {
            // Set before pad is called, so an overriding pad can tell which column it pads.
            currentColumnIndex = i;
            if(i!=0) buf.append(separator);
            buf.append(pad(String.valueOf(values[i])));
            }
        }
    protected String pad(String cell)
        {
        StringBuffer buf = new StringBuffer();
        // Pads on the left with spaces and never cuts: width 5 turns "42" into "   42" and leaves
        // "123456" whole.
        for(int i=cell.length(); i<columnWidth; i++) buf.append(' ');
        return buf.append(cell).toString();
        }
    }
