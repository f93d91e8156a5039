package mipt.gui.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import mipt.gui.OptionPane;

public class WindowsOptionPaneUI extends com.sun.java.swing.plaf.windows.WindowsOptionPaneUI
	{
    public static ComponentUI createUI(JComponent x)
    	{
    	return new WindowsOptionPaneUI();
        }
	/**
		In case of OptionPane gets buttons specially designed for it.	
	*/
	protected Object[] getButtons()
		{
		// An OptionPane supplies its own buttons; any other JOptionPane keeps the Windows
		// defaults.
		if(optionPane instanceof OptionPane)
				return OptionPane.getButtons((OptionPane)optionPane);
		else
	    	return super.getButtons();	
		}
	}
