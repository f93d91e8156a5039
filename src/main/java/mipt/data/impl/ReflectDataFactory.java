package mipt.data.impl;

import java.lang.reflect.Constructor;

import mipt.data.Data;
import mipt.data.DefaultDataFactory;

/**
The factory creates ReflectData objects wrapping newly constructed instances of the data classes.
*/
public class ReflectDataFactory extends DefaultDataFactory
{
    /**
     * Sets the inherited constructor settings of this factory to the no-argument constructor.
     */
    {
        constructorArgTypes = new Class[0];
        constructorArgs = new Object[0];
    }

    public ReflectDataFactory(String dataPackage) {super(dataPackage);}
    public ReflectDataFactory(String dataPackage, int approximateTypeNumber)
    {
        super(dataPackage, approximateTypeNumber);
    }

    protected Data initData(Constructor constr, Object[] fields)
    {
        try
        {
            // Any construction failure, checked or not, is swallowed and reported as a null
            // result.
            return new ReflectData(constr.newInstance(constructorArgs), fields);
        } catch (Exception e) {return null;}
    }
}
