/*
 * Checks that ExtensionFileFilter matches file names by extension, builds its description from its
 * own extensions and its child filters' extensions, and installs itself in a JFileChooser.
 */
package mipt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFileChooser;

import org.junit.Test;

public class ExtensionFileFilterTest
{
    @Test
    public void extensionsAndChildren()
    {
        // Extensions work with or without a leading dot, and both are shown with a dot in the
        // description.
        ExtensionFileFilter images = new ExtensionFileFilter(new String[]{".png", "gif"}, "Images");
        assertEquals("Images (*.png, *.gif)", images.getDescription());
        assertTrue(images.accept(new File("a.png")));
        assertFalse(images.accept(new File("a.txt")));
        // A name that merely ends in png, with no dot before it, is rejected.
        assertFalse(images.accept(new File("apng")));
        // Directories are accepted.
        assertTrue(images.accept(new File(System.getProperty("java.io.tmpdir"))));

        ExtensionFileFilter all = new ExtensionFileFilter(new String[]{"txt"},
            new ExtensionFileFilter[]{images}, "All");
        assertEquals("All (*.txt, *.png, *.gif)", all.getDescription());
        // The form taking a directory and a name matches b.gif through the child filter.
        assertTrue(all.accept(new File("x"), "b.gif"));
        assertFalse(all.accept(new File("b.doc")));

        JFileChooser chooser = new JFileChooser();
        all.addTo(chooser);
        assertEquals(all, chooser.getFileFilter());
    }
}
