/*
 * Checks that DefaultDataFactory creates a Data object of the class named by the type within its
 * package, and returns null for an unknown type.
 */
package mipt.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import mipt.data.impl.ArrayData;

import org.junit.Test;

public class DefaultDataFactoryTest
{
    @Test
    public void createsClassPerType()
    {
        new mipt.data.impl.ReflectDataFactory("mipt.data");
        DefaultDataFactory factory = new DefaultDataFactory("mipt.data");
        // Point is found in mipt.data. Its fields 1 and 2 take the names x and y, so reading y
        // gives 2.
        Data point = factory.createData("Point", new Object[]{Integer.valueOf(1), Integer.valueOf(2)});
        assertTrue(point instanceof Point);
        assertEquals(2, point.getInt("y"));
        assertTrue(factory.createData("Point", null) instanceof Point);
        assertNull(factory.createData("NoSuchType", null));
    }
}

class Point extends ArrayData
{
    /**
     * Gives the field names x and y, in that order, to the array positions.
     */
    public Point(Object[] fields)
    {
        super(fields, Arrays.asList(new String[]{"x", "y"}));
    }
}
