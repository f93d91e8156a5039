package mipt.gui;

/**
 * Marks the classes of the user interface
 */
public interface UIConst
{
}
