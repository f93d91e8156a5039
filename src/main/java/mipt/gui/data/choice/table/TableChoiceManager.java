package mipt.gui.data.choice.table;

/**
 * Marks managers of data shown in tables.
 */
public interface TableChoiceManager {
}
