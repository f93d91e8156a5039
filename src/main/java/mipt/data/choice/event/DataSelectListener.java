/*
 * Listener that receives a DataEvent when data is selected.
 */
package mipt.data.choice.event;

import java.util.EventListener;

import mipt.data.event.DataEvent;

public interface DataSelectListener extends EventListener
{
	void selected(DataEvent event);
}
