/*
 * Checks that the short Criterion, Criteria, Order and Orders forms equal their default
 * implementations and print as the expected query text. Criteria join their members with AND or
 * OR, and the asserted strings follow that join through adding and removing.
 */
package mipt.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchTest
{
    @Test
    public void criteria()
    {
        // The true flag shows up as "not" in the printed criteria below.
        Criterion byName = new Criterion("size", 5, true, Compares.GREATER);
        Criterion byIndex = new Criterion(2, "x");
        assertEquals(new DefaultCriterion("size", Integer.valueOf(5), true, Compares.GREATER), byName);
        assertEquals(byName, new DefaultCriterion("size", Integer.valueOf(5), true, Compares.GREATER));
        assertEquals(byName.hashCode(), new DefaultCriterion("size", Integer.valueOf(5), true, Compares.GREATER).hashCode());
        assertEquals(byIndex, new DefaultIndexedCriterion(2, "x"));
        // An extra true argument is enough to make an indexed criterion unequal.
        assertFalse(byIndex.equals(new DefaultIndexedCriterion(2, "x", true)));
        assertEquals(byName, byName.copy());

        Criteria criteria = new Criteria(byName, byIndex);
        // Passing false joins this criterion with OR instead of AND.
        criteria.add(new Criterion("name", "a%", false, Compares.LIKE), false);
        assertEquals("size not > 5 AND field(2) = x OR name like a%", criteria.toString());
        // Removing the middle criterion keeps the OR that joined the last one.
        criteria.remove(byIndex);
        assertEquals("size not > 5 OR name like a%", criteria.toString());
        // A Criteria holding a single criterion compares equal to that criterion.
        assertEquals(new Criteria(byName), byName);
    }

    @Test
    public void orders()
    {
        // Commas separate the keys, and a leading "!" makes a key descending.
        Orders orders = Orders.create("a, !b");
        assertEquals(new Orders(new Order("a"), new Order("b", false)), orders);
        assertTrue(orders.getOrder(1).equals(new DefaultOrder("b", false)));
        assertEquals("by a then by descending b", orders.toString());
        assertEquals(new Orders(new Order("a")), Orders.create("a"));
        assertEquals(new Order(3, false), new DefaultIndexedOrder(3, false));
        // An Order given only an index is not the descending one.
        assertFalse(new Order(3).equals(new DefaultIndexedOrder(3, false)));
        orders.remove(new Order("a"));
        // After "a" is removed, "b" moves up to position 0.
        assertEquals(new DefaultOrder("b", false), orders.getOrder(0));
    }
}
