package mipt.common;

/**
 * System properties used by the library
 */
public interface Const
{
    /**
     * Read once, when the interface is initialized, so later changes to system properties are not
     * seen.
     */
    String userDir = System.getProperty("user.dir");

    String fileSep = System.getProperty("file.separator");

    String lineSep = System.getProperty("line.separator");

    String OS = System.getProperty("os.name");
}
