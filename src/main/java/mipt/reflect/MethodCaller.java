/*
 * Builds a call on a target created from a class name, routed through PrimitiveMethodCall so
 * wrapper arguments match primitive parameters. When nextCall is set, any failure of the first
 * call runs nextCall instead, so callers can chain fallbacks.
 */
package mipt.reflect;

public class MethodCaller implements Call{
  protected Call call;
  
  protected Call nextCall;
  
  public static final Object[] EMPTY = new Object[]{};

  public MethodCaller(Call call, Call nextCall){
    super();
    this.call = call;
    this.nextCall = nextCall;
  }
  
  /**
   * This constructor leaves nextCall null, so failures propagate.
   */
  public MethodCaller(String targetType, Object[] constructorArgs, String methodName, Object[] args) throws Throwable {
    super();
    call = initCall(initTarget(targetType, constructorArgs), methodName, args);
  }
  
  public MethodCaller(String targetType, Object[] constructorArgs, String methodName, Object[] args, Call nextCall)
    throws Throwable {
    this(targetType, constructorArgs, methodName, args);
    this.nextCall = nextCall;
  }
  
  public static MethodCaller getInstance(String targetType, Object[] constructorArgs, String methodName, Object[] args, Call nextCall) {
    try {
      return new MethodCaller(targetType, constructorArgs, methodName, args, nextCall);
    } catch (Throwable exc) {
      // Any failure during construction yields null instead of an exception.
      return null;
    }
  }

  public static Object call(String targetType, Object[] constructorArgs, String methodName, Object[] args)
    throws Throwable {
    return new MethodCaller(targetType, constructorArgs, methodName, args).call();
  }

  public final MethodCall getMethodCall() {
    // Throws ClassCastException if the held call is not a MethodCall.
    return (MethodCall) call;
  }

  public final Call getCall() {
    return call;
  }

  public void setCall(Call call) {
    this.call = call;
  }

  public final Call getNextCall() {
    return nextCall;
  }

  public void setNextCall(Call nextCall) {
    this.nextCall = nextCall;
  }

  protected Object initTarget(String targetType, Object[] constructorArgs)
    throws Throwable {
    return newObject(targetType, constructorArgs);
  }

  public static Object newObject(String targetType) throws Throwable {
    return Class.forName(targetType).newInstance();
  }

  public static Object newObject(String targetType, Object[] constructorArgs)
    throws Throwable {
    Class targetClass = Class.forName(targetType);
    // Returning the Class makes the MethodCall treat the target as static, since its init handles
    // a Class target that way.
    if (constructorArgs == null)
      return targetClass;
    if (constructorArgs.length == 0)
      return targetClass.newInstance();
    else
      return targetClass.getConstructor(
        PrimitiveMethodCall.getClassesOf(constructorArgs)).newInstance(
        MethodCall.getValuesOf(constructorArgs));
  }

  protected Call initCall(Object target, String methodName, Object[] args)
    throws NoSuchMethodException {
    return new PrimitiveMethodCall(target, methodName, args);
  }
  
  /**
   * Makes method call; calls nextCall instead if an error occurs
   */
  public Object call() throws Throwable{
    if(nextCall == null){
      return call.call();
    }else{
      try{
        return call.call();
      }catch(Throwable exc){
        // Any Throwable, Errors included, triggers the fallback; exceptions from nextCall itself
        // propagate.
        return nextCall.call();
      }
    }
  }

  public void setArgumentValues(Object[] argumentValues) {
    // Only the primary call receives the arguments; nextCall keeps its own.
    call.setArgumentValues(argumentValues);
  }
}
