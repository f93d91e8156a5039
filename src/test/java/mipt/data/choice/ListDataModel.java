package mipt.data.choice;

import java.util.List;
import java.util.Vector;

import mipt.data.Data;

/** The smallest LinearDataModel: its "choice" is a list of the data names. */
public class ListDataModel extends LinearDataModel
{
    public List choice = new Vector(); // synchronized: models in step are read while a sync thread changes them

    /**
     * The index is the record's position in the model, so the choice stays parallel to the model's
     * list.
     */
    protected void addDataToChoice(Data dataToAdd, int index)
    {
        choice.add(index, dataToAdd.get("name"));
    }

    protected void dataChanged(Data data, int index)
    {
        choice.set(index, data.get("name"));
    }

    protected void removeAllFromChoice()
    {
        choice.clear();
    }

    protected void removeDataFromChoice(int index)
    {
        choice.remove(index);
    }

    protected Object getEventSource()
    {
        return this;
    }
}
