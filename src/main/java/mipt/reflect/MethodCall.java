package mipt.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Used to call methods on Objects and Classes
 * Arguments may be values or different FieldAccessors
 * 
 * Target and arguments may be MethodCall or FieldAccessor objects
 * 
 * 
 */
public class MethodCall implements Call{

  /**
   * Class on which method is called can be Object instance or null
   * target may be FieldAccessor or MethodCall as well. 
   * If target is set as null when class is used directly and call should be made as static
   */
  protected Object target;

  /**
   * Algorithm of determining is method static is following: target != null <=> method is not static
   */
  protected Method method;

  /**
   * Values of arguments which will be used at call may be the objects of any other class
   * If argument is a MethodCall or FieldAccessor, it will be called before method is called
   * arguments MUST be instance property cause it may be changed by setArgumentValues()
   */
  protected Object[] arguments;
  
  /**
   * Null arguments are matched as this type, String by default. It is static, so changing it
   * affects every later lookup.
   */
  protected static Class nullClass = String.class;
  
  public MethodCall(Object target, String methodName, Object[] args) throws NoSuchMethodException{
    super();
    init(target, methodName, args);
  }
  /**
   * Constructors that take the name first throw unchecked RuntimeException instead of
   * NoSuchMethodException; only the parameter order tells the two sets apart.
   */
  public MethodCall(String methodName, Object target, Object[] args) throws RuntimeException
  {
    super();
    try{
      init(target, methodName, args);
    } catch(NoSuchMethodException exc){
      throw new RuntimeException(exc.getMessage());
    }
  }
  public MethodCall(Object target, String methodName, Object arg) throws NoSuchMethodException
  {
    // Passing an Object[] as arg selects the array constructor, not a one-element argument list.
    this(target, methodName, new Object[]{arg});
  }
  public MethodCall(String methodName, Object target, Object arg) throws RuntimeException
  {
    super();
    try{
      init(target, methodName, new Object[]{arg});
    } catch(NoSuchMethodException exc){
      throw new RuntimeException(exc.getMessage());
    }
  }
  public MethodCall(Object target, String methodName) throws NoSuchMethodException{
    this(target, methodName, new Object[]{});
  }
  public MethodCall(String methodName, Object target) throws RuntimeException
  {
    super();
    try{
      init(target, methodName, new Object[]{});
    } catch(NoSuchMethodException exc){
      throw new RuntimeException(exc.getMessage());
    }
  }

  public void setArgumentValues(Object[] argumentValues) {
    // The method is not looked up again, so new values must fit the parameter types found at
    // construction.
    this.arguments = argumentValues;
  }
  
  public void setArgumentValue(int argumentIndex, Object argumentValue){
    // The index must be within the argument array given at construction.
    arguments[argumentIndex] = argumentValue;
  }

  public final Object[] getArguments(){
    return arguments;
  }
  
  public final Object getTarget(){
    return target;
  }

  public final Method getMethod(){
    return method;
  }
  
  public static Object call(Object target, String methodName, Object[] arguments)
    throws Throwable {
    return new MethodCall(target, methodName, arguments).call();
  }

  public Object call() throws Throwable{
    try{
      // The target and arguments are evaluated again on every call. For a static method the target
      // is null.
      return method.invoke(getValueOf(target), getValuesOf(arguments));
    } catch(InvocationTargetException e){
      // Unwrapped so callers see the method's own exception.
      throw e.getTargetException();
    }
  }
  
  /**
   * can throw RuntimeException
   */
  public Object callRuntime() throws RuntimeException{
    try{
      return call();
    } catch(RuntimeException exc){
      throw exc;
    } catch(Throwable exc){
      throw new RuntimeException("Error in call to '" + method.getName() + "' of " + target + ": " + exc.getMessage());
    }
  }

  /**
   * @return null if there are problems with getting value
   */
  public Object callSilent() {
    try {
      return call();
    } catch (Throwable e) {
      // null both on failure and when the method returns null.
      return null;
    }
  }

  /**
   * returns MethodCall.getValueOf(args[index])
   */
  public static Object[] getValuesOf(Object values[]) throws Throwable
  {
    Object args[] = new Object[values.length];
    for(int count = 0; count < values.length; count++)
      args[count] = getValueOf(values[count]);
    return args;
  }
  
  public static Object getValueOf(Object value) throws Throwable
  {
    if(value instanceof MethodCall) 
      return ((MethodCall) value).call(); 

    if(value instanceof FieldAccessor) 
      return ((FieldAccessor) value).getValue(); 
  
    return value;
  }
  
  public static Class[] getClassesOf(Object values[])
  {
    Class classes[] = new Class[values.length];
    for(int count = 0; count < values.length; count++)
      classes[count] = getClassOf(values[count]);
    return classes;
  }

  public static Class getClassOf(Object value)
  {
    if(value == null) return nullClass;
    if(value instanceof Class) return (Class) value;
    if(value instanceof MethodCall) return ((MethodCall) value).getMethod().getReturnType();
    if(value instanceof FieldAccessor) return ((FieldAccessor) value).getField().getType();
    return value.getClass();
  }

  protected Class classOf(Object argOrTarget, boolean isTarget)
  {
    if(argOrTarget == null) return nullClass;
    // For arguments, a Class value gives the parameter type directly.
    if((!isTarget) && (argOrTarget instanceof Class)) return (Class) argOrTarget;
    // Only the types of nested calls and accessors go through convert.
    if(argOrTarget instanceof MethodCall) return convert(((MethodCall) argOrTarget).getMethod().getReturnType(), isTarget);
    if(argOrTarget instanceof FieldAccessor) return convert(((FieldAccessor) argOrTarget).getField().getType(), isTarget);
    // The exact runtime class is used, and getMethod matches parameter types exactly, so a
    // subclass value does not match a superclass parameter.
    return argOrTarget.getClass(); 
  }
    
  protected Class convert(Class clas, boolean isTarget){
    return clas;
  }
    
  protected void init(Object target, String methodName, Object[] args)
    throws NoSuchMethodException {

    //if we make call with 'null' parameter then getClass() method fails
    if(args == null) args = new Object[]{};
    Class[] argsClasses = new Class[args.length];
    for(int index = 0; index < args.length; index++)
      argsClasses[index] = classOf(args[index], false);
    
    if(target instanceof Class){
      // A Class target means a static method, kept with a null target. getMethod finds only public
      // methods, inherited ones included.
      method = ((Class) target).getMethod(methodName, argsClasses);
      this.target = null;
    }else{
      // A nested call or accessor target is resolved by its declared type, not by its runtime
      // value.
      method = classOf(target, true).getMethod(methodName, argsClasses);
      this.target = target;
    }
    arguments = args;
  }
  
  public static void setNullClass(Class nullClass){
    MethodCall.nullClass = nullClass;
  }
  
  public String toString(){
    StringBuffer buf = new StringBuffer();

    buf.append("<" + target + "." + method.getName() + "(");
    
    for(int index = 0; index < arguments.length; index++){
      if(index != 0) buf.append(", ");
      buf.append(arguments[index]);
    }
    
    buf.append(")> ");

    return buf.toString();
  }
}
