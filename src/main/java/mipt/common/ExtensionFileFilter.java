/*
 * Filters files by name extension, both for Swing file choosers and for java.io directory
 * listings. Extensions are stored without a leading dot, and the constructor builds a description
 * such as "Text (*.txt, *.log)" from them. A filter can hold child filters: a file passes if it
 * matches one of this filter's own extensions or if any child accepts it. setChildren also adds
 * the children's extensions to the description.
 */
package mipt.common;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter implements java.io.FileFilter, FilenameFilter
{
    /**
     * Kept without a leading dot; this is the same array passed to the constructor, which edits it
     * in place.
     */
    protected String[] extensions = null;

    protected String description = null;

    /**
     * Consulted only after none of this filter's own extensions match; their extensions are also
     * listed in the description.
     */
    protected ExtensionFileFilter[] children = null;

    public ExtensionFileFilter(String[] ext)
    {
        this(ext, "");
    }

    public ExtensionFileFilter(String[] ext, ExtensionFileFilter[] children, String descr)
    {
        this(ext, descr);
        setChildren(children);
    }

    public ExtensionFileFilter(String[] ext, String descr)
    {
        extensions = ext;
        StringBuffer buf = new StringBuffer(descr + " (");
        int last = ext.length - 1;
        for (int i = 0; i <= last; i++)
        {
            String e = ext[i];
            // A leading dot is stripped, so ".txt" and "txt" both store "txt", and the description
            // shows "*.txt" either way.
            if (e. charAt(0) == '.')
            {
                extensions[i] = e.substring(1);
                buf.append("*" + e);
            }
            else
            {
                buf.append("*." + e);
            }
            if (i < last)
            {
                buf.append(", ");
            }
            else
            {
                buf.append(")");
            }
        }
        // For example, descr "Text" with {".txt", "log"} gives "Text (*.txt, *.log)"; with no
        // extensions the result is "Text (", left open for setChildren to complete.
        description = buf.toString();
    }

    /** filter made of children filters only */
    public ExtensionFileFilter(ExtensionFileFilter[] children, String descr)
    {
        this(new String[0], children, descr);
    }

    public ExtensionFileFilter(String ext)
    {
        this(new String[]{ext});
    }

    public ExtensionFileFilter(String ext, String descr)
    {
        this(new String[]{ext}, descr);
    }

    public boolean accept(File f)
    {
        // Directories are always accepted, so a chooser can still browse into folders.
        if (f.isDirectory())
        {
            return true;
        }

        for (int i = 0; i < extensions.length; i++)
        {
            if (accept(extensions[i], f))
            {
                return true;
            }
        }
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                if (children[i].accept(f))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /** checks a single file extension */
    protected boolean accept(String ext, File f)
    {
        // Suffix match after a dot and with case sensitivity, so "txt" accepts "a.txt" but not
        // "mytxt".
        return f.getName().endsWith("." + ext);
    }

    /** ::FilenameFilter:: creates new file */
    public final boolean accept(File dir, String fileName)
    {
        // Wraps the name in a File so the directory check and the extension checks apply.
        return accept(new File(dir, fileName));
    }

    public void addTo(JFileChooser fileChooser)
    {
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                fileChooser.addChoosableFileFilter(children[i]);
            }
        }
        // Children are added before this filter, and this filter is then made the active one.
        fileChooser.addChoosableFileFilter(this);
        fileChooser.setFileFilter(this);
    }

    // description is always not null
    public final String getDescription()
    {
        return description;
    }

    public final String[] getExtensions()
    {
        return extensions;
    }

    public void setChildren(ExtensionFileFilter[] children)
    {
        this.children = children;
        // Swaps the closing ")" for ", " so the children's patterns continue the same list; for
        // example, "Images (*.png)" with a child of {jpg, gif} becomes "Images (*.png, *.jpg,
        // *.gif)".
        if (description.endsWith(")"))
        {
            description = description.substring(0, description.length() - 1) + ", ";
        }

        StringBuffer buf = new StringBuffer(description);
        int lastChild = children.length - 1;

        for (int j = 0; j <= lastChild; j++)
        {
            String[] childExts = children[j]. extensions;
            int lastExt = childExts.length - 1;
            for (int i = 0; i <= lastExt; i++)
            {
                buf.append("*." + childExts[i]);
                if (i < lastExt || j < lastChild)
                {
                    buf.append(", ");
                }
                else
                {
                    buf.append(")");
                }
            }
        }
        description = buf.toString();
    }
}
