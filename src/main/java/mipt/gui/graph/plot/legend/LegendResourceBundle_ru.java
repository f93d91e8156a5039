package mipt.gui.graph.plot.legend;

import java.util.ListResourceBundle;

/**
 * This class is used for internationalization. It contains legend names
 * in Russian
 */
public class LegendResourceBundle_ru extends ListResourceBundle
	{
	/**
	 * Same keys as the default bundle, in the same order; a key missing here falls back to the
	 * default English text.
	 */
	static final Object[][] contents = {
        {"name", "\u0418\u043c\u044f"},
        {"dot", "\u0421\u0438\u043c\u0432\u043e\u043b"},
        {"dotcolor", "\u0426\u0432\u0435\u0442 \u0441\u0438\u043c\u0432\u043e\u043b\u0430"},
        {"linecolor", "\u0426\u0432\u0435\u0442 \u043b\u0438\u043d\u0438\u0438"},
        {"color", "\u0426\u0432\u0435\u0442"}
        };

	/** Gets the resources contained in the LegendResourceBundle_ru */
    protected Object[][] getContents()
    	{
        return contents;
        }
	}
