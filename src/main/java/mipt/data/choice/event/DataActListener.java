/*
 * Listener that receives a DataEvent when an action on data is required.
 */
package mipt.data.choice.event;

import java.util.EventListener;

import mipt.data.event.DataEvent;

public interface DataActListener extends EventListener
{
	void actRequired(DataEvent event);
}
