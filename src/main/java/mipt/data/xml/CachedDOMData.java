/*
 * Variant of DOMData in which each nested Data read from the XML is a CachedDOMData one level
 * deeper, wrapped in FieldCacheData; copies stay CachedDOMData.
 */
package mipt.data.xml;

import mipt.data.Data;
import mipt.data.MutableComparableData;
import mipt.data.impl.FieldCacheData;

import org.jdom.Element;

public class CachedDOMData extends DOMData {
	public CachedDOMData(Element object, Element parentObject, int level) {
		super(object, parentObject, level);
	}
	
	public CachedDOMData(Element object) { super(object); }
	
	public MutableComparableData copy() {
		return new CachedDOMData(copyElement(), getParentElement(), level);
	}

	protected MutableComparableData createData(Element element, Element parentElement) {
		return new FieldCacheData(new CachedDOMData(element, parentElement, level + 1));
	}

	/**
	 * Unwraps the FieldCacheData made by createData, so DOMDataList can reach the element beneath.
	 */
	public DOMData getDOMData(Data data) { return (DOMData)((FieldCacheData)data).getContents(); }
}
