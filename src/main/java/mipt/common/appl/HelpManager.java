package mipt.common.appl;

/**	Shows help topics. The manager constructed last is the instance
	used by the application. */
public abstract class HelpManager
{
protected static HelpManager instance = null;

protected String helpPathRoot;
/**	extension of help files */
protected String extension = ".htm";

protected HelpManager(String helpPathRoot)
{
	this.helpPathRoot = helpPathRoot;
	// Every constructor stores itself here, so the manager constructed last is the one
	// getInstance() returns.
	instance = this;
}
public static HelpManager getInstance()
{
	// With no manager yet, a FileHelpManager is created; its constructor sets instance.
	if(instance == null)
		new FileHelpManager(null);
	return instance;
}

/**	root/topic.extension[/chapter] */
protected String getPath(String topic, String chapter, String sep)
{
	// For example, root "help", topic "intro", chapter "a" and sep "/" give "help/intro.htm/a";
	// with no chapter, "help/intro.htm".
	return helpPathRoot + sep + topic + extension
		+ ((chapter == null) ? "" : sep + chapter);
}
protected void helpError(String path)
	{ System.err.println("Can't open help " + path); }

/**	@return false if the help can't be shown */
public abstract boolean help(String topic, String chapter);
/**	Closes help windows and processes */
public abstract void exit();
} // HelpManager
