package mipt.data;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

/**
 * Default implementation of DataFactory using reflection:
 * data classes are looked up in the data package by type name.
 */
public class DefaultDataFactory extends AbstractDataFactory {
	
    protected String dataPackage;
    protected HashMap constructors;
    
    /**
     * Each factory has its own arrays; initData puts the fields into a copy of constructorArgs.
     */
    protected Object [] constructorArgs = new Object [1];
    protected Class [] constructorArgTypes = {Object [].class};
    protected int objectArrayArgIndex = 0;

    public DefaultDataFactory(String dataPackage) {
        this(dataPackage, 20);
    }

    public DefaultDataFactory(String dataPackage, int approximateTypeNumber) {
        // A trailing dot is added when missing, so both "a.b" and "a.b." resolve classes as
        // "a.b.Type".
        if(dataPackage.endsWith("."))
            this.dataPackage = dataPackage;
        else
            this.dataPackage = dataPackage + ".";
        // Capacity is sized at 4/3 of the expected count so that the default 0.75 load factor
        // doesn't trigger a rehash; for example, 20 types gives 26.
        constructors = new HashMap(approximateTypeNumber * 4 / 3);
    }
    /** Creates data of the given type, caching the constructor per type. */
    public Data createData(String dataType, Object[] fields) {
        Constructor constr = (Constructor)constructors.get(dataType);
        if(constr == null) {
            constr = initConstructor(dataType);
            // Failed lookups are not cached, so an unknown type repeats the reflection lookup on
            // every call.
            if(constr == null)
                return null;
            constructors.put(dataType, constr);
        }
        return initData(constr, fields);
    }

    public List getFieldNamesList(String dataType) {
        throw new UnsupportedOperationException("DefaultDataFactory (reflecting) does not know about data field names");
    }
    /** Looks for the data class and its constructor taking an Object[]; null if either is missing. */
    protected Constructor initConstructor(String dataType) {
        try {
            return getClassFor(dataType).getConstructor(constructorArgTypes);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e1) {
            return null;
        }
    }
    /** Called by initConstructor, adds this.dataPackage to the dataType */
    protected Class getClassFor(String dataType) throws ClassNotFoundException {
        return Class.forName(dataPackage + dataType);
    }
    /** Called by createData, uses the constructor cached by createData.
     * This implementation may be overridden if you prefer substituting the fields array with your own.
     */
    protected Data initData(Constructor constr, Object[] fields) {
        Object [] args = constructorArgs.clone();
        args [objectArrayArgIndex] = fields;
        try {
            // Passing the array whole makes the fields array the single constructor argument
            // rather than spreading it as varargs.
            return (Data)constr.newInstance(args);
        } catch (Exception e) {
            // Any construction failure, including exceptions thrown by the constructor, yields
            // null.
            return null;
        }
    }
}
