/*
 * Keeps a Data record in a JDOM element: each child element is one field, named by its "field"
 * attribute or else by its tag, and its "type" and "shape" attributes tell getField how to rebuild
 * a scalar, nested Data, DataSet or 1- or 2-dimensional array. Writes go the other way through
 * setField and createChild. The add method interleaves element children with whitespace Text
 * separators, so element n (from zero) sits at content index 2n+1, and DOMDataList relies on that
 * layout. The level grows by one for each nested record and sets the indentation.
 */
package mipt.data.xml;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mipt.data.AbstractData;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableComparableData;
import mipt.data.impl.ComparableDataList;
import mipt.data.impl.FieldCacheData;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

/**
 * Full-featured implementation of MutableComparableData
 * through a JDOM Element() interface.
 */
public class DOMData extends AbstractData {
	/**
	 * Markers shared by reading and writing: shape is "Set" for a DataSet, or "[" plus the
	 * dimension for an array, e.g. "[2"; type "Data" marks a nested record; "item" tags the
	 * entries of arrays and sets.
	 */
	public static String
		FIELD_ATTRIBUTE = "field",
		TYPE_ATTRIBUTE = "type",
		SHAPE_ATTRIBUTE = "shape",
		DATA_TYPE = "Data",
		SET_SHAPE = "Set",
		ARRAY_SHAPE_PREFIX = "[",
		ITEM_TAG = "item",
		ELEMENT_INSET_TEXT = "\t";
	
	protected class DOMDataList extends ComparableDataList {
		protected Element listElement;
		public DOMDataList(int approximateSize, Element listElement) {
			super(approximateSize); this.listElement = listElement;
		}
		
		public DOMDataList(Data[] list, Element listElement) {
			super(list); this.listElement = listElement;
		}
		
		/**
		 * The data's own element is moved: detach takes it from any former parent, then it goes to
		 * the same position in listElement as in the list.
		 */
		public void add(int index, Data data) {
			super.add(index, data);
			Element element = getDOMData(data).getObjectElement();
			element.detach();
			DOMData.this.add(element, listElement, index);
		}
		
		/**
		 * Index rises after each insert, so the set keeps its order: two items added at 3 land at
		 * 3 and 4.
		 */
		public boolean addAll(int index, DataSet set) {
			DataSet.Iterator iter = set.dataIterator();
			while (iter.hasNext()) add(index ++, iter.next());
			return true;
		}
		
		public Data removeData(int index) {
			// Element i is at content index 2i+1 with its separator right after it; once the
			// element is removed the separator shifts into that index, hence the repeated call.
			listElement.removeContent(index * 2 + 1);
			listElement.removeContent(index * 2 + 1); // its separator
			return super.removeData(index);
		}
			
		protected ComparableDataList createCopy(Data[] list) {
			return new DOMDataList(list, (Element)listElement.clone());
		}
	}
	
	private Element object;
	
	/** Lazily initialized by getElementSeparator() */
	private String elementSeparator;
	
	/**
	 * Element that holds this record's element when nested, null at top level; getType and copy
	 * use it.
	 */
	private Element parentObject = null;
	
	/** used for correct setting separators */
	protected int level = 0;
	
	/**
	 * Creates and wraps this new element
	 * (syntax requirement: it should be child of some document).
	 * The data will be retrieved from this element
	 * and it will remain the same after the data are modified.
	 */
	public DOMData(Element object) { this.object = object; }
	
	/**
	 * Creates and wraps this new element
	 * as child of the given parent's element (with specified level).
	 * The data will be retrieved from this element
	 * and it will remain the same after the data are modified.
	 */
	protected DOMData(Element object, Element parentObject, int level) {
		this(object); this.parentObject = parentObject; this.level = level;
	}
	
	public final Element getObjectElement() { return object; }
	public final Element getParentElement() { return parentObject; }
	
	public MutableComparableData copy() { return new DOMData(copyElement(), getParentElement(), level); }
	
	/**
	 * At level 0 the clone becomes the root of a new Document, as the public constructor expects
	 * an element inside a document; nested clones are detached instead.
	 */
	protected Element copyElement() {
		Element copy = (Element)object.clone();
		if (level == 0) new Document().setRootElement(copy); else copy.detach();
		return copy;
	}
	
	/**
	 * @return the parent element name if the element is "item"
	 * or the element name otherwise.
	 */
	public String getType() {
		// An "item" entry takes its type from its container, e.g. items under "points" report
		// "points".
		String type = object.getName();
		if (getParentElement() != null && type.equals(ITEM_TAG))
			return getParentElement().getName(); // RETURN
		return type;
	}
	
	/** @see Data#getFieldNames() */
	public String[] getFieldNames() {
		List list = object.getChildren();
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i ++)
			names[i] = getFieldName((Element)list.get(i));
		return names;
	}
	
	public Object get(String field) {
		return getField(getFieldElement(field));
	}
	
	/** @see mipt.data.AbstractData#getFields() */
	public Object[] getFields() {
		List list = object.getChildren();
		Object[] fields = new Object[list.size()];
		for (int i = 0; i < list.size(); i ++)
			fields[i] = getField((Element)list.get(i));
		return fields;
	}
	
	protected Object getFieldsForHierarchy(Object parent) {
		// A FieldCacheData parent is replaced by its contents before the superclass handles it.
		if (parent instanceof FieldCacheData) parent = ((FieldCacheData)parent).getContents();
		return super.getFieldsForHierarchy(parent);
	}
	
	protected String getFieldName(Element child) {
		String name = child.getAttributeValue(FIELD_ATTRIBUTE);
		return (name == null) ? child.getName() : name;
	}
	
	public Element getFieldElement(String field) { return getFieldElement(object, field); }
	
	/**
	 * A child whose field attribute matches wins over one whose tag matches; with neither the
	 * result is null, which makes setField create the field.
	 */
	public Element getFieldElement(Element parent, String field) {
		for(Iterator iter = parent.getChildren().iterator(); iter.hasNext();) {
			Element element = (Element)iter.next();
			if(field.equals(element.getAttributeValue(FIELD_ATTRIBUTE)))
				return element;
		}
		return parent.getChild(field);
	}
	
	public boolean set(Object newValue, String field) {
		return setField(newValue, null, object, field, -1);
	}
	
	public boolean setFields(Object[] fields) { return setFields(object, fields); }
	
	public boolean setFields(Element element, Object[] fields) {
		// The child list is copied because setField may replace children during the loop;
		// fields[i] goes to the i-th child, and the first failure stops it.
		List list = new ArrayList(element.getChildren());
		for (int i = 0, n = list.size(); i < n; i ++)
			if (! setField(fields[i], (Element)list.get(i), element, null, -1)) return false;
		return true;
	}
	
	/**
	 * A null value removes the field: by raw content index when index is not negative, else by
	 * name, else the given child. Otherwise the existing element is updated, or a new one is built
	 * and placed by indexOfNewChild; any non-null value gives true.
	 */
	protected boolean setField(Object value, Element child, Element parent, String name, int index) {
		if(value == null) {
			if (index >= 0) {
				if (parent.removeContent(index) != null) return true; else return false;
			} else if (name != null)
				return parent.removeContent(getFieldElement(parent, name));
			else
				return parent.removeContent(child != null ? child : getFieldElement(parent, name));
		}
		
		if(child == null) child = getFieldElement(parent, name);
		if(child == null) {
			child = createChild(name, value, parent);
			index = indexOfNewChild(name, value, child, parent);
			add(child, parent, index);
		} else {
			// This content index counts separators too, as setContent in setExistingField needs.
			if (index < 0) index = parent.indexOf(child);
			setExistingField(value, child, parent, index);
		}
		
		return true;
	}
	
	protected void setExistingField(Object value, Element child, Element parent, int index) {
		// Structured values get a new element in place of the old one; scalars only get new text,
		// so their type attribute stays.
		if(value.getClass().isArray()
				|| (value instanceof Data)
				|| (value instanceof DataSet)) {
			Element content = createChild(child.getName(), value, parent);
			try {
				parent.setContent(index, content);
			} catch (IndexOutOfBoundsException e) {
				parent.setContent(content);
			}
		} else
			child.setText(getElementText(child, value));
	}
	
	/**
	 * Index is an element position, not a content index: index 2 goes to content index 5, behind
	 * two elements and their separators. An empty parent first gets a leading separator, and each
	 * element gets one after it.
	 */
	protected void add(Element child, Element parent, int index) {
		int n = parent.getContentSize();
		String sep = getSubElementSeparator(parent);
		if (n == 0) parent.addContent(sep);
		if(index < 0) parent.addContent(child);
		else parent.addContent(index * 2 + 1, child);
		parent.addContent(parent.indexOf(child) + 1, new Text(sep));
	}
	
	protected final String getElementSeparator() {
		if (elementSeparator == null) elementSeparator = initElementSeparator();
		return elementSeparator;
	}
	
	protected String initElementSeparator() {
		int n = level;
		StringBuffer buf = new StringBuffer(ELEMENT_INSET_TEXT.length() * n + 1);
		buf.append("\n");  // end of last element
		for (int i = 0; i < n; i ++) buf.append(ELEMENT_INSET_TEXT);
		return buf.toString();
	}
	
	/**
	 * Elements inside a field get one more tab than the record's own fields, and children of an
	 * item one more; at level 1 the inner values of a 2-dimensional array use a newline and three
	 * tabs.
	 */
	protected String getSubElementSeparator(Element parent) {
		String sep = getElementSeparator();
		if (parent == object) return sep;
		sep += ELEMENT_INSET_TEXT;
		if (parent.getName().equals(ITEM_TAG)) sep += ELEMENT_INSET_TEXT;
		return sep;
	}
	
	protected int indexOfNewChild(String name, Object value, Element child, Element parent) {
		return -1;  // always append
	}
	
	protected Element createElement(String name, Object value) { return new Element(name); }
	
	/**
	 * Item elements get no attributes, as readers take the type from their container. A double[][]
	 * field gets type "double" and shape "[2", each row an item holding one item per number; a
	 * Data copies each non-null field; a DataSet becomes items under a "Set" shape.
	 */
	protected Element createChild(String name, Object value, Element parent) {
		Element child = createElement(name, value);
		Class cls = value.getClass();
		if (cls.isArray()) {
			if (! name.equals(ITEM_TAG)) {
				String type;
				Class componentClass = cls.getComponentType();
				Class innerComponentClass = null;
				if(componentClass.isArray()) {
					innerComponentClass = componentClass.getComponentType();
					type = getClassType(innerComponentClass);
				} else
					type = getClassType(componentClass);
				child.setAttribute(TYPE_ATTRIBUTE, type);
				child.setAttribute(SHAPE_ATTRIBUTE, ARRAY_SHAPE_PREFIX + (innerComponentClass == null ? '1' : '2'));
			}
			for (int i = 0, n = Array.getLength(value); i < n; i ++) {
				Object v = Array.get(value, i);
				add(createChild(ITEM_TAG, v, child), child, i);
			}
		} else if (value instanceof Data) {
			if(! name.equals(ITEM_TAG))
				child.setAttribute(TYPE_ATTRIBUTE, DATA_TYPE);
			Data data = (Data)value;
			String[] names = data.getFieldNames();
			for (int i = 0; i < names.length; i ++) {
				Object v = data.get(names[i]);
				if (v != null) setField(v, null, child, names[i], i);
			}
		} else if(value instanceof DataSet) {
			child.setAttribute(TYPE_ATTRIBUTE, DATA_TYPE);
			child.setAttribute(SHAPE_ATTRIBUTE, SET_SHAPE);
			DataSet.Iterator iter = ((DataSet)value).dataIterator();
			while(iter.hasNext())
				add(createChild(ITEM_TAG, iter.next(), child), child, -1);
		} else {
			if(! name.equals(ITEM_TAG))
				child.setAttribute(TYPE_ATTRIBUTE, getClassType(value.getClass()));
			child.setText(getElementText(child, value));
		}
		return child;
	}
	
	protected String getElementText(Element element, Object value) { return value.toString(); }
	
	/**
	 * Children with neither type nor shape read as null. Nested Data gets this record's element as
	 * parent, set entries get the set element; an unknown shape ends in IllegalArgumentException.
	 */
	protected Object getField(Element child) {
		if(child == null) return null;
		try {
			String type = child.getAttributeValue(TYPE_ATTRIBUTE);
			String shape = child.getAttributeValue(SHAPE_ATTRIBUTE);
			if (shape == null) {
				if (type == null) return null;
				if (type.equals(DATA_TYPE))
					return createData(child, object);
				else
					return getField(child.getValue(), type);
			} else if(shape.equals(SET_SHAPE)) {
				List list = child.getChildren();
				int n = list.size();
				DataSet dataSet = createDataSet(n, child);
				for (int i = 0; i < n; i ++) {
					dataSet.add(createData((Element)list.get(i), child));
				}
				return dataSet;
			} else if(shape.startsWith(ARRAY_SHAPE_PREFIX)) {
				int dimension = Integer.parseInt(shape.substring(ARRAY_SHAPE_PREFIX.length()));
				return createArray(child, type, dimension);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace(System.err);  // shouldn't
		}
		throw new IllegalArgumentException("Unsupported data format: " + child);
	}
	
	/**
	 * E.g. "double" gives java.lang.Double and "String" java.lang.String; a name with a dot is
	 * loaded as given.
	 */
	protected Class getClass(String typeValue) throws ClassNotFoundException {
		// Items of a primitive array are read as the primitive's wrapper, e.g. "double" as Double.
		if (typeValue.equals("int")) typeValue = "Integer";
		else if (typeValue.equals("char")) typeValue = "Character";
		else if (typeValue.indexOf('.') < 0) typeValue = Character.toUpperCase(typeValue.charAt(0)) + typeValue.substring(1);
		if (typeValue.indexOf('.') < 0) typeValue = "java.lang." + typeValue;
		return Class.forName(typeValue);
	}
	
	/**
	 * Inverse of getClass: Double gives "Double", primitive double gives "double", other classes
	 * keep their full name.
	 */
	protected String getClassType(Class cls) {
		String type = cls.getName();
		if (type.startsWith("java.lang."))
			type = type.substring("java.lang.".length());
		return type;
	}
	
	/**
	 * Other types go through their one-String constructor; if it throws, createSpecificField is
	 * tried, and a missing or unusable constructor is reported as ClassNotFoundException.
	 */
	protected Object getField(String value, String typeValue) throws ClassNotFoundException {
		Class cls = getClass(typeValue);
		if (cls == String.class) return value;
		try {
			Constructor c = cls.getConstructor(new Class[]{String.class});
			return c.newInstance(new Object[]{value});
		} catch (InvocationTargetException e) {
			Object field = createSpecificField(value, cls);
			if (field == null)
				throw new IllegalArgumentException("Can't convert String to " + cls.getName());
			else
				return field;
		} catch (Exception e) {
			throw new ClassNotFoundException("Class " + typeValue
					+ " must have constructor with only argument - String");
		}
	}
	
	/**
	 * Reads a Double written as a fraction: "1/4" gives 0.25; anything else gives null.
	 */
	protected Object createSpecificField(String value, Class cls) {
		if (cls == Double.class) {
			int i = value.indexOf('/');
			if (i >= 0)
				return new Double(Double.parseDouble(value.substring(0, i))
						/ Double.parseDouble(value.substring(i + 1)));
		}
		return null;
	}
	
	public DOMData getDOMData(Data data) { return (DOMData)data; }
	
	protected MutableComparableData createData(Element element, Element parentElement) {
		return new DOMData(element, parentElement, level + 1);
	}
	
	protected DataSet createDataSet(int size, Element listElement) {
		return new DOMDataList(size, listElement);
	}
	
	/**
	 * A child is a row when dimension is 2 and it is an item, or when it has child elements;
	 * otherwise its text is parsed with type. Rows of 3 and 2 values give dims {2, 3}, but toArray
	 * then stores each parsed row in place, so rows keep their own lengths. Elements are of the
	 * wrapper class, e.g. Double.
	 */
	protected Object[] createArray(Element element, String type, int dimension) throws ClassNotFoundException {
		List list = element.getChildren();
		int n = list.size();
		
		int maxArrLength = 0;
		ArrayList arrList = new ArrayList(n);
		for (int i = 0; i < n; i ++) {
			Element childElement = (Element)list.get(i);
			if((dimension == 2 && ITEM_TAG.equals(childElement.getName())) || !childElement.getChildren().isEmpty())
				try {
					Object[] arr = createArray(childElement, type, dimension - 1);
					maxArrLength = Math.max(maxArrLength, arr.length);
					arrList.add(arr);
				} catch (NegativeArraySizeException e) {
					// such an item is skipped
				}
				else {
					String str = childElement.getValue();
					// workaround for multiple-spaced loading!!!
					if(str.indexOf(ELEMENT_INSET_TEXT) < 0 )
						arrList.add(getField(str, type));
				}
		}
		
		int[] dims = new int[maxArrLength == 0 ? 1 : 2];
		dims[0] = arrList.size();
		if (maxArrLength != 0) dims[1] = maxArrLength;
		// A mismatch with the declared shape is only printed; the array is still built from what
		// was found.
		if (dims.length != dimension)
			System.out.println("Array field of type " + type + " must have " + dims.length
					+ " dimensions but its shape is [" + dimension);
		Object[] arr = (Object[])Array.newInstance(getClass(type), dims);
		arrList.toArray(arr);
		return arr;
	}
}
