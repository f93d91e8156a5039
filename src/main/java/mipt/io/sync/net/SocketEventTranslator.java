/*
 * Connects the local event network to one socket. Events passed to eventOccured are serialized
 * onto the output stream. A reader thread deserializes objects from the peer and fires them to the
 * local listener. setSocket opens both streams and starts that reader. Replacing a socket first
 * closes the old one, waits for its reader and links the listener again. Reading is limited to
 * event classes and a set of value packages. Any read failure detaches the listener and closes the
 * socket.
 */
package mipt.io.sync.net;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;

import mipt.io.sync.ObjectEvent;
import mipt.io.sync.ObjectEventListener;
import mipt.io.sync.ObjectEventTranslator;

public class SocketEventTranslator extends ObjectEventTranslator implements Runnable{
  protected Socket socket;
  protected ObjectInputStream in;
  protected ObjectOutputStream out;
  protected Thread thread;
  /**
   * When null, getName falls back to the peer's host name.
   */
  public String name = null;
  
  public boolean verbose = false;
  
  public SocketEventTranslator() {
    super();
  }

  public SocketEventTranslator(Socket socket) {
    this(socket, null, null, false);
  }
  
  public SocketEventTranslator(Socket socket, ObjectEventListener listener){
    this(socket, listener, null, false);
  }

  public SocketEventTranslator(Socket socket, ObjectEventListener listener, String name){
    this(socket, listener, name, false);
  }

  public SocketEventTranslator(Socket socket, ObjectEventListener listener, String name, boolean verbose){
    super();
    this.verbose = verbose;
    // The listener is set before setSocket starts the reader, because fireObjectEvent drops events
    // while no listener is held.
    if(listener != null) setObjectEventListener(listener);
    setSocket(socket);
    // Since the name is set last, setting the listener above prints no connection message.
    if(name != null) setName(name);
  }
  
  public SocketEventTranslator(Socket socket, ObjectEventListener listener, boolean verbose){
    this(socket, listener, null, verbose);
  }

  /**
   * Synchronized so events written from several threads do not interleave on the object stream.
   */
  public synchronized void eventOccured(ObjectEvent e) {
    if(out == null) return; // the streams could not be opened
    try{
      out.writeObject(e);
      out.flush();
      
      if(verbose) verboseEvent(e);
    }catch(IOException ex){
      // A write failure interrupts the reader thread.
      thread.interrupt();
    }
  }

  public String getName() {
    // Returns the explicit name, otherwise the peer's host name, or null when there is neither a
    // name nor a socket.
    return (name == null)?((socket == null)? null: socket.getInetAddress().getHostName()): name;
  }

  public final Socket getSocket(){
    return socket;
  }

  public void run() {
    try{
      while(true){
        Object o = in.readObject();
        // A non-event object fails the cast, which lands in the catch below and ends the
        // connection.
        if(o != null) fireObjectEvent((ObjectEvent) o);
        else Thread.yield();
      }
    } catch(Exception e){
      e.printStackTrace(System.err);
      // Reading stops for good here, so the link to the listener is undone.
      removeObjectEventListener(getListener());
      try{ socket.close(); } catch(IOException ex){}
    }
  }
  
  public void setName(String name){
    this.name = name;
  }

  public void setObjectEventListener(ObjectEventListener listener) {
    super.setObjectEventListener(listener);
    // Connect and disconnect messages are printed whenever a name is set, whatever the verbose
    // flag says.
    if (name != null) verboseConnection(listener != null);
  }
  
  public void setSocket(Socket socket){
    if(thread != null){
      ObjectEventListener listener = getListener();
      // Closing the old socket ends its reader thread, which is awaited before the listener is added again.
      try{ this.socket.close(); } catch(IOException ex){}
      thread.interrupt();
      try{
        // The join is skipped when setSocket runs on the reader thread itself, since a thread
        // cannot wait for its own end.
        if(thread != Thread.currentThread()) thread.join();
      } catch(InterruptedException ex){}
      // The old reader's exit path removed the listener, so it is linked again here.
      addObjectEventListener(listener);
    }
    this.socket = socket;
    
    try{
      // The output stream is created first because the ObjectInputStream constructor blocks until
      // it reads the peer's stream header.
      out = new ObjectOutputStream(socket.getOutputStream());
      in = new ObjectInputStream(socket.getInputStream()){
        // Only events and the values that they carry are read from the peer.
        protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          // Arrays are unwrapped to their element type, so String[][] is checked as String in
          // package java.lang.
          Class cls = super.resolveClass(desc), type = cls;
          while(type.isArray()) type = type.getComponentType();
          // For a class with no package, lastIndexOf gives -1, Math.max turns it into 0, and the
          // package becomes empty.
          String name = type.getName(), pack = name.substring(0, Math.max(0, name.lastIndexOf('.')));
          if(type.isPrimitive() || ObjectEvent.class.isAssignableFrom(type) || name.startsWith("mipt.") || name.startsWith("org.jdom.")
              || pack.equals("java.lang") || pack.equals("java.util") || pack.equals("java.math"))
            return cls;
          throw new InvalidClassException(name, "is not an event or a value of one");
        }
      };
    } catch(IOException e){
      e.printStackTrace(System.err);
      // With out null, eventOccured ignores events for this dead connection.
      out = null;
      try{ socket.close(); } catch(IOException ex){}
      return;
    }
    // The reader starts only after both streams opened.
    thread = new Thread(this, "ReadObject");
    thread.start();
  }

  protected void verboseConnection(boolean connection) {
    System.out.println(getName() + " has " + (connection? "connected": "disconnected"));
  }
  
  protected void verboseEvent(ObjectEvent e){
    // The source is cast to SocketEventTranslator, the type that fireObjectEvent stamps on events
    // read from a socket.
    System.out.println("-- " + e.toString() + "\t\t-- " + ((SocketEventTranslator) e.getSource()).getName());
  }
}
