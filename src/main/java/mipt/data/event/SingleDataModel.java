package mipt.data.event;

/**
 * Model of one data item (see DefaultDataModel).
 */
public interface SingleDataModel
{
}
