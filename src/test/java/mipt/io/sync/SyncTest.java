/*
 * Checks that Synchronizer forwards each event to every registered listener except the event's
 * source. It also checks that Synchronizer can keep two ListDataModels in step through
 * DataModelEventTranslators.
 */
package mipt.io.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import mipt.data.Data;
import mipt.data.choice.DataModelTest;
import mipt.data.choice.ListDataModel;
import mipt.data.event.DataModelEventTranslator;

import org.junit.Test;

public class SyncTest
{
    /**
     * Keeps every event it receives so the test can count them.
     */
    static class Recorder implements ObjectEventListener
    {
        List events = new ArrayList();

        public void eventOccured(ObjectEvent e) {events.add(e);}
    }

    @Test
    public void fanOutToAllButSource()
    {
        Synchronizer sync = new Synchronizer();
        Recorder a = new Recorder(), b = new Recorder(), c = new Recorder();
        sync.addObjectEventListener(a);
        sync.addObjectEventListener(b);
        // b is registered twice but still gets the event only once.
        sync.addObjectEventListener(b);
        sync.addObjectEventListener(c);
        // a is the source, so it must not hear its own event.
        ObjectEvent event = new ObjectEvent(a);
        sync.eventOccured(event);
        assertEquals(0, a.events.size());
        assertEquals(1, b.events.size());
        assertEquals(event, c.events.get(0));
        sync.removeObjectEventListener(c);
        // After c is removed, an event from b reaches a, and c's count stays at 1.
        sync.eventOccured(new ObjectEvent(b));
        assertEquals(1, a.events.size());
        assertEquals(1, c.events.size());
    }

    @Test
    public void modelsInStepThroughSynchronizer()
    {
        ListDataModel one = new ListDataModel(), two = new ListDataModel();
        Synchronizer sync = new Synchronizer();
        new DataModelEventTranslator(one.getUpdater(), one).addObjectEventListener(sync);
        sync.addObjectEventListener(new DataModelEventTranslator(two.getUpdater(), two, sync));
        Data a = DataModelTest.data("a"), b = DataModelTest.data("b");
        one.addData(a, null);
        // b is placed before a in two, and one ends up with the same order.
        two.addData(b, a);
        assertArrayEquals(new Data[]{b, a}, one.getAllList());
        assertArrayEquals(new Data[]{b, a}, two.getAllList());
        // A removal made in two reaches one as well.
        two.removeData(a);
        assertArrayEquals(new Data[]{b}, one.getAllList());
    }
}
