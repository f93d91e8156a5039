package mipt.data;

import java.util.List;

/**
 * Base of data factories knowing field names of data types.
 */
public abstract class AbstractDataFactory implements DataFactory {
    /** Creates data with null fields. */
    public Data createData(String dataType) {
        return createData(dataType, null);
    }

    /**
     * Field names in the order that createData's fields array follows.
     */
    public abstract List getFieldNamesList(String dataType);
}
