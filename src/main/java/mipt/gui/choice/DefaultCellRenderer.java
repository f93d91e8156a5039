/*
 * Turns values into label text: Named values give their name, Double values a number cut to seven
 * characters, Date values day.month.year hour:minute, null gives empty text, and anything else its
 * toString. showValue writes this text into any JLabel and, when icons are enabled and the value
 * is Viewable, also sets the value's icon and font style. double2string and toString shorten
 * numbers by cutting off characters, never by rounding.
 */
package mipt.gui.choice;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mipt.common.Named;
import mipt.gui.Viewable;

/**
 * Usable for representing any value as a text, or more specifically, a label.
 */
public class DefaultCellRenderer extends JLabel
{
	private static final long serialVersionUID = -1523521070894545992L;
	protected boolean showIcon = false;

	public DefaultCellRenderer()
	{
		this(SwingConstants.LEFT);
	}

	public DefaultCellRenderer(int horizontalAlignment)
	{
		// An opaque label paints its own background.
		setOpaque(true);
		setHorizontalAlignment(horizontalAlignment);
	}

	public static final String convertName(Object value)
	{
		if(value == null)
			return "";

		if(value instanceof Named)
			return ((Named)value).getName();
		if(value instanceof Double)
			return toString(((Double)value).doubleValue());
		if(value instanceof Date)
			return date2string((Date)value);
		return value.toString();
	}

	/**
	 * Pads day, month, hour and minute to two digits and drops seconds; a null date gives null.
	 */
	public static String date2string(Date date)
	{
		if(date == null)
			return null;
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		final StringBuffer result = new StringBuffer(20);
		String part = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		if(part.length() == 1)
			part = '0' + part;
		result.append(part);
		result.append('.');

		part = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		if(part.length() == 1)
			part = '0' + part;
		result.append(part);
		result.append('.');
		result.append(calendar.get(Calendar.YEAR));	// no need to format with constant length
		result.append(' ');

		part = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
		if(part.length() == 1)
			part = '0' + part;
		result.append(part);
		result.append(':');

		part = Integer.toString(calendar.get(Calendar.MINUTE));
		if(part.length() == 1)
			part = '0' + part;
		result.append(part);
		return result.toString();
	}

	public static String double2string(double value)
	{
		return double2string(value, 2);
	}

	/**
	 * Cuts off everything after decimalDigits digits past the dot, so 3.14159 with 2 gives "3.14";
	 * NaN gives empty text.
	 */
	public static String double2string(double value, int decimalDigits)
	{
		if(Double.isNaN(value))
			return "";
		String text = Double.toString(value);
		int dot = text.indexOf('.');
		int exponentIndex = text.lastIndexOf("E");
		String decimal = null;
		if(dot < 0)
			decimal = ".";
		if(exponentIndex < 0)
		{
			if(dot >= 0)
				decimal = text.substring(dot);
			if(decimal.length() > decimalDigits + 1)
			{
				if(dot >= 0)
					text = text.substring(0, dot) + decimal.substring(0, decimalDigits + 1);
				else
					text = decimal.substring(0, decimalDigits + 1);
			}
			return text;
		}
		if(dot >= 0)
			decimal = text.substring(dot, exponentIndex);
		// As in plain form, decimalDigits digits are kept after the dot: 1.23456E-5 gives "1.23E-5".
		if(decimal.length() > decimalDigits + 1)
		{
			if(dot >= 0)
				text = text.substring(0, dot) + decimal.substring(0, decimalDigits + 1) + text.substring(exponentIndex);
			else
				text = decimal.substring(0, decimalDigits + 1) + text.substring(exponentIndex);
		}
		return text;
	}

	/**
		 * <b>Warning:</b> it's not for inheriting.
		 */
	public final void setShowIcon(boolean showIconIfPossible)
	{
		this.showIcon = showIconIfPossible;
	}

	/**
	 * Uses this renderer's showIcon setting and returns itself as the component to paint.
	 */
	protected Component showValue(Object value, int whatIcon)
	{
		showValue(this, showIcon, value, whatIcon);
		return this;
	}

	public static final void showValue(JLabel label, boolean showIconIfPossible, Object value, int whatIcon)
	{
		label.setText(convertName(value));
		if(showIconIfPossible && value instanceof Viewable)
		{
			Viewable v = (Viewable)value;
			label.setIcon(v.getIcon(whatIcon));
			int style = v.getFontStyle();
			// A negative style keeps the label's current font.
			if(style >= 0)
				label.setFont(label.getFont().deriveFont(style));
		}
		else
			label.setIcon(null);
	}

	public static String toString(double value)
	{
		return toString(value, 7);
	}

	/**
	 * Cuts Double.toString output to length characters, so 3.14159265 gives "3.14159". In exponent
	 * form the exponent is kept whole and the mantissa is cut to fit: 1.234567E-5 gives "1.23"
	 * plus "E-5".
	 */
	public static String toString(double value, int length)
	{
		if(Double.isNaN(value))
			return "";
		// The minus sign is not counted in length.
		if(value < 0)
			length++;
		String text = Double.toString(value);
		int exponentIndex = text.lastIndexOf("E");
		if(exponentIndex < 0)
		{
			if(text.length() > length)
				text = text.substring(0, length);
			return text;
		}
		String exponent = text.substring(exponentIndex);
		int mantissaLength = length - exponent.length();
		if(exponentIndex < mantissaLength)
			return text.substring(0, exponentIndex) + exponent;
		return text.substring(0, mantissaLength) + exponent;
	}
}
