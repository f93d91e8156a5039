package mipt.reflect;

/**
 * Looks up methods with several classes swapped through two parallel static arrays: the class at
 * one index of classesToCast becomes the class at the same index of resultClasses. Like a single
 * cast, the setting is shared by all instances and must be made before construction.
 */
public class CastsMethodCall extends MethodCall{
  protected static Class[] classesToCast;
  protected static Class[] resultClasses; 

  public CastsMethodCall(Object target, String methodName) throws NoSuchMethodException {
    super(target, methodName);
  }

  public CastsMethodCall(Object target, String methodName, Object[] args)
    throws NoSuchMethodException {
    super(target, methodName, args);
  }

  public CastsMethodCall(Object target, String methodName, Object arg)
    throws NoSuchMethodException {
    super(target, methodName, arg);
  }

  protected Class convert(Class cls, boolean isTarget){
    // The first match wins; for {A, B} mapped to {X, Y}, type B becomes Y and any other type is
    // left as is.
    for(int index = 0; index < classesToCast.length; index++)
      if(cls.equals(classesToCast[index])) return resultClasses[index];
    return cls;
  }
  
  public static void setCastClasses(Class[] classesToCast, Class[] resultClasses){
    CastsMethodCall.classesToCast = classesToCast;
    CastsMethodCall.resultClasses = resultClasses;
  }
}
