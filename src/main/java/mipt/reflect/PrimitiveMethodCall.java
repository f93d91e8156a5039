/*
 * Looks up methods with wrapper arguments as primitive types, so an Integer 3 argument matches
 * m(int) rather than m(Integer). The target's class is never converted. Static helpers apply the
 * same mapping for constructor lookup.
 */
package mipt.reflect;

/**
 * Used to make a calls for arguments like Integer(int value) etc
 * 
 */
public class PrimitiveMethodCall extends MethodCall
{
  public PrimitiveMethodCall(Object target, String methodName, Object[] args) throws NoSuchMethodException
  {
    super(target, methodName, args);
  }

  public PrimitiveMethodCall(Object target, String methodName, double argument) throws NoSuchMethodException
  {
    super(target, methodName, new Double(argument));
  }

  public PrimitiveMethodCall(Object target, String methodName, int argument) throws NoSuchMethodException
  {
    super(target, methodName, new Integer(argument));
  }

  public PrimitiveMethodCall(Object target, String methodName, boolean argument) throws NoSuchMethodException
  {
    super(target, methodName, new Boolean(argument));
  }

  protected Class classOf(Object value, boolean isTarget)
  {
    // The target is excluded, so calls on a wrapper object still use its own class.
    if(!isTarget && isPrimitiveWrapper(value))
      return getPrimitiveType(value);
    return super.classOf(value, isTarget);
  }

  public static Class getClassOf(Object value)
  {
    if(isPrimitiveWrapper(value))
      return getPrimitiveType(value);
    return MethodCall.getClassOf(value);
  }
  
  public static Class[] getClassesOf(Object values[])
  {
    Class classes[] = new Class[values.length];
    for(int count = 0; count < values.length; count++)
      classes[count] = getClassOf(values[count]);
    return classes;
  }

  public static boolean isPrimitiveWrapper(Object value)
  {
    // Only java.lang numbers, Boolean and Character count as wrappers.
    if(value == null) return false; 
    // if value == null, the class is taken from MethodCall.nullClass (String.class by default)
    // Numbers outside java.lang (BigDecimal, AtomicInteger ...) have no primitive type
    if(((value instanceof Number) && value.getClass().getName().startsWith("java.lang."))
        || (value instanceof Boolean) || (value instanceof Character))
      return true;
    return false;
  }
  public static Class getPrimitiveType(Object wrapper)
  {
    try{
      // Reads the wrapper's static TYPE field; for Integer that is int.class.
      return (Class) wrapper.getClass().getField("TYPE").get(null);
    } catch(RuntimeException e){
      throw e;
    } catch(Exception e){
      // Checked reflection failures are rethrown unchecked with their message only.
      throw new RuntimeException(e.getMessage());
    }
  }
}
