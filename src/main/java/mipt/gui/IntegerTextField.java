package mipt.gui;

/**
 * CheckingTextField which contains an integer number, checking each input.
 * Integer.MIN_VALUE means no value (empty text or "-").
 */
public class IntegerTextField extends CheckingTextField {

	protected int value = Integer.MIN_VALUE;

	public IntegerTextField() {
		super(true);
	}

	public int getIntegerValue() {
		updateValueIfNeeded();
		return value;
	}

	/**
	 * Assigns a new value and shows it (Integer.MIN_VALUE as an empty text)
	 */
	public void setIntegerValue(int newValue) {
		value = newValue;
		super.setText(newValue == Integer.MIN_VALUE ? "" : Integer.toString(newValue));
	}

	/**
	 * Returns true if proposedResult is an integer (or empty or "-"), and assigns
	 * it as a value. Otherwise returns false and beeps.
	 */
	@Override
	protected boolean updateValue(String proposedResult) {
		try {
			// Empty text and a lone minus both give Integer.MIN_VALUE, so a negative number can be
			// typed one character at a time.
			value = proposedResult.length() == 0 || proposedResult.equals("-") ?
					Integer.MIN_VALUE : Integer.parseInt(proposedResult);
			// Cleared only on a successful parse; a rejected text leaves the flag as it was.
			textChanged = false;
			return true;
		} catch (NumberFormatException e) {
			beep();
			return false;
		}
	}
}
