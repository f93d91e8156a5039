/*
 * Builds a demo window. It holds a single-choice table with two columns filled with three
 * map-backed records, and an OK button that shows the chosen record in a message dialog. Closing
 * the window calls ui.close.
 */
package mipt.example;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import mipt.data.impl.MapData;
import mipt.gui.ButtonPane;
import mipt.gui.OptionPane;
import mipt.gui.appl.FrameRootUI;
import mipt.gui.data.choice.table.TableField;
import mipt.gui.data.choice.table.TableManager;

/**
 * Example of the library: a window with a table of records; OK shows the chosen record.
 */
public class TableExample
{
    public static void main(String[] args)
    {
        final FrameRootUI ui = new FrameRootUI("mipt example");
        final TableManager table = new TableManager();
        table.getModel();
        table.setFields(new TableField[] {new TableField("name", "Name"), new TableField("age", "Age")});
        table.setSingleChoiceMode(true);
        String[] names = {"Ann", "Bob", "Eve"};
        for (int i = 0; i < names.length; i++)
        {
            // LinkedHashMap keeps insertion order, so MapData reports the fields as name, then
            // age.
            Map fields = new LinkedHashMap();
            fields.put("name", names[i]);
            // The ages come from the loop index: Ann 20, Bob 21, Eve 22.
            fields.put("age", Integer.valueOf(20 + i));
            table.getModel().addData(new MapData(fields), null);
        }
        ButtonPane buttons = new ButtonPane(ButtonPane.OK_ONLY);
        buttons.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The chosen data is read when OK is pressed, not when the window is built.
                OptionPane.show(ui.getFrame(), "Chosen: " + table.getChooser().getChosenData(),
                        ButtonPane.OK_ONLY, OptionPane.INFORMATION_MESSAGE);
            }
        });
        // closing the window ends the program
        ui.setWindowClosingListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ui.close();
            }
        });
        // Added without a BorderLayout constraint, unlike the buttons, which are placed at SOUTH.
        ui.getFrame().getContentPane().add(table.getComponent());
        ui.getFrame().getContentPane().add(buttons, BorderLayout.SOUTH);
        ui.getFrame().setSize(400, 250);
        ui.getFrame().setVisible(true);
    }
}
