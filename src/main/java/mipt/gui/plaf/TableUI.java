/*
 * Keeps Basic table behaviour but installs a mouse listener that starts cell editing only for the
 * buttons a Table enables. A press decides on editing and selection, a drag extends the selection,
 * and a release ends it. When editing starts, the press stores the editor's deepest component
 * under the pointer, and drag and release re-send events to it until release clears it. Both
 * selection models are marked as adjusting from press to release.
 */
package mipt.gui.plaf;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

import mipt.gui.choice.Table;

/**
	Identical to the basic UI except strategy to start cell editing.
*/
public class TableUI extends BasicTableUI
    {
	protected MouseInputListener createMouseInputListener()
		{
		return new MouseInputAdapter()
		{
		// Set on a press that starts editing and cleared on release; while null, repostEvent sends
		// nothing.
		private Component dispatchComponent;
		private void setDispatchComponent(MouseEvent e)
			{
			Component editorComponent = table.getEditorComponent();
			// The point is converted into editor coordinates so that the deepest child under it,
			// such as a field inside the editor, receives the event.
			Point p = SwingUtilities.convertPoint(table, e.getPoint(), editorComponent);
			dispatchComponent = SwingUtilities.getDeepestComponentAt(editorComponent,											p.x, p.y);
			}
		private boolean repostEvent(MouseEvent e)
			{
			if (dispatchComponent == null)
				return false;
			// Converts the event's coordinates from the table to the target component before
			// dispatching.
			MouseEvent e2 = SwingUtilities.convertMouseEvent(table, e, dispatchComponent);
			dispatchComponent.dispatchEvent(e2);
			return true;
			}
		private void setValueIsAdjusting(boolean flag)
			{
			table.getSelectionModel().setValueIsAdjusting(flag);
			table.getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
			}
		
		// Events that are consumed or come to a disabled table are ignored.
		private boolean shouldIgnore(MouseEvent e)
			{
			if (getPressedAction(e) < 0) return true;
			return false;
			}
		
		/**
			Returns -1 if the event must be ignored, otherwise 1 if the pressed
			button starts editing (isLeftButtonToEdit for the left button,
			isRightButtonToEdit for others) and 0 if it doesn't.
		*/
		private int getPressedAction(MouseEvent e)
			{
			if (e.isConsumed() || !table.isEnabled())
				{
				return -1;
				}
			if(SwingUtilities.isLeftMouseButton(e))
				{
				// These casts need a Table, which createUI guarantees by installing this UI only
				// on Table instances.
				return ((Table)table).isLeftButtonToEdit()? 1: 0;
				}
			return ((Table)table).isRightButtonToEdit()? 1: 0;
			}
			
		public void mousePressed(MouseEvent e)
			{
			int action = getPressedAction(e);
			if (action < 0) return;
			Point p = e.getPoint();
			int row = table.rowAtPoint(p);
			int column = table.columnAtPoint(p);
			if ((column == -1) || (row == -1)) return;
			
			// editCellAt runs only when the button is set to edit. A declined or disallowed edit
			// falls through to requestFocus.
			if (action > 0 &&											table.editCellAt(row, column, e))
				{
				setDispatchComponent(e);
				repostEvent(e);
				}
			else
				{
				table.requestFocus();
				}
				
			// Selection changes only when no editor is active or the editor allows it. Ctrl
			// toggles the cell and shift extends the selection.
			if (table.getCellEditor() == null ||
				table.getCellEditor().shouldSelectCell(e))
				{
				setValueIsAdjusting(true);
				table.changeSelection(row, column, e.isControlDown(), e.isShiftDown());
				}
			}
			
		public void mouseReleased(MouseEvent e)
			{
			if (shouldIgnore(e)) return;
			
			repostEvent(e);
			dispatchComponent = null;
			// Ends the adjusting run begun on the press, so selection listeners see the final
			// state.
			setValueIsAdjusting(false);
			}
			
		public void mouseDragged(MouseEvent e)
			{
			if (shouldIgnore(e)) return;
			
			repostEvent(e);
			
			if (table.getCellEditor() == null ||
				table.getCellEditor().shouldSelectCell(e))
				{
				Point p = e.getPoint();
				int row = table.rowAtPoint(p);
				int column = table.columnAtPoint(p);
				// The autoscroller can generate drag events outside the Table's range.
				if ((column == -1) || (row == -1)) return;
				// A drag always extends from the anchor, as shift does, and never toggles.
				table.changeSelection(row, column, false, true);
				}
			}
			
		};
		}
	    public static ComponentUI createUI(JComponent c)
    	{
		// Other components get the plain BasicTableUI, because the listener casts the table to
		// Table.
		return (c instanceof Table)? (new TableUI()): (new BasicTableUI());
    	}
    }
