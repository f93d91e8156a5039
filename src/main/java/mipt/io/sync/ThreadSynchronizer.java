/*
 * Runs a background thread that keeps asking the subclass for a new translator and links each one
 * to this synchronizer. The loop only ends when initEventTranslator throws InterruptedException,
 * and then all listeners are dropped.
 */
package mipt.io.sync;

abstract public class ThreadSynchronizer extends Synchronizer implements Runnable{

  protected Thread thread;
  
  
  /**
   * This constructor starts no thread, so a subclass must call init once its own state is ready.
   */
  public ThreadSynchronizer(){
    super();
  }

  public ThreadSynchronizer(boolean daemon) {
    super();
    init(daemon);
  }
  
  protected void init(boolean daemon){
    thread = new Thread(this, "Synchronizer");
    thread.setDaemon(daemon);
    thread.start();
  }
  
  protected abstract ObjectEventTranslator initEventTranslator()throws InterruptedException;
    
  public void run() {
    try{
      // Each translator becomes a peer of this synchronizer, so events it fires fan out to the
      // others.
      while(true)
        initEventTranslator().addObjectEventListener(this);
    } catch(InterruptedException e){
      // Shut down
      listeners.clear();
    }
  }
  
  public void finalize(){
    // Finalization interrupts the loop thread.
    thread.interrupt();
  }
  
  public Thread getThread(){
    return thread;
  }
}
