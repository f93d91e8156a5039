package mipt.gui;

import javax.swing.JButton;

/**
 * Button pane of an editor.
 *
 * Its save button ("OK" or "Apply") is enabled only while the editor
 * has been modified (see isChanged() and setChanged(boolean)).
 */
public class EditorButtonPane extends ButtonPane {

	public final static int CLOSE_ONLY = 10;
	public final static int EDIT_CLOSE = 11;//View mode: Edit and Close
	public final static int OK_CANCEL_APPLY = 12;//Edit mode: OK Cancel and Apply buttons
	public final static int CREATE_DELETE = 14;

	/** empty constructor for EditorButtonPane */
	public EditorButtonPane() {
	}
	
	/** Metacomponent with standard set of buttons */
	public EditorButtonPane(int paneType) {
		super(paneType);
	}

	/** Metacomponent with standard set of buttons */
	public EditorButtonPane(boolean viewOnlyMode) {
		this(viewOnlyMode ? EDIT_CLOSE : OK_CANCEL_APPLY);
	}
	
	/** Returns "Apply" if the pane holds three buttons and "OK" otherwise */
	public final String getSaveButtonType() {
		// Three components means OK_CANCEL_APPLY, whose save button is "Apply"; every other type
		// uses "OK".
		return (getComponentCount() == 3) ?  "Apply" : "OK";
	}

	/**
	 * @return true if saveButton is enabled.
	 * This function is used to know if the
	 * components were changed to dispose it with asking the user:
	 * should changes be saved.
	 */
	public final boolean isChanged() {
		JButton button = getButton(getSaveButtonType());
		// Types with no save button, such as view mode, always report unchanged.
		return (button == null) ? false : button.isEnabled(); // there is only viewOnly mode
	}

	/**
	 * Set saveButton enabled or disabled. This is used when
	 * smth in editor has changed.
	 */
	public void setChanged(boolean isChanged) {
		JButton button = getButton(getSaveButtonType());
		if (button != null) button.setEnabled(isChanged);
	}

	@Override
	public void setType(int paneType) {
		if (paneType == this.paneType) return;
		this.paneType = paneType;
		removeAll();
		switch (paneType){
		  case CLOSE_ONLY:
			add(newButton("Close"), 0, -1);
			break;
		  case EDIT_CLOSE: //View mode: Edit and Close
			add(newButton("Edit"), 1, 1);
			add(newButton("Close"), 0, -1);
			break;
		  // No break here: OK_CANCEL_APPLY continues into OK_CANCEL to add Cancel and OK after Apply.
		  case OK_CANCEL_APPLY: //Edit mode: OK Cancel and Apply buttons
			add(newButton("Apply"), 2, 1);
		  case OK_CANCEL: //Edit mode: OK and Cancel buttons
			add(newButton("Cancel"), 1, 0);
			add(newButton("OK"), 0, -1);
			break;
		  case CREATE_DELETE:
			add(newButton("Create"), 0, -1);
			add(newButton("Delete"), 1, 1);
			break;
		  default:
			throw new IllegalArgumentException("This type is not supported by EditorButtonPane");
		}
		// A fresh pane starts unchanged (types without a save button are skipped).
		setChanged(false);
	}
}
