package mipt.reflect;

/**
 * Implemented by both MethodCall and MethodCaller, so either can serve as a chain's fallback call.
 */
public interface Call{

  Object call()throws Throwable;
  
  /**
   * Sets the parameters for method calls 
   * Object[] argumentValues may contain calls and field accessors
   * which will be called at the moment of call
   */
  void setArgumentValues(Object[] argumentValues);
}
