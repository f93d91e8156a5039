/*
 * Builds localized file-related error messages. Each static getter passes a key to getString,
 * which looks up the pattern in the mipt.common.Bundle family for the default locale and puts the
 * path or name in place of {0}.
 */
package mipt.common;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Common messages; subclasses may show errors their own way
 */
public class Utils implements Const
{
    public void showError(String msg)
    {
        System.err.println(msg);
    }

    public static String getErrorInFileString(String path)
    {
        return getString("ErrorInFile", path);
    }

    public static String getFileNotFoundString(String path)
    {
        return getString("FileNotFound", path);
    }

    public static String getFileExistsString(String fileName)
    {
        return getString("FileExists", fileName);
    }

    public static String getCantCreateString(String path)
    {
        return getString("CantCreate", path);
    }

    /** localized message (from mipt.common.Bundle) with the name inserted */
    protected static String getString(String key, String name)
    {
        // Throws MissingResourceException if neither the bundle nor the key can be found.
        String pattern = ResourceBundle.getBundle("mipt.common.Bundle").getString(key);
        return MessageFormat.format(pattern, new Object[]{name});
    }
}
