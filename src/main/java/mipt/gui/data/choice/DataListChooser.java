package mipt.gui.data.choice;

/**
 * List chooser of a GUI control.
 */
public interface DataListChooser extends DataChooser, mipt.data.choice.DataListChooser {
}
