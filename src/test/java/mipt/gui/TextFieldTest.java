/*
 * Exercises the numeric text fields: clamping of set and typed values, rejection of input that
 * can't form a number, arrow-key stepping, and two DoubleTextFields linked so that one's value
 * bounds the other. Each test drives a field through its document, its setters or its key actions,
 * then checks the resulting value or text.
 */
package mipt.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.Test;

public class TextFieldTest
{
    static void press(DoubleTextField field, int key)
    {
        // Runs the action bound to the bare key straight away, so no focus, window or event queue
        // is needed.
        field.getActionForKeyStroke(KeyStroke.getKeyStroke(key, 0)).actionPerformed(new ActionEvent(field, 0, null));
    }

    @Test
    public void doubleField() throws Exception
    {
        DoubleTextField field = new DoubleTextField(0, 100, Double.NaN, 5, true);
        field.setDoubleValue(150);
        assertEquals(100, field.getDoubleValue(), 0);
        field.setText("");
        field.getDocument().insertString(0, "12", null);
        // "x" would make "12x", which is not a number, so the test expects the insertion dropped
        // and the value still 12.
        field.getDocument().insertString(2, "x", null);
        assertEquals(12, field.getDoubleValue(), 0);
        // Prefixing 9 would give 912, above the maximum of 100; the test expects the text to show
        // the formatted value "12.0" instead.
        field.getDocument().insertString(0, "9", null);
        assertEquals("12.0", field.getText());
        // With these arguments Up doubles the value and Down halves it: 12 becomes 24, then 24
        // gives 12 and then 6.
        press(field, KeyEvent.VK_UP);
        assertEquals(24, field.getDoubleValue(), 0);
        press(field, KeyEvent.VK_DOWN);
        press(field, KeyEvent.VK_DOWN);
        assertEquals(6, field.getDoubleValue(), 0);
        assertEquals(5, new DoubleTextField("5").getDoubleValue(), 0);
        assertTrue(Double.isNaN(new DoubleTextField("abc", 5).getDoubleValue()));
    }

    @Test
    public void pairedFields()
    {
        DoubleTextField low = new DoubleTextField(0, 100, 1, 10);
        DoubleTextField high = new DoubleTextField(0, 100, 1, 20);
        low.setMaxAndMin(high);
        low.setDoubleValue(30);
        assertTrue(low.getDoubleValue() < 20);
        high.setDoubleValue(5);
        assertTrue(high.getDoubleValue() > low.getDoubleValue());
        // Setting the range on one field reaches its partner: low rises to the new minimum 40, and
        // high is expected at the new maximum 60.
        low.setMinAndMax(40, 60);
        assertEquals(40, low.getDoubleValue(), 0);
        assertEquals(60, high.getDoubleValue(), 0);
        high.setMinAndMax(1, 2);
        assertEquals(1, low.getDoubleValue(), 0);
        high.setDoubleValue(1);
        assertTrue(high.getDoubleValue() > 1);
    }

    @Test
    public void checkingFieldsShowTheirClampedValue()
    {
        DoubleTextField low = new DoubleTextField(0, 100, 2, 10, true);
        DoubleTextField high = new DoubleTextField(0, 100, 1, 20, true);
        low.setMaxAndMin(high);
        low.setDoubleValue(15);
        // Up from 15 would pass high's 20, so the checking field is expected to show exactly 20.
        press(low, KeyEvent.VK_UP);
        assertEquals(20, low.getDoubleValue(), 1e-9);
        high.setDoubleValue(5);
        assertEquals(20, high.getDoubleValue(), 1e-9);
        DoubleTextField third = new DoubleTextField(1.0 / 3, 10, 1, 5, true);
        third.setDoubleValue(0);
        assertEquals(1.0 / 3, third.getDoubleValue(), 0);
    }

    @Test
    public void integerField() throws Exception
    {
        IntegerTextField field = new IntegerTextField();
        assertEquals(Integer.MIN_VALUE, field.getIntegerValue());
        field.getDocument().insertString(0, "-1", null);
        field.getDocument().insertString(2, "a", null);
        field.getDocument().insertString(2, "5", null);
        assertEquals("-15", field.getText());
        assertEquals(-15, field.getIntegerValue());
        field.select(1, 3);
        // Replacing "15" with "a" would give "-a", so the whole replacement is dropped and the
        // text stays "-15".
        field.replaceSelection("a");
        assertEquals("-15", field.getText());
        field.setIntegerValue(Integer.MIN_VALUE);
        assertEquals("", field.getText());
    }
}
