package mipt.gui;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Simple panel with Add, Edit, and Remove buttons.
 */
public class AddRemoveButtonPane extends ButtonPane
{
	/**
	 * create-delete pane type.
	 */
	public static final int CREATE_DELETE = 14;
	
	/**
	 * add-remove pane type. 
	 */
	public static final int ADD_REMOVE = 15;
	
	/**
	 * create-edit-delete pane type. 
	 */
	public static final int CREATE_EDIT_DELETE = 24;
	
	/**
	 * add-edit-remove
	 */
	public static final int ADD_EDIT_REMOVE = 25;
	
	/**
	 * enableable buttons.
	 */
	protected String[] enableableButtons = 
		new String[] {"Remove", "Delete", "Edit"};
	
	/**
	 * Default constructor
	 */
	public AddRemoveButtonPane()
	{
		
	}
	
	/**
	 * Constructor specifying buttons option.
	 */
	public AddRemoveButtonPane(int paneType)
	{
		// The superclass constructor calls setType, so the override below builds the buttons
		// before this class's field initializers have run.
		super(paneType);
	}
	
	/*
	 * @see mipt.gui.ButtonPane#setType(int)
	 */
	public void setType(int paneType)
	{
		// Same type again keeps the current buttons and any listeners attached to them.
		if (paneType == this.paneType)
		{
			return;
		}
		this.paneType = paneType;
		removeAll();
		// Indices 0..2 leave gap 1 empty for the add-remove types; edge -1 and 1 mark the outer
		// buttons for full insets.
		add(newAddButton(paneType), 0, -1);
		if (paneType == CREATE_EDIT_DELETE || paneType == ADD_EDIT_REMOVE)
		{
			add(newButton("Edit"), 1, 0);
		}
		add(newRemoveButton(paneType), 2, 1);
	}
	
	/**
	 * Returns new Add (Create) button for the specifies type. 
	 */
	protected JButton newAddButton(int paneType)
	{
		return newButton(paneType == CREATE_DELETE || paneType == CREATE_EDIT_DELETE?
				"Create": "Add");
	}
	
	/**
	 * Returns new Remove (Delete) button for the specifies type. 
	 */
	protected JButton newRemoveButton(int paneType)
	{
		return newButton(paneType == CREATE_DELETE || paneType == CREATE_EDIT_DELETE?
				"Delete": "Remove");
	}
	
	/**
	 * Returns list selection listener, which enables or disables
	 * buttons depending on a selection. 
	 */
	public ListSelectionListener initSelectionListener()
	{
		return new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Only the final event of a drag changes button state.
				if (e.getValueIsAdjusting())
				{
					return;
				}
				
				// The source is the list or its selection model.
				Object source = e.getSource();
				setSomethingSelected(source instanceof JList ? !((JList) source).isSelectionEmpty()
						: !((ListSelectionModel) source).isSelectionEmpty());
			}
		};
	}
	
	/**
	 * Enables or disables <code>enableableButtons</code>
	 * with the <code>selected</code> argument value.
	 * @param selected
	 */
	public void setSomethingSelected(boolean selected)
	{
		for (int i = 0; i < enableableButtons.length; i ++)
		{
			// Names absent from this pane type are skipped by enableButton, so one list serves all
			// four types.
			enableButton(enableableButtons[i], selected);
		}
	}
	
	/**
	 * Enables or disables a button specified by <code>buttonName</code>.
	 * @param buttonName
	 * @param enable
	 */
	protected void enableButton(String buttonName, boolean enable)
	{
		JButton button = getButton(buttonName);
		if (button != null)
		{
			button.setEnabled(enable);
		}
	}
}
