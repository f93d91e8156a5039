/*
 * Pairs a record field name, used to read cell values, with the header object for its column.
 */
package mipt.gui.data.choice.table;

public class TableField {
    public String name;
    public Object header;
    public TableField(String name, Object header) {
	this.name = name;
	this.header = header;
    }
    public String toString() {
	return name;
    }
}
