package mipt.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;

/**
 * CheckingTextField which contains a real number.
 * Method getDoubleValue() is used to get the result as a double value.
 * getText method does not always return a correct number: it may return
 * an empty string or "-" - particular cases of incomplete but still correct number.
 * To get a true value of the caption, getDoubleValue() should be used.
 * The value is kept within the range given by minimum and maximum;
 * up and down keys change it by delta.
 */
public class DoubleTextField extends CheckingTextField {
	/**
	 * Formatter of the double value to the text shown in the field.
	 * The default one is DoubleFormatter.getDefaultFormat().
	 * It can be replaced by setDoubleFormat(DoubleFormat).
	 */
	protected DoubleFormat doubleFormat = DoubleFormatter.getDefaultFormat();
	

	/**
	 * Actual number value. It is set by setDoubleValue()
	 * (where it is also set to the caption), and by setText() and updateValue()
	 * (if the text is correct).
	 */
	protected double value = Double.NaN;

	/**
	 * Null bound means unbounded: getMin() and getMax() then report -Double.MAX_VALUE and
	 * Double.MAX_VALUE.
	 */
	protected DoubleWrapper minimum = null;
	protected DoubleWrapper maximum = null;
	
	/**
	 * If true, then step up/down - the default keyboard actions - are done "exponentially".
	 */
	protected boolean deltaIsFactor = true;
	
	/**
	 * True while setDoubleValue() shows its value.
	 */
	private boolean settingValue = false;
	
	/**
	 * Constructs the field with given caption.
	 */
	public DoubleTextField(String text) {
		super();
		// The text is set after the fields are initialized (JTextField's constructor would call
		// setText before).
		setText(text);
	}
	
	/**
	 * Constructs the field with given caption and columns
	 * @param text
	 * @param columns
	 */
	public DoubleTextField(String text, int columns) {
		super(null, columns);
		setText(text);
	}

	/**
	 * Constructs the field with given caption and given if the text should be parsed to double
	 * on each insert and removal.
	 * @param text
	 * @param checkEachInput
	 */
	public DoubleTextField(String text, boolean checkEachInput) {
		super((String) null, checkEachInput);
		setText(text);
	}
	
	/**
	 * Constructs the field with given caption, columns, and given if the text should be parsed to double
	 * on each insert and removal.
	 * @param text
	 * @param checkEachInput
	 */
	public DoubleTextField(String text, int columns, boolean checkEachInput) {
		super(null, columns, checkEachInput);
		setText(text);
	}
	
	/**
	 * NaN delta is replaced by getDefaultDelta() when keys are installed, and NaN initial value
	 * leaves the field empty.
	 */
	public DoubleTextField() {
		this(Double.NaN);
	}
	
	public DoubleTextField(double delta) {
		this(-Double.MAX_VALUE, Double.MAX_VALUE, delta);
	}
	
	public DoubleTextField(double min, double max) {
		this(min, max, Double.NaN);
	}
	
	public DoubleTextField(double min, double max, double delta) {
		this(min, max, delta, Double.NaN);
	}

	public DoubleTextField(double min, double max, double delta, double initialValue) {
		this(null, min,max,delta,initialValue);
	}

	public DoubleTextField(CheckingDocument doc, double min, double max, double delta, double initialValue) {
		this(doc, min, max, delta, initialValue, false);
	}

	public DoubleTextField(boolean checkEachInput) {
		this(Double.NaN, checkEachInput);
	}
	
	public DoubleTextField(double delta, boolean checkEachInput) {
		this(-Double.MAX_VALUE, Double.MAX_VALUE, delta, checkEachInput);
	}
	
	public DoubleTextField(double min, double max, boolean checkEachInput) {
		this(min, max, Double.NaN, checkEachInput);
	}
	
	public DoubleTextField(double min, double max, double delta, boolean checkEachInput) {
		this(min, max, delta, Double.NaN, checkEachInput);
	}

	public DoubleTextField(double min, double max, double delta, double initialValue, boolean checkEachInput) {
		this(null, min,max,delta,initialValue, checkEachInput);
	}

	/**
	 * Range must be set before the initial value, because setDoubleValue() clamps to it; keys are
	 * installed last with the given delta.
	 */
	public DoubleTextField(CheckingDocument doc, double min, double max, double delta, double initialValue, boolean checkEachInput) {
		super(doc, checkEachInput);
		setValueRange(min,max);
		setDoubleValue(initialValue);
		installKeyboardActions(delta);
	}
	
	public DoubleTextField(DoubleWrapper minimum, DoubleWrapper maximum) {
		this(minimum, maximum, Double.NaN);
	}
	
	public DoubleTextField(DoubleWrapper minimum, DoubleWrapper maximum, double delta) {
		this(minimum, maximum, delta, Double.NaN);
	}

	public DoubleTextField(DoubleWrapper minimum, DoubleWrapper maximum, double delta, double initialValue) {
		this(null, minimum, maximum,delta,initialValue);
	}

	public DoubleTextField(CheckingDocument doc, DoubleWrapper minimum, DoubleWrapper maximum, double delta, double initialValue) {
		this(doc, minimum, maximum, delta, initialValue, false);
	}

	public DoubleTextField(DoubleWrapper minimum, DoubleWrapper maximum, boolean checkEachInput) {
		this(minimum, maximum, Double.NaN, checkEachInput);
	}
	
	public DoubleTextField(DoubleWrapper minimum, DoubleWrapper maximum, double delta, boolean checkEachInput) {
		this(minimum, maximum, delta, Double.NaN, checkEachInput);
	}

	public DoubleTextField(DoubleWrapper minimum, DoubleWrapper maximum, double delta, double initialValue, boolean checkEachInput) {
		this(null, minimum, maximum, delta, initialValue, checkEachInput);
	}

	public DoubleTextField(CheckingDocument doc, DoubleWrapper minimum, DoubleWrapper maximum, double delta, double initialValue, boolean checkEachInput) {
		super(doc, checkEachInput);
		setValueRange(minimum,maximum);
		setDoubleValue(initialValue);
		installKeyboardActions(delta);
	}

	public String doubleToString(double value) {
		return doubleFormat.format(value);
	}
	
	public static String double2string(double value, int fracDigits) {
		return DoubleFormatter.formatJavaText(value, fracDigits);
	}
	
	public final DoubleFormat getDoubleFormat() {
		return doubleFormat;
	}

	public void setDoubleFormat(DoubleFormat doubleFormat) {
		this.doubleFormat = doubleFormat;
	}
	
	public void setPreferredTextSize(int size) {
		doubleFormat.setSize(size);
	}

	public void setDotAlways(boolean withDot0) {
		this.doubleFormat.setDotAlways(withDot0);
	}

	protected class ValueDelta implements ActionListener {
		private double delta;
		
		public ValueDelta(double delta) {
			this.delta = delta;
		}

		/**
		 * With deltaIsFactor and a nonzero value the step multiplies: delta 2 turns 5 into 10
		 * upward and back to 5 downward (the down step divides by 2). Zero cannot be scaled, so it
		 * is stepped additively instead.
		 */
		public void actionPerformed(ActionEvent e) {
			double newValue = getDoubleValue();
			// Without this zero check a field holding 0 could never leave 0 by factor steps.
			if (deltaIsFactor && (newValue != 0)) {
				newValue = (delta < 0) ? (-newValue / delta) : newValue*delta;
			} else {
				newValue += delta;
			}
			setDoubleValue(newValue);
		}
	}

	protected double getDefaultDelta() {
		return 2.;
	}
	
	public double getDoubleValue() {
		updateValueIfNeeded();
		return value;
	}
	
	public final double getMax() {
		if (maximum == null) return Double.MAX_VALUE;
		return maximum.getDoubleValue();
	}
	
	public final double getMin() {
		if (minimum == null) return -Double.MAX_VALUE;
		return minimum.getDoubleValue();
	}

	/**
	 * A zero delta installs no keys; both the main arrow keys and the keypad arrows are bound.
	 */
	protected void installKeyboardActions(double delta) {
		if (Double.isNaN(delta)) delta = getDefaultDelta();
		if (delta == 0) return;
		ValueDelta up = new ValueDelta(delta);
		ValueDelta down = new ValueDelta(-delta);
		registerKeyboardAction(up, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), WHEN_FOCUSED);
		registerKeyboardAction(down, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), WHEN_FOCUSED);
		registerKeyboardAction(up, KeyStroke.getKeyStroke("KP_UP"), WHEN_FOCUSED);
		registerKeyboardAction(down, KeyStroke.getKeyStroke("KP_DOWN"), WHEN_FOCUSED);
	}
		
	/**
	 * parses given line as double. If it is not a valid double value,
	 * throws NumberFormatException. Otherwise returns the value.
	 * 
	 * @param proposedResult
	 * @return
	 * @throws NumberFormatException
	 */
	public double parseDouble(String proposedResult) throws NumberFormatException {
		// An empty text yields NaN and "-" yields -Double.MIN_VALUE, so both count as incomplete
		// but valid input and pass the range check unless the bounds reject them.
		double value = Double.NaN;
		if (proposedResult.length() != 0) {
			if (proposedResult.equals("-")) value = -Double.MIN_VALUE;
			else value = Double.parseDouble(proposedResult);
		}
		textChanged = false;
		double min = getMin(), max = getMax();
		// NaN bounds or a NaN value disable the range check.
		if (!Double.isNaN(value) && !Double.isNaN(min) && !Double.isNaN(max)) {
			// Written as a negated conjunction so that a value outside [min, max] is rejected;
			// textChanged stays true to mark the text as not yet accepted.
			if (!(value >= min && value <= max)) {
				textChanged = true;
				throw new NumberFormatException();
			}
		}
		return value;
	}
	
	/**
	 * Assigns a new delta for double caption. This replaces old actions of keyboard for the caption
	 * @param delta
	 */
	public void setDelta(double delta) {
		// Old key bindings are dropped first so the previous delta does not stay bound alongside
		// the new one.
		resetKeyboardActions();
		installKeyboardActions(delta);
	}
	
	/**
	 * Assigns a new value (clamped to the value range) and shows it in the caption formatted by doubleFormat
	 * @param newValue
	 */
	public void setDoubleValue(double newValue) {
		// Out-of-range values are clamped rather than rejected; with min 0 and max 10, setting 12
		// shows 10. NaN passes both comparisons unchanged.
		double min = getMin(), max = getMax();
		if (newValue < min) newValue = min;
		if (newValue > max) newValue = max;
		value = newValue;
		// The shown text is not checked again: a clamped value need not survive its formatting.
		settingValue = true;
		super.setText(doubleToString(value));
		settingValue = false;
		if (isCheckInGet()) textChanged = true;
	}
		
	/**
	 * Pairs this field with the given one: the given field's value bounds this field's value
	 * from above, and this field's value bounds the given one's from below.
	 * @param maximum
	 */
	public void setMaxAndMin(DoubleTextField maximum) {
		// Each field's bound reads the other's live value, so the pair keeps this field strictly
		// below the given one.
		setMaximum(new MinMax(maximum, true));
		maximum.setMinimum(new MinMax(this, false));
	}
	
	/**
	 * Assigns min value to the minimal field and max value to the maximal field of a pair
	 * created by setMaxAndMin(). Which of the pair is this field is decided by its maximum or minimum.
	 * @param min
	 * @param max
	 * @throws IllegalStateException if this field is not paired.
	 */
	public void setMinAndMax(double min, double max) throws IllegalStateException {
		// Both new values are set with the pair link removed, so a new min above the old max is
		// not clamped by the partner; the links of both fields are restored afterwards.
		DoubleTextField max_f;
		DoubleTextField min_f;
		if (maximum instanceof MinMax) {
			max_f = ((MinMax) maximum).m;
			min_f = this;
		} else if (minimum instanceof MinMax) {
			min_f = ((MinMax) minimum).m;
			max_f = this;
		} else throw new IllegalStateException("The field ("+getText()+") is neither mininmum nor maximum of a pared fields");
		DoubleWrapper max_max_f = min_f.maximum;
		DoubleWrapper min_min_f = max_f.minimum;
		min_f.setMaximum(null);
		max_f.setMinimum(null);
		min_f.setDoubleValue(min);
		max_f.setDoubleValue(max);
		min_f.setMaximum(max_max_f);
		max_f.setMinimum(min_min_f);
	}
	
	/**
	 * Sets max value. If max == Double.MAX_VALUE, resets maximum to null. Else, assigns
	 * newly created DoubleConstant containing max
	 */
	public void setMax(double max) {
		// Double.MAX_VALUE stands for no bound, so it is stored as null rather than as a constant.
		if (max == Double.MAX_VALUE) {
			setMaximum(null);
		} else {
			setMaximum(new DoubleConstant(max));
		}
	}
	
	/**
	 * Replaces an old maximum with the given one
	 */
	public void setMaximum(DoubleWrapper maximum) {
		this.maximum = maximum;
	}

	/**
	 * Sets min value. If min == -Double.MAX_VALUE, resets minimum to null. Else, assigns
	 * newly created DoubleConstant containing min
	 */
	public void setMin(double min) {
		if (min == -Double.MAX_VALUE) {
			setMinimum(null);
		} else {
			setMinimum(new DoubleConstant(min));
		}
	}

	/**
	 * Replaces an old minimum with the given one
	 */
	public void setMinimum(DoubleWrapper minimum) {
		this.minimum = minimum;
	}

	/**
	 * setText first updates the value from the text,
	 * if it is not a correct value - assigns a string format of the old value
	 * else - assigns the text (empty if the value is NaN)
	 */
	@Override
	public void setText(String s) {
		// Invalid text keeps the previous value and redisplays it formatted; NaN is shown as an
		// empty text.
		try {
			value = parseDouble(s);
			if (Double.isNaN(value)) s = "";
		} catch (Exception e) {
			s = doubleToString(value);
		}
		super.setText(s);
		if (isCheckInGet()) textChanged = true;
	}
	
	/**
	 * Sets min and max values for range if they are correct - if min <= max.
	 * Otherwise does nothing.
	 * -Double.MAX_VALUE for min and Double.MAX_VALUE for max mean no bound.
	 * @param min
	 * @param max
	 */
	public void setValueRange(double min, double max) {
		// An inverted range is ignored silently and the previous bounds stay.
		if (min > max) return;
		setMin(min);
		setMax(max);
	}
	
	/**
	 * Sets minimum and maximum DoubleWrappers behind given doubles.
	 * Normally, min <= max.
	 * @param minimum - doubleValueProvider of minDouble
	 * @param maximum - doubleValueProvider of maxDouble
	 */
	public void setValueRange(DoubleWrapper minimum, DoubleWrapper maximum) {
		// Unlike the double overload, no min <= max check is made here.
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Returns true if proposedResult contains consistent double representation, and assigns
	 * it as a value. Otherwise returns false and beeps.
	 */
	@Override
	protected boolean updateValue(String proposedResult) {
		if (settingValue) return true;
		try {
			// On failure the last accepted value is restored into the text after the beep.
			value = parseDouble(proposedResult);
			textChanged = false;
			return true;
		} catch (NumberFormatException e) {
			beep();
			setDoubleValue(value);
			return false;
		}
	}

	/** 
	 * A wrapper treating a double value.
	 * Wrapping is needed e.g. when doubles are formed based on fields.
	 */
	public interface DoubleWrapper {
		double getDoubleValue();
	}

	/**
	 * A wrapper containing a single double value
	 */
	public static class DoubleConstant implements DoubleWrapper {
		private double doubleValue;

		public DoubleConstant(double doubleValue) {
			super();
			this.setDoubleValue(doubleValue);
		}

		/**
		 * @param doubleValue to set
		 */
		public void setDoubleValue(double doubleValue) {
			this.doubleValue = doubleValue;
		}

		/**
		 * @return doubleValue
		 */
		public double getDoubleValue() {
			return doubleValue;
		}
	} // ~DoubleConstant

	/**
	 * Bound taken from the value of another field: for a maximum it is just below that value,
	 * for a minimum just above it; if the value is NaN, there is no bound.
	 * This allows to connect min and max in runtime.
	 */
	class MinMax implements DoubleWrapper {
		private DoubleTextField m;
		private boolean isMax;

		public MinMax(DoubleTextField m, boolean isMax) {
			this.m = m;
			this.isMax = isMax;
		}

		/**
		 * The bound is the neighbouring double so the partner field's own value is excluded; a
		 * NaN partner imposes no bound.
		 */
		public double getDoubleValue() {
			double value = m.getDoubleValue();
			if (isMax) return Double.isNaN(value) ? Double.MAX_VALUE : Math.nextDown(value);
			else return Double.isNaN(value) ? -Double.MAX_VALUE : Math.nextUp(value);
		}

	} // ~class MinMax

	public boolean isDeltaFactor() {
		return deltaIsFactor;
	}

	public void setDeltaIsFactor(boolean deltaIsFactor) {
		this.deltaIsFactor = deltaIsFactor;
	}

} // ~DoubleTextField
