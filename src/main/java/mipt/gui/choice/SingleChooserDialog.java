/*
 * Base for modal dialogs that let the user pick one object: chooseObject clears result, shows the
 * dialog, and returns whatever result holds once it is hidden. The Cancel button and close both
 * post a window-closing event, which hides the dialog under HIDE_ON_CLOSE and so releases the
 * blocked chooseObject call.
 */
package mipt.gui.choice;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import mipt.gui.ButtonPane;
import mipt.gui.UIUtils;

public abstract class SingleChooserDialog extends JDialog implements SingleObjectChooser 
{
protected Object result = null;
private boolean forbidInitialChoice = false;

public SingleChooserDialog(Component parent, String title)
{
	this(parent, title, false);
	}
public SingleChooserDialog(Component parent, String title, boolean forbidInitialChoice)
{
	super(UIUtils.getInstance().getFrameForComponent(parent), title, true);
	initialize();
	// A parent that has no width yet is sized to the whole screen before the dialog is centered
	// against it.
	if(parent.getSize().width == 0) 
		parent.setSize(Toolkit.getDefaultToolkit().getScreenSize());	
	UIUtils.getInstance().centerLocation(parent, this);
	setForbidInitialChoice(forbidInitialChoice);
	}
public Object chooseObject()
{
	result = null;
	// Blocks here until the dialog is hidden, because the dialog is always modal.
	setVisible(true);
	return result;
	}
public void close()
{
	getToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
public final ButtonPane getButtonPane()
{
	return buttonPane;
	}
protected void initialize()
{
	setSize(320, 320);
	setDefaultCloseOperation(HIDE_ON_CLOSE);
	
	buttonPane = new ButtonPane(ButtonPane.OK_CANCEL);
	getContentPane().add(buttonPane, BorderLayout.SOUTH);
	buttonPane.getButton("Cancel").addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) 
		{
			close();
			}			
		});		
	}
protected ButtonPane buttonPane;
public void setForbidInitialChoice(boolean forbidInitialChoice)
{
	this.forbidInitialChoice = forbidInitialChoice;	
	}
/**
 * The argument is ignored; the dialog stays modal so that chooseObject can block.
 */
public void setModal(boolean modal)
{
	super.setModal(true);
	}
public boolean isForbidInitialChoice()
{
	return forbidInitialChoice;
	}
}
