/*
 * Reads and writes a field by reflection. The target may be a FieldAccessor or MethodCall, which
 * is evaluated again on each access. A Class target selects a static field. The Runtime variants
 * wrap checked failures in RuntimeException, and the Silent variants report failure as null or
 * false.
 */
package mipt.reflect;

import java.lang.reflect.Field;

public class FieldAccessor{
  protected Object target;

  protected Field field;

  public FieldAccessor(Object target, String fieldName) throws NoSuchFieldException{
    super();
    init(target, fieldName);
  }

  /**
   * The target is built by MethodCaller.newObject: null arguments yield the Class itself, so the
   * field is static; an empty array uses the no-arg constructor.
   */
  public FieldAccessor(String targetType, Object[] constructorArg, String fieldName) throws Throwable{
    super();
    init(initTarget(targetType, constructorArg), fieldName);
  }
  
  protected Object initTarget(String targetType, Object[] constructorArgs)
    throws Throwable {
    return MethodCaller.newObject(targetType, constructorArgs);
  }

  public static Object newObject(String className, Object[] constructorArgs)
  throws Throwable{
    return MethodCaller.newObject(className, constructorArgs);
  }
  
  public final Object getTarget() {
    return target;
  }

  public final Field getField() {
    return field;
  }

  public static Object getValue(String targetType, Object[] constructorArgs, String fieldName)
    throws Throwable {
    return new FieldAccessor(targetType, constructorArgs, fieldName).getValue();
  }
  
  public Object getValue() throws Throwable {
    // The target is resolved on every read; for a static field it is null.
    return field.get(getValueOf(target));
  }
  
  /**
   * can throw RuntimeException
   */
  public Object getValueRuntime() throws RuntimeException {
    try{
      return getValue();
    } catch(RuntimeException exc){
      throw exc;
    } catch(Throwable exc){
      // Only the message of the checked failure is kept in the new exception.
      throw new RuntimeException("Can't get '" + field.getName() + "' from " + target + ": " + exc.getMessage());
    }
  }
  
  /**
   * @return null if there are problems with getting value
   */
  public Object getValueSilent() {
    try {
      return getValue();
    } catch (Throwable e) {
      return null;
    }
  }

  public void setValue(Object value) throws Throwable {
    // The value is resolved too, so a nested accessor or call stores its current result.
    field.set(getValueOf(target), getValueOf(value));
  }
  
  /**
   * can throw RuntimeException
   */
  public void setValueRuntime(Object value) throws RuntimeException {
    try{
      setValue(value);
    } catch(RuntimeException exc){
      throw exc;
    } catch(Throwable exc){
      throw new RuntimeException("Can't set '" + field.getName() + "' to " + target + ": " + exc.getMessage());
    }
  }
  
  /**
   * @return true if there were no problems with setting value
   */
  public boolean setValueSilent(Object value) {
    try {
      setValue(value);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  public static Object getValueOf(Object value) throws Throwable {
    if(value instanceof FieldAccessor) return ((FieldAccessor) value).getValue();
    if(value instanceof MethodCall) return ((MethodCall) value).call();
    return value;
  }

  protected Class classOf(Object target){
    return getClassOf(target);
  }
  
  /**
   * @param target where to get field value
   */
  public static Class getClassOf(Object target){
    // Field lookup uses the declared field or return type of a nested accessor or call, not the
    // class of its runtime value.
    if(target instanceof FieldAccessor) return ((FieldAccessor) target).getField().getType();
    if(target instanceof MethodCall) return ((MethodCall) target).getMethod().getReturnType();
    return target.getClass();
  }
  
  /**
   * This field may be private
   */
  public static Field getField(Class target, String fieldName) throws NoSuchFieldException {
    try{
      // getField finds public fields, inherited ones included. The fallback searches only fields
      // declared by that class itself and makes the found one accessible.
      return target.getField(fieldName);
    }catch(Exception e){
      Field field = target.getDeclaredField(fieldName);
      field.setAccessible(true);
      return field;
    }
  }

  protected void init(Object target, String fieldName) throws NoSuchFieldException{
    if(target instanceof Class){
      field = FieldAccessor.getField((Class) target, fieldName);
      // A null target makes field.get and field.set treat the field as static.
      this.target = null;
    } else {
      field = FieldAccessor.getField(classOf(target), fieldName);
      this.target = target;
    }
  }

}
