/*
 * Looks up methods with one class swapped for another. convert is consulted for the declared types
 * of MethodCall and FieldAccessor arguments and targets. The pair is static, so setCastClass
 * affects every instance and must be called before construction, when the lookup happens.
 */
package mipt.reflect;

public class CastMethodCall extends MethodCall{
  protected static Class classToCast;
  protected static Class resultClass; 

  public CastMethodCall(Object target, String methodName) throws NoSuchMethodException {
    super(target, methodName);
  }

  public CastMethodCall(Object target, String methodName, Object[] args)
    throws NoSuchMethodException {
    super(target, methodName, args);
  }

  public CastMethodCall(Object target, String methodName, Object arg)
    throws NoSuchMethodException {
    super(target, methodName, arg);
  }

  protected Class convert(Class cls, boolean isTarget){
    // Before setCastClass is called, classToCast is null, equals returns false and no class is
    // swapped.
    if(cls.equals(classToCast)) return resultClass;
    return cls;
  }
  
  public static void setCastClass(Class classToCast, Class resultClass){
    CastMethodCall.classToCast = classToCast;
    CastMethodCall.resultClass = resultClass;
  }
}
