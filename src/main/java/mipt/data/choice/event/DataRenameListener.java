/*
 * Listener that receives a DataEvent after data has been renamed.
 */
package mipt.data.choice.event;

import java.util.EventListener;

import mipt.data.event.DataEvent;

public interface DataRenameListener extends EventListener
{
	void renamed(DataEvent event);
}
