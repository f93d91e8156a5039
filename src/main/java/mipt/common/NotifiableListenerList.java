package mipt.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * Listener list that notifies its listeners by the name of their method
 * (the method is looked up in the listener type, so any listener class may be used)
 */
public class NotifiableListenerList extends EventListenerList
{
    /** removes all listeners of the given type */
    public void remove(Class t)
    {
        // getListeners() returns its own array, so removing from the list while looping over that
        // array skips nothing.
        EventListener[] listeners = getListeners(t);
        for (int i = 0; i < listeners.length; i++)
        {
            remove(t, listeners[i]);
        }
    }

    /** calls methodName(paramType) with the event for each listener of the given type */
    public void notifyListeners(Class t, String methodName, Object event, Class paramType)
    {
        Method method;
        try
        {
            // The method is taken from the listener type t, so every listener registered under t
            // has it; a missing method becomes an unchecked IllegalArgumentException.
            method = t.getMethod(methodName, new Class[]{paramType});
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalArgumentException(e.toString());
        }
        EventListener[] listeners = getListeners(t);
        for (int i = 0; i < listeners.length; i++)
        {
            invoke(method, listeners[i], event);
        }
    }

    /** calls one-argument method methodName accepting the event for each listener */
    public void notifyAllListeners(String methodName, Object event)
    {
        // The list alternates type and listener: [type0, listener0, type1, listener1, ...], hence
        // the step of 2.
        Object[] list = getListenerList();
        for (int i = 0; i < list.length; i += 2)
        {
            Method[] methods = ((Class) list[i]).getMethods();
            for (int j = 0; j < methods.length; j++)
            {
                Class[] params = methods[j].getParameterTypes();
                // Only a public method with this name and one parameter that accepts the event
                // matches; break makes each listener get at most one call.
                if (methods[j].getName().equals(methodName) && params.length == 1
                    && params[0].isInstance(event))
                {
                    invoke(methods[j], list[i + 1], event);
                    break;
                }
            }
        }
    }

    /**
     * The listener's own exception is rethrown unchanged when it is a RuntimeException or an
     * Error, so callers see it rather than the reflection wrapper; checked ones are wrapped.
     */
    protected void invoke(Method method, Object listener, Object event)
    {
        try
        {
            method.invoke(listener, new Object[]{event});
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error)
            {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }
}
