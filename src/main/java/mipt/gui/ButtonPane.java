/*
 * Lays out a single row or column of buttons in a GridBagLayout. setType clears the pane and adds
 * a preset set of buttons made by newButton. Each add turns a button's index and edge (-1 first, 0
 * middle, 1 last) into grid position, insets, weights and anchor. Buttons are later found by
 * component name. Width, insets, alignment and orientation are read only when a button is added,
 * so changing them on a filled pane needs updateConstraints.
 */
package mipt.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Dialog pane consisting of a number of buttons,
 * allowing to add any reaction to it. <br>
 * 
 * The following GridBagConstraints fields are
 * overwritten when a button is added: gridx, gridy,
 * weightx, weighty.
 */
public class ButtonPane extends JPanel implements UIConst
{
	private static final long serialVersionUID = -1323734608140378050L;

	/**
	 * Preset types handled by setType; any other value leaves the pane empty.
	 */
	public static final int YES_NO = 0;
	public static final int YES_NO_CANCEL = 1;
	public static final int OK_ONLY = 2;
	public static final int OK_CANCEL = 3;
	public static final int YES_YESALL_NO_CANCEL = 4;
	public static final int YES_YESALL_NO_NOALL_CANCEL = 5;
	
	/**
	 * JButton with a public no-argument <code>fireActionPerformed()</code>
	 * method.
	 */
	public static class Button extends JButton
	{
		public Button(String text)
		{
			super(text);
		}
		
		public Button(Icon icon)
		{
			super(icon);
		}
		
		public Button(String text, Icon icon)
		{
			super(text, icon);
		}
		
		/**
		 * Listeners get the action command, which newButton sets to the button's name, e.g. "OK".
		 */
		public void fireActionPerformed()
		{
			fireActionPerformed(new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, getActionCommand()));
		}
	}
	
	/**
	 * Starts at -1 so that the first setType with any preset type passes its equality guard and
	 * builds the buttons.
	 */
	protected int paneType = -1;
	
	private int buttonWidth = 100;
	/**
	 * Full insets apply on the pane's outer sides, and halves between buttons.
	 */
	private Insets insets = new Insets(10, 10, 10, 10);
	private boolean vertical = false;
	
	/**
	 * Button alignments: filling the pane, or packed to its first edge, center or second edge.
	 */
	public static int FILL = 0;
	public static int NO_FILL_EDGE1 = 1;
	public static int NO_FILL_CENTER = 2;
	public static int NO_FILL_EDGE2 = 3;
	
	private int buttonAlignment = FILL;
	
	public ButtonPane()
	{
		super(new GridBagLayout());
	}
	
	/**
	 * The GridBagLayout must be installed before setType adds buttons, hence this() first.
	 */
	public ButtonPane(int paneType)
	{
		this();
		setType(paneType);
	}
	
	public void add(Component button, int index, int edge)
	{
		add(button, new GridBagConstraints(), index, edge);
	}
	
	/**
	 * Horizontal example with insets 10: a middle button gets left 5 and right 5, so two
	 * neighbours are 10 apart, the same as the outer margin. The insets object of con is changed
	 * in place, so con must not be shared between buttons.
	 */
	protected void add(Component button, GridBagConstraints con, int index, int edge)
	{
		con.weightx = 1;
		con.weighty = 1;
		Insets ins = con.insets;
		
		if (isVertical())
		{
			// With NO_FILL_EDGE1 only the last button keeps its weight and is anchored to the
			// first side of its cell, so the spare space gathers after it and all buttons sit at
			// the first edge. NO_FILL_EDGE2 does the same with the first button. NO_FILL_CENTER
			// zeroes every weight, and then the layout centres the group.
			if (getButtonAlignment() == NO_FILL_EDGE1 && edge > 0)
			{
				con.anchor = GridBagConstraints.NORTH;
			}
			else if (getButtonAlignment() == NO_FILL_EDGE2 && edge < 0)
			{
				con.anchor = GridBagConstraints.SOUTH;
			}
			else if (getButtonAlignment() != FILL)
			{
				con.weighty = 0;
			}
			
			con.gridx = 0;
			con.gridy = index;
			
			ins.left = insets.left;
			ins.right = insets.right;
			ins.top = edge < 0? insets.top: insets.top / 2;
			ins.bottom = edge > 0? insets.bottom: insets.bottom / 2;
		}
		else
		{
			if (getButtonAlignment() == NO_FILL_EDGE1 && edge > 0)
			{
				con.anchor = GridBagConstraints.WEST;
			}
			else if (getButtonAlignment() == NO_FILL_EDGE2 && edge < 0)
			{
				con.anchor = GridBagConstraints.EAST;
			}
			else if (getButtonAlignment() != FILL)
			{
				con.weightx = 0;
			}
			
			con.gridx = index;
			con.gridy = 0;
			
			ins.left = edge < 0? insets.left: insets.left / 2;
			ins.right = edge > 0? insets.right: insets.right / 2;
			ins.top = insets.top;
			ins.bottom = insets.bottom;
		}
		
		// The layout adds the padding to the width once: width 100 with preferred 60 gives ipadx 40.
		con.ipadx = buttonWidth - button.getPreferredSize().width;
		// A button whose preferred width is already above buttonWidth keeps its own width.
		if (con.ipadx < 0)
		{
			con.ipadx = 0;
		}
		
		// Hook for subclasses that place the button otherwise.
		addToGrid(button, con);
	}
	
	protected void addToGrid(Component button, GridBagConstraints con)
	{
		add(button, con);
	}
	
	/**
	 * Every child must be a JButton, or the cast throws.
	 */
	public void addActionListener(ActionListener listener)
	{
		int n = getComponentCount();
		for (int i = 0; i < n; i ++)
		{
			((JButton) getComponent(i)).addActionListener(listener);
		}
	}
	
	/**
	 * Works only for a Button made by newButton. A name that is not found gives null and then a
	 * NullPointerException.
	 */
	public void fireActionPerformed(String buttonName)
	{
		((Button) getButton(buttonName)).fireActionPerformed();
	}
	
	/**
	 * Returns the first child with this name, or null. Each child needs a non-null name, as
	 * newButton sets, or the comparison throws.
	 */
	public JButton getButton(String name)
	{
		int n = getComponentCount();
		for (int i = 0; i < n; i ++)
		{
			Component comp = getComponent(i); 
			if (comp.getName().equals(name))
			{
				return (JButton) comp;
			}
		}
		
		return null;
	}
	
	public final GridBagConstraints getConstraints(Component button)
	{
		return ((GridBagLayout) getLayout()).getConstraints(button);
	}
	
	public final int getType()
	{
		return paneType;
	}
	
	/**
	 * The key is used three ways: as the lookup key for the shown text, as the component name and
	 * as the action command.
	 */
	public static JButton newButton(String buttonType)
	{
		JButton button = new Button(UIUtils.getResource().getString(buttonType));
		button.setName(buttonType);
		button.setActionCommand(buttonType);
		return button;
	}
	
	public void removeActionListener(ActionListener listener)
	{
		int n = getComponentCount();
		for (int i = 0; i < n; i ++)
		{
			((JButton) getComponent(i)).removeActionListener(listener);
		}
	}
	
	/**
	 * Takes effect on buttons added later, or after updateConstraints.
	 */
	public void setButtonWidth(int width)
	{
		buttonWidth = width;
	}

	public final int getButtonWidth()
	{
		return buttonWidth;
	}

	public void setButtonAlignment(int buttonAlignment)
	{
		this.buttonAlignment = buttonAlignment;
	}
	
	public final int getButtonAlignment()
	{
		return buttonAlignment;
	}

	/**
	 * The reference is kept as given, so later changes to the passed Insets affect later adds.
	 */
	public void setInsets(Insets insets)
	{
		this.insets = insets;
	}
	
	public final Insets getButtonInsets()
	{
		return insets;
	}

	/*
	 * @see java.awt.Container#setLayout(java.awt.LayoutManager)
	 */
	public final void setLayout(LayoutManager layout)
	{
		// Other layouts are ignored, so the casts in getConstraints always hold.
		if (! (layout instanceof GridBagLayout))
		{
			return;
		}
		
		super.setLayout(layout);
	}
	
	/**
	 * The switch falls through on purpose. For YES_NO_CANCEL, Cancel goes to index 2 and then the
	 * YES_NO case adds No at 1 and Yes at 0. The container order is therefore the reverse of the
	 * grid order.
	 */
	public void setType(int paneType)
	{
		if (paneType == this.paneType)
		{
			return;
		}
		
		this.paneType = paneType;
		removeAll();
		switch (paneType)
		{
		case YES_NO_CANCEL:
			add(newButton("Cancel"), 2, 1);
		case YES_NO:
			add(newButton("No"), 1, 0);
			add(newButton("Yes"), 0, -1);
			break;
			
		case OK_CANCEL:
			add(newButton("Cancel"), 1, 0);
		case OK_ONLY:
			add(newButton("OK"), 0, -1);
			break;
			
		case YES_YESALL_NO_CANCEL:
			add(newButton("Cancel"), 3, 1);
			add(newButton("No"), 2, 0);
			add(newButton("YesToAll"), 1, 0);
			add(newButton("Yes"), 0, -1);
			break;
			
		case YES_YESALL_NO_NOALL_CANCEL:
			add(newButton("Cancel"), 4, 1);
			add(newButton("NoToAll"), 3, 0);
			add(newButton("No"), 2, 0);
			add(newButton("YesToAll"), 1, 0);
			add(newButton("Yes"), 0, -1);
			break;
		}
	}
	
	/**
	 * Only later adds see this. Call updateConstraints to re-lay out existing buttons.
	 */
	public void setVertical(boolean vertical)
	{
		this.vertical = vertical;
	}
	
	public final boolean isVertical()
	{
		return vertical;
	}

	public void updateConstraints()
	{
		// n is the highest grid index. The buttons are taken to fill indices 0..n without gaps.
		int n = getComponentCount() - 1;
		
		if (n < 0)
		{
			return;
		}
		
		// Re-adding a button moves it to the end of the container, so the buttons are taken
		// beforehand. Orientation is read from the grid: a button off row 0 means the buttons were
		// laid out in a column.
		Component[] comps = getComponents();
		boolean wasVertical = false;
		for (int i = 0; i <= n; i ++)
		{
			wasVertical |= getConstraints(comps[i]).gridy > 0;
		}
		
		for (int i = 0; i <= n; i ++)
		{
			Component comp = comps[i];
			GridBagConstraints con = getConstraints(comp);
			int index = wasVertical? con.gridy: con.gridx;
			
			// The edge follows the button's place in the grid, not in the container.
			int edge;
			// With three buttons, indices 0, 1, 2 get edges -1, 0, 1. A single button (n 0) counts
			// as the first edge.
			if (index == 0)
			{
				edge = -1;
			}
			else if (index == n)
			{
				edge = 1;
			}
			else
			{
				edge = 0;
			}
			
			// New constraints, as when the pane is built, so no old anchor or weight stays.
			add(comp, index, edge);
		}
	}
}
