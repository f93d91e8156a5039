/*
 * Drives modal dialogs from tests: before each call that opens a dialog, Robot starts a thread
 * that waits for the dialog and then clicks a button or fills a field, so the blocking call
 * returns with that answer. The tests cover confirmation and name questions, a file chooser that
 * adds the filter's extension and opens a further dialog when the file exists, saving a component
 * as an image, a single-choice dialog, and icons loaded from a directory that falls back to a
 * parent.
 */
package mipt.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import mipt.common.ExtensionFileFilter;
import mipt.common.Named;
import mipt.gui.choice.SingleChooserDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class DialogsTest
{
    /**
     * Gives each test its own directory, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /** A dialog that no robot closes fails its test instead of blocking the build. */
    @Rule
    public Timeout timeout = Timeout.seconds(120);

    /**
     * Named item whose name the input dialog reads and rewrites.
     */
    static class Item implements Named
    {
        String name = "old";

        public String getName() {return name;}
        public void setName(String name) {this.name = name;}
    }

    @Test
    public void displayQuestions()
    {
        JFrame frame = new JFrame();
        // The robot is armed before the modal call, because that call blocks until the dialog
        // closes.
        Robot.click("Cancel");
        assertEquals("Cancel", Display.confirmChanges(frame, "Doc", true));
        Robot.click("No");
        assertEquals("No", Display.confirmChanges(frame, null, false));
        Robot.click("Yes");
        assertEquals("Yes", new Display(frame).confirmDeletes("x"));

        Item item = new Item();
        // Types the new name and presses OK by the label UIManager gives the option pane's button.
        Robot.later(JTextField.class, null, new Robot.Action()
        {
            public void run(Component c)
            {
                ((JTextField) c).setText("new");
                ((AbstractButton) Robot.find(AbstractButton.class, UIManager.getString("OptionPane.okButtonText"))).doClick();
            }
        });
        assertEquals("new", Display.inputName(frame, item, "Item"));
        assertEquals("new", item.getName());
        // Cancelling returns null and leaves the name as it was.
        Robot.click("Cancel");
        assertNull(Display.inputName(frame, item, null));
        assertEquals("new", item.getName());
    }

    /** Chooses the file name in the file dialog that is about to open, then clicks the button (if any) in the next dialog. */
    static void choose(final File file, final String thenClick)
    {
        Robot.later(JFileChooser.class, null, new Robot.Action()
        {
            public void run(Component c)
            {
                ((JFileChooser) c).setSelectedFile(file);
                ((JFileChooser) c).approveSelection();
                // Arms a further wait from the event thread; Robot keeps watching the test thread,
                // so the click lands in the next dialog that thread blocks in.
                if (thenClick != null) Robot.click(thenClick);
            }
        });
    }

    @Test
    public void fileChooser() throws Exception
    {
        FileChooser chooser = new FileChooser()
        {
            protected void addFilters(JFileChooser chooser)
            {
                // A single txt filter is made current, so saved names get that extension.
                chooser.setFileFilter(addFilter(chooser, new String[]{"txt"}, "Text"));
            }
        };
        chooser.setCurrentDirectory(folder.getRoot());
        File existing = folder.newFile("a.txt");
        choose(existing, null);
        assertEquals(existing, chooser.chooseFileToOpen(null));

        choose(new File(folder.getRoot(), "b"), null);
        // Choosing b returns b.txt, with the current filter's extension added.
        assertEquals(new File(folder.getRoot(), "b.txt"), chooser.chooseFileToSave(null));

        // a.txt already exists, so saving as a opens a second dialog, and cancelling it makes
        // chooseFileToSave return null.
        choose(new File(folder.getRoot(), "a"), UIManager.getString("OptionPane.cancelButtonText"));
        assertNull(chooser.chooseFileToSave(null));
        assertTrue(chooser.getChooser().getFileFilter() instanceof ExtensionFileFilter);
    }

    @Test
    public void saveImages() throws Exception
    {
        JLabel label = new JLabel("image");
        label.setSize(60, 20);
        ImageSaver saver = new ImageSaver();
        File png = new File(folder.getRoot(), "a.png");
        // Saving with a given file and format opens no dialog, and the image takes the component's
        // 60 by 20 size.
        assertTrue(saver.saveToImage(label, png, "png"));
        BufferedImage image = ImageIO.read(png);
        assertEquals(60, image.getWidth());
        assertEquals(20, image.getHeight());

        saver.setCurrentDirectory(folder.getRoot());
        // The save through the chooser opens a follow-up dialog, answered with yes.
        choose(new File(folder.getRoot(), "a"), UIManager.getString("OptionPane.yesButtonText"));
        assertTrue(saver.saveToImage(label));
        assertTrue(png.lastModified() > 0);

        File jpg = new File(folder.getRoot(), "b.jpg");
        assertTrue(saver.saveToImage(label, jpg, "jpg"));
        assertEquals(60, ImageIO.read(jpg).getWidth());
    }

    static class ChooserDialog extends SingleChooserDialog
    {
        ChooserDialog(Component parent)
        {
            super(parent, "Choose");
            // OK stores the result and closes the dialog, and chooseObject returns it; after
            // Cancel it returns null.
            getButtonPane().getButton("OK").addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    result = "chosen";
                    close();
                }
            });
        }
    }

    @Test
    public void singleChooser()
    {
        ChooserDialog dialog = new ChooserDialog(new JPanel());
        Robot.click("OK");
        assertEquals("chosen", dialog.chooseObject());
        Robot.click("Cancel");
        assertNull(dialog.chooseObject());
    }

    @Test
    public void iconsFromDirectory() throws Exception
    {
        File dir = folder.newFolder("icons");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "gif", new File(dir, "a.gif"));
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "b.png"));
        // The parent looks for png files in the folder root, while the child, given no extension,
        // still finds a.gif in its own directory.
        ImageIconFactory parent = new ImageIconFactory(folder.getRoot().getPath(), ".png");
        ImageIconFactory icons = new ImageIconFactory(dir.getPath());
        icons.setParent(parent);
        assertEquals(8, icons.getIcon("a").getIconWidth());
        // Repeated lookups return the same icon object.
        assertTrue(icons.getIcon("a") == icons.getIcon("a"));
        // b exists only in the parent's folder, so the child falls back to its parent; c exists in
        // neither and gives null.
        assertEquals(4, icons.getIcon("b").getIconHeight());
        assertNull(icons.getIcon("c"));
        assertTrue(Files.exists(new File(dir, "a.gif").toPath()));
    }
}
