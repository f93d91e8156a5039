package mipt.gui.graph.plot.legend;

import java.util.ListResourceBundle;

/**
 * This class is used for internationalization. It contains legend names
 * in English (default)
 */
public class LegendResourceBundle extends ListResourceBundle
	{
	/**
	 * Keys must match those in LegendResourceBundle_ru; this default table is used when no bundle
	 * matches the locale.
	 */
	static final Object[][] contents = {
        {"name", "Name"},
        {"dot", "Symbol"},
        {"dotcolor", "Symbol color"},
        {"linecolor", "Line color"},
        {"color", "Color"}
        };

	/** Gets the resources contained in the LegendResourceBundle */
    protected Object[][] getContents()
    	{
        return contents;
        }
	}
