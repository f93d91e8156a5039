/*
 * Draws toolbar separators as a two-pixel groove in fixed gray and white, centred across the
 * separator's size. createUI chooses this delegate only when the component is a ToolBar and
 * otherwise uses the Basic one.
 */
package mipt.gui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

import mipt.gui.controls.ToolBar;

/**
	Just uses shadow and highlight itself instead of using background.
*/
public class ToolBarSeparatorUI extends BasicToolBarSeparatorUI
	{
    public static ComponentUI createUI(JComponent x)
    	{
	    return (x instanceof ToolBar)? (new ToolBarSeparatorUI()): (new BasicToolBarSeparatorUI());
        }
    protected void installDefaults(JSeparator s)
    	{
    	super.installDefaults(s);
    	// These are set after super so they replace the colours it installed.
    	shadow = Color.gray;
    	highlight = Color.white;
    	}

    
    /**
	  @methodtype graphic
	*/
    public void paint(Graphics g, JComponent c)
    	{
    	Dimension s = c.getSize();
        int w, h, x, y;
		if(((JToolBar.Separator)c).getOrientation() == SwingConstants.VERTICAL)
			{
			// For a vertical separator 10 wide, the groove is 2 wide at x = (10-2)/2 = 4 and runs
			// the full height.
			w = 2;
			h = s.height;
			x = (s.width - w) / 2;
			y = 0;
            }
        else
        	{
			w = s.width;
			h = 2;
			x = 0;
			y = (s.height - h) / 2;
            }
		BasicGraphicsUtils.drawGroove(g, x, y, w, h, shadow, highlight);
        }
    }
