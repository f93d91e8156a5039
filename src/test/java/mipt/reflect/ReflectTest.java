/*
 * Checks reflective calls and field access. MethodCall arguments may themselves be calls or
 * FieldAccessors that are evaluated when the outer call runs. The tests also cover MethodCaller's
 * construction by class name, its fallback calls and its null result for unknown classes. Further
 * tests cover PrimitiveMethodCall with boxed and primitive arguments, and CastMethodCall and
 * CastsMethodCall, whose static cast tables choose the class used to find a method.
 */
package mipt.reflect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReflectTest
{
    public static class Holder
    {
        /**
         * Declared as Object, so append and length can only be found through the cast classes set
         * below.
         */
        public Object value = new StringBuffer("a");

        /**
         * A private field, read and written below through FieldAccessor.
         */
        private int count = 5;

        public static String join(String a, String b)
        {
            return a + b;
        }
    }

    @Test
    public void deferredArgumentsAndFallback() throws Throwable
    {
        Holder holder = new Holder();
        MethodCall inner = new MethodCall(Holder.class, "join", new Object[]{"x", "y"});
        MethodCall outer = new MethodCall(Holder.class, "join", new Object[]{inner, "z"});
        // The inner call runs first: join("x", "y") gives "xy", then join("xy", "z") gives "xyz".
        assertEquals("xyz", outer.call());
        // The accessor subclass turns count 5 into the string "5", so join("1", "5") gives "15".
        outer.setArgumentValues(new Object[]{"1", new FieldAccessor(holder, "count")
            {
                public Object getValue() throws Throwable
                {
                    return super.getValue().toString();
                }
            }});
        assertEquals("15", outer.call());

        // Builds a StringBuffer("q") from the class name and calls length on it, giving 1.
        MethodCaller caller = new MethodCaller("java.lang.StringBuffer", new Object[]{"q"}, "length", new Object[0]);
        assertEquals(Integer.valueOf(1), caller.call());
        MethodCaller failing = new MethodCaller(new MethodCall(Integer.class, "parseInt", "no"),
            new MethodCall(Holder.class, "join", new Object[]{"fall", "back"}));
        // parseInt("no") throws, so the caller falls back to the second call.
        assertEquals("fallback", failing.call());
        assertEquals(null, MethodCaller.getInstance("no.Such", new Object[0], "x", null, null));
    }

    @Test
    public void primitiveCallOnBoxedTarget() throws Throwable
    {
        // Methods are called on the boxed value: 12 gives "12", and 2.5 is not NaN.
        assertEquals("12", new PrimitiveMethodCall(Integer.valueOf(12), "toString", new Object[0]).call());
        assertEquals(Boolean.FALSE, new PrimitiveMethodCall(Double.valueOf(2.5), "isNaN", new Object[0]).call());
        assertEquals(java.math.BigDecimal.valueOf(11), new PrimitiveMethodCall(java.math.BigDecimal.ONE, "add",
            new Object[]{java.math.BigDecimal.TEN}).call());
    }

    @Test
    public void primitiveAndCastCalls() throws Throwable
    {
        // abs(-7) gives an Integer 7, and valueOf(2.5) picks the double overload, giving "2.5".
        assertEquals(Integer.valueOf(7), new PrimitiveMethodCall(Math.class, "abs", -7).call());
        assertEquals("2.5", new PrimitiveMethodCall(String.class, "valueOf", 2.5).call());

        Holder holder = new Holder();
        FieldAccessor value = new FieldAccessor(holder, "value");
        // The cast table is static, so this setting also applies to any later CastMethodCall in
        // the JVM.
        CastMethodCall.setCastClass(Object.class, StringBuffer.class);
        new CastMethodCall(value, "append", "b").call();
        CastsMethodCall.setCastClasses(new Class[]{Object.class}, new Class[]{CharSequence.class});
        // Called through CharSequence after the append, "ab" has length 2.
        assertEquals(Integer.valueOf(2), new CastsMethodCall(value, "length").call());
        assertEquals("ab", holder.value.toString());
    }

    @Test
    public void fieldAccess() throws Throwable
    {
        Holder holder = new Holder();
        FieldAccessor count = new FieldAccessor(holder, "count");
        // The MethodCall is evaluated first, and the Integer 9 it returns is stored in the int
        // field.
        count.setValue(new MethodCall(Integer.class, "valueOf", "9"));
        assertEquals(Integer.valueOf(9), count.getValue());
        // setValueSilent returns false instead of throwing when a String cannot go into an int
        // field.
        assertEquals(false, count.setValueSilent("text"));
        // Reads a static field by class name, with no target object.
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), FieldAccessor.getValue("java.lang.Integer", null, "MAX_VALUE"));
    }
}
