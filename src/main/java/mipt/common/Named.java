package mipt.common;

/**
 * Object having a name shown to the user
 */
public interface Named
{
    /**
     * The text shown to the user for this object; setName() changes it.
     */
    String getName();

    void setName(String name);
}
