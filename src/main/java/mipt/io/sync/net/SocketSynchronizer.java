/*
 * Accepts client connections on a server socket and turns each one into a SocketEventTranslator
 * linked to this synchronizer. An event read from one client is then passed on to every other
 * client. A failed accept ends the accept loop. main starts a server from command-line arguments
 * and waits on its thread.
 */
package mipt.io.sync.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import mipt.io.sync.ObjectEventTranslator;
import mipt.io.sync.ThreadSynchronizer;

/**
 * Can use SocketEventTranslator to translate ObjectEvents to clients
 * Takes on account open connections and disconnects and reports to cout
 */
public class SocketSynchronizer extends ThreadSynchronizer{
  protected ServerSocket socket;

  public boolean verbose = false;

  public SocketSynchronizer(ServerSocket server) {
    this(server, true);
  }

  public SocketSynchronizer(ServerSocket server, boolean daemon) {
    this(server, daemon, false);
  }

  public SocketSynchronizer(ServerSocket server, boolean daemon, boolean verbose) {
    // super() starts no thread, so the server socket is stored before init starts the loop that
    // calls accept on it.
    super();
    this.verbose = verbose;
    setSocket(server);
    init(daemon);
  }
  
  public static ServerSocket createServerSocket(int port, int clientCount)throws IOException{
    return new ServerSocket(port, clientCount);
  }
  
  protected SocketEventTranslator createSocketEventTranslator(Socket connection){
    return new SocketEventTranslator(connection);
  }

  public final ServerSocket getSocket() {
    return socket;
  }
  
  protected String getTranslatorName(String hostName){
    int dot = hostName.indexOf('.');
    if(dot >= 0) hostName = hostName.substring(0, dot);
    // For example, host abc.def with two listeners already linked gives "abc #2"; the count does
    // not yet include the new translator.
    return hostName + " #" + listeners.size();
  }

  protected ObjectEventTranslator initEventTranslator() throws InterruptedException{
    try {
      Socket connection = socket.accept();
      SocketEventTranslator transl = createSocketEventTranslator(connection);
      // The name is set before linking, so the connection message prints once the loop adds this
      // synchronizer as listener.
      transl.setName(getTranslatorName(transl.getSocket().getInetAddress().getHostName()));
      // verbose here only controls the echo of each written event.
      transl.verbose = verbose;
      return transl;
    } catch (IOException e) {
      // Turning the IOException into InterruptedException ends the accept loop and clears the
      // listeners.
      throw new InterruptedException("Problems with listening on " + socket.getLocalPort());
    }
  }
  
  public static void main(String[] args){
    if(args.length < 1){
      System.out.println("Usage: java SocketSinchronizer port_to_listen [max_client_number_in_queque [-verbose]]");
      return;
    }

    // Backlog used when no second argument is given.
    int maxClients = 5;
    
    try{
      if(args.length >= 2) maxClients = Integer.parseInt(args[1]);
      boolean verbose = args.length >= 3 && args[2].equalsIgnoreCase("-verbose");
      
      SocketSynchronizer ss = new SocketSynchronizer(createServerSocket(Integer.parseInt(args[0]), maxClients), true, verbose);
      System.out.println("Synchronization server has started listening on port " + args[0]);
      // The server thread is a daemon, so main joins it to keep the JVM running.
      ss.getThread().join();
    } catch(Exception e){
      e.printStackTrace(System.err);
    }
  }

  public void setSocket(ServerSocket socket) {
    this.socket = socket;
  }
}
