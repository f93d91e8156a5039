/*
 * Shows help pages from inside an applet. The constructor picks the help root from the page
 * holding the applet, from its code base, or from a given path. help builds a topic/chapter path,
 * may cut out the segment holding an .htm page, and resolves the result as a class-loader
 * resource. It then asks the applet context to show that URL in the target window, reporting any
 * failure through helpError.
 */
package mipt.common.appl;

import java.applet.Applet;
import java.io.IOException;
import java.net.URL;

import mipt.common.Const;

public class AppletHelpManager extends HelpManager
	implements Const
{
protected Applet applet;
protected String targetWindow = "help";

public AppletHelpManager(Applet applet, String helpPathRoot)
{
	// A null root means the directory of the applet's page, "." means the applet's code base, and
	// any other value is used as given.
	super((helpPathRoot == null) ? applet.getDocumentBase().getPath()
		: (helpPathRoot.equals(".") ? applet.getCodeBase().getPath() : helpPathRoot));
	this.applet = applet;
}
public AppletHelpManager(Applet applet, String helpPathRoot,
	String helpExtension)
{ this(applet, helpPathRoot); extension = helpExtension; }

	// HelpManager implementation
public void exit() {}
public boolean help(String topic, String chapter)
{
	String path = getPath(topic, chapter, "/");
	// matches both ".htm" and ".html"
	int i = path.lastIndexOf(".htm", path.length() - 10);
		// there should be .../path/to/something something.htm*
	if(i >= 0)
	{
		// The segment containing ".htm" is cut out, from the slash before it to the slash after
		// it; lastIndexOf only accepts a match starting at least 10 characters before the end. For
		// example, "a/x.htm/c.html" (length 14) finds i=3, giving "a" + "/c.html" = "a/c.html".
		path = path.substring(0, path.lastIndexOf('/', i))
			+ path.substring(path.indexOf('/', i)); // clipping topic
	}
	URL url = null;
	try
	{
		// NB! this is to load from jar file
		url = getClass().getClassLoader().getResource(path);
		// getResource answers null when nothing is found, so the null is turned into an
		// IOException and reported by the catch below.
		if(url == null)
			throw new IOException("Can't create URL for " + path);
		applet.getAppletContext().showDocument(url, targetWindow);
	}
	catch(IOException e) { helpError(url == null ? path : url.getPath());
		return false; }
	return true;
}

	// additional method
public void setTargetWindow(String targetWindow)
	{ this.targetWindow = targetWindow; }
} // AppletHelpManager
