/*
 * Holds the default message patterns, each with a {0} slot for a file name. The key–value table is
 * built lazily by the first getContents call.
 */
package mipt.common;

import java.util.ListResourceBundle;

/**
 * Resources for the default locale; subclasses give their contents by initContents()
 */
public class Bundle extends ListResourceBundle
{
    protected Object[][] contents;

    protected Object[][] getContents()
    {
        // The table is built on first use, and later calls return the same array.
        if (contents == null)
        {
            contents = initContents();
        }
        return contents;
    }

    protected Object[][] initContents()
    {
        return new Object[][] {
                {"ErrorInFile", "Error in file {0}"},
                {"FileNotFound", "File {0} is not found"},
                {"FileExists", "File {0} already exists."},
                {"CantCreate", "Can not create {0}"},
        };
    }
}
