/*
 * Checks that SocketSynchronizer relays ObjectEvents between SocketEventTranslator clients over
 * local TCP sockets. startServer runs one shared server for the whole class, and some tests start
 * their own servers on free ports. All output from System.out goes into one buffer, and tests wait
 * by polling it for verbose log lines or by counting "has connected" lines. Every wait is a loop
 * of 50 ms sleeps with a bounded number of tries.
 */
package mipt.io.sync.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

import mipt.data.Data;
import mipt.data.choice.DataModelTest;
import mipt.data.choice.ListDataModel;
import mipt.data.event.DataModelEventTranslator;
import mipt.io.sync.ObjectEvent;
import mipt.io.sync.ObjectEventListener;

import org.junit.BeforeClass;
import org.junit.Test;

public class SocketSynchronizerTest
{
    static int port;

    /**
     * Collects all output from System.out; the server log lines that the tests wait for are read
     * from here.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * The event's source is the text itself, and text keeps it for Recorder to log.
     */
    public static class TextEvent extends ObjectEvent
    {
        String text;

        public TextEvent(String text)
        {
            super(text);
            this.text = text;
        }
    }

    /**
     * Adds a Point field to a TextEvent. The test below expects the server to refuse such an
     * event.
     */
    public static class PointEvent extends TextEvent
    {
        java.awt.Point point = new java.awt.Point(1, 2);

        public PointEvent(String text)
        {
            super(text);
        }
    }

    static class Recorder implements ObjectEventListener
    {
        /**
         * Vector's methods are synchronized, so the test can poll the list's size while events are
         * still being added.
         */
        List texts = new Vector();

        public void eventOccured(ObjectEvent e) {texts.add(((TextEvent) e).text);}
    }

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Binding port 0 gets a free port number. The socket is closed so the server can bind that
        // port.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        // Auto-flush makes each printed line reach the buffer at once.
        System.setOut(new PrintStream(out, true));
        Thread server = new Thread()
        {
            public void run()
            {
                SocketSynchronizer.main(new String[]{Integer.toString(port), "5", "-verbose"});
            }
        };
        // As a daemon, the server thread does not keep the JVM alive after the tests end.
        server.setDaemon(true);
        server.start();
        waitFor("started listening on port " + port);
    }

    /**
     * Polls for up to 100 × 50 ms, then asserts, with the whole log as the failure message.
     */
    static void waitFor(String text) throws InterruptedException
    {
        for (int i = 0; i < 100 && !out.toString().contains(text); i++) Thread.sleep(50);
        assertTrue(out.toString(), out.toString().contains(text));
    }

    /**
     * Does not assert. The extra 100 ms gives any surplus events time to arrive, so the caller's
     * assertions can catch them.
     */
    static void waitFor(int count, List list) throws InterruptedException
    {
        for (int i = 0; i < 100 && list.size() < count; i++) Thread.sleep(50);
        Thread.sleep(100);
    }

    static int connections()
    {
        // A limit of -1 keeps trailing empty strings, so pieces minus one equals the number of
        // occurrences: "x has connected y has connected" splits into 3 pieces, giving 2.
        return out.toString().split("has connected", -1).length - 1;
    }

    @Test
    public void relaysToOtherClients() throws Exception
    {
        Recorder first = new Recorder(), second = new Recorder();
        SocketEventTranslator one = new SocketEventTranslator(new Socket("localhost", port), first);
        // Waiting for #0 before opening the second connection keeps the client numbering in a
        // fixed order.
        waitFor("#0 has connected");
        SocketEventTranslator two = new SocketEventTranslator(new Socket("localhost", port), second);
        waitFor("#1 has connected");
        one.eventOccured(new TextEvent("hello"));
        two.eventOccured(new TextEvent("hi"));
        waitFor(1, second.texts);
        waitFor(1, first.texts);
        // Each client hears only the other client's event, never its own.
        assertEquals("[hello]", second.texts.toString());
        assertEquals("[hi]", first.texts.toString());
        waitFor("TextEvent[source=");
        one.getSocket().close();
        two.getSocket().close();
        waitFor("#0 has disconnected");
        waitFor("#1 has disconnected");
    }

    @Test
    public void keepsEventsOfTwoSendersApartForAThird() throws Exception
    {
        int before = connections();
        // Private servers log to the same buffer, so the count taken before this line tells how
        // many new connections to wait for.
        int own = new SocketSynchronizer(new ServerSocket(0)).getSocket().getLocalPort();
        final SocketEventTranslator[] senders = new SocketEventTranslator[2];
        for (int i = 0; i < 2; i++) senders[i] = new SocketEventTranslator(new Socket("localhost", own), new Recorder());
        Recorder third = new Recorder();
        SocketEventTranslator reader = new SocketEventTranslator(new Socket("localhost", own), third);
        for (int i = 0; i < 100 && connections() < before + 3; i++) Thread.sleep(50);
        Thread[] threads = new Thread[2];
        for (int i = 0; i < 2; i++) {
            final int s = i;
            threads[i] = new Thread()
            {
                public void run()
                {
                    // Each event is labeled "sender:index" so the reader can check order per
                    // sender.
                    for (int n = 0; n < 300; n++) senders[s].eventOccured(new TextEvent(s + ":" + n));
                }
            };
            threads[i].start();
        }
        for (int i = 0; i < 2; i++) threads[i].join();
        // Allows up to 200 × 50 ms for all 600 events to arrive.
        for (int i = 0; i < 200 && third.texts.size() < 600; i++) Thread.sleep(50);
        assertEquals(600, third.texts.size());
        int[] next = new int[2];
        // Events from the two senders may interleave, but each sender's own events must arrive in
        // order. next[s] holds the index expected next from sender s.
        for (Object text : third.texts) {
            String[] parts = ((String) text).split(":");
            int s = Integer.parseInt(parts[0]);
            assertEquals(next[s]++, Integer.parseInt(parts[1]));
        }
        for (int i = 0; i < 2; i++) senders[i].getSocket().close();
        reader.getSocket().close();
    }

    @Test
    public void keepsRelayingWhileOtherClientsComeAndGo() throws Exception
    {
        int before = connections();
        final int own = new SocketSynchronizer(new ServerSocket(0)).getSocket().getLocalPort();
        Recorder heard = new Recorder(), got = new Recorder();
        SocketEventTranslator sender = new SocketEventTranslator(new Socket("localhost", own), heard);
        SocketEventTranslator receiver = new SocketEventTranslator(new Socket("localhost", own), got);
        for (int i = 0; i < 100 && connections() < before + 2; i++) Thread.sleep(50);
        // A one-element array lets the anonymous thread see a flag that is set after the thread
        // was created.
        final boolean[] done = new boolean[1];
        Thread churn = new Thread()
        {
            public void run()
            {
                try {
                    while (!done[0]) new SocketEventTranslator(new Socket("localhost", own)).getSocket().close();
                } catch (Exception e) {}
            }
        };
        churn.start();
        for (int n = 0; n < 3000; n++) sender.eventOccured(new TextEvent("" + n));
        for (int i = 0; i < 200 && got.texts.size() < 3000; i++) Thread.sleep(50);
        done[0] = true;
        churn.join();
        assertEquals(3000, got.texts.size());
        // After the churn, the reverse direction must still work.
        receiver.eventOccured(new TextEvent("back"));
        waitFor(1, heard.texts);
        assertEquals("[back]", heard.texts.toString());
        sender.getSocket().close();
        receiver.getSocket().close();
    }

    @Test
    public void readsOnlyEventsAndTheirValues() throws Exception
    {
        int before = connections();
        int own = new SocketSynchronizer(new ServerSocket(0)).getSocket().getLocalPort();
        Recorder got = new Recorder();
        SocketEventTranslator sender = new SocketEventTranslator(new Socket("localhost", own), new Recorder());
        SocketEventTranslator receiver = new SocketEventTranslator(new Socket("localhost", own), got);
        for (int i = 0; i < 100 && connections() < before + 2; i++) Thread.sleep(50);
        sender.eventOccured(new TextEvent("1"));
        sender.eventOccured(new PointEvent("2"));
        sender.eventOccured(new TextEvent("3"));
        // the server refuses the point and closes that connection
        for (int i = 0; i < 100 && sender.thread.isAlive(); i++) Thread.sleep(50);
        waitFor(1, got.texts);
        // Only the event sent before the point arrives; "3" went out on the connection that was
        // closed.
        assertEquals("[1]", got.texts.toString());
        receiver.getSocket().close();
    }

    @Test
    public void modelsInStepThroughServer() throws Exception
    {
        ListDataModel one = new ListDataModel(), two = new ListDataModel();
        int before = connections();
        // Each model's changes go out through its own client connection to the shared server.
        new DataModelEventTranslator(one.getUpdater(), one).addObjectEventListener(
            new SocketEventTranslator(new Socket("localhost", port)));
        new DataModelEventTranslator(two.getUpdater(), two).addObjectEventListener(
            new SocketEventTranslator(new Socket("localhost", port)));
        for (int i = 0; i < 100 && connections() < before + 2; i++) Thread.sleep(50);
        Data a = DataModelTest.data("a"), b = DataModelTest.data("b"), c = DataModelTest.data("c");
        one.addData(a, null);
        one.addData(b, null);
        for (int i = 0; i < 100 && two.getCount() < 2; i++) Thread.sleep(50);
        assertEquals(2, two.getCount());
        // The record arrives in two as a copy, so it is checked by its name and not by identity.
        assertEquals("a", two.getAllList()[0].get("name"));
        two.addData(c, null);
        for (int i = 0; i < 100 && one.getCount() < 3; i++) Thread.sleep(50);
        // One gets c through the server, and assertArrayEquals compares it with two's record using
        // equals.
        assertArrayEquals(new Data[]{a, b, two.getAllList()[2]}, one.getAllList());
        one.removeData(a);
        for (int i = 0; i < 100 && two.getCount() > 2; i++) Thread.sleep(50);
        assertEquals("[b, c]", ((ListDataModel) two).choice.toString());
        // records that came from the other program arrive as copies
        one.addData(DataModelTest.data("d"), one.getAllList()[1]);
        one.removeData(one.getAllList()[2]);
        for (int i = 0; i < 100 && !two.choice.toString().equals("[b, d]"); i++) Thread.sleep(50);
        assertEquals("[b, d]", two.choice.toString());
    }
}
