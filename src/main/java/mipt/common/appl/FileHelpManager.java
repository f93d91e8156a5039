/*
 * Opens a help page in the desktop browser by counting attempts down from top to 1, with one
 * launch method per step. The steps are the optional BrowserLauncher class found by reflection,
 * then per-OS commands for Windows, Mac and Unix-like systems, or the helper batch file on other
 * systems. The first command that starts is kept in processes and help returns true, and exit
 * later destroys every kept process. If attempt 1 also fails, helpError is called and help returns
 * false.
 */
package mipt.common.appl;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import mipt.common.Const;
import mipt.reflect.MethodCaller;

/** Opens help files in a browser. Tries, in order:
	<bt>edu.stanford.ejalbert.BrowserLauncher</bt> (via reflection, if present),
	then OS-specific commands and the batch file <bt>batchFile</bt> called with parameters <bt>
		topic(extension) [chapter]</bt>
*/
public class FileHelpManager extends HelpManager
	implements Const
{
/**
 * Holds the processes that help started, so exit can destroy them.
 */
protected Vector processes = new Vector(5);

	// HelpManager implementation
public FileHelpManager(String helpPathRoot)
{
	// A null or "." root means userDir.
	super((helpPathRoot == null) || helpPathRoot.equals(".") ? userDir
		: helpPathRoot);
}
public FileHelpManager(String helpPathRoot, String helpExtension)
{ this(helpPathRoot); extension = helpExtension; }

public void exit()
{
	for(Enumeration elements = processes.elements();
		elements.hasMoreElements();)
	{
		((Process) elements.nextElement()).destroy();
	}
}

/**
 * The joined path becomes a file URI string, so the launcher and the shell commands get a URL
 * rather than a plain path.
 */
protected String getPath(String topic, String chapter, String separator)
	{ return new File(super.getPath(topic, chapter, separator)).toURI().toString(); }

public boolean help(String topic, String chapter)
{
	String[] cmnd = null;
	String path = getPath(topic, chapter, fileSep);
	// top starts at 4, drops to 3 without BrowserLauncher and rises by 1 on Unix-like systems. For
	// example, Linux without the launcher tries 4 down to 1, while Windows with it tries the
	// launcher at 4 and then 3 down to 1.
	int top = 4, bottom = 1;
	// BrowserLauncher via reflection
	MethodCaller launcher = MethodCaller.getInstance("edu.stanford.ejalbert.BrowserLauncher",
		null, "openURL", new Object[] { path }, null);
	if(launcher == null)
		--top;
	boolean unix = OS.contains("Linux") || OS.equals("SunOS") || OS.contains("Unix");
	if(unix)
		++top;
	for(int i = top; i >= bottom; i--)
	{
		// A launcher failure prints its cause and moves on to the next lower attempt.
		if(i == 4 && launcher != null)
		{
			try { launcher.call(); return true; }
			catch(Throwable e) { e.getCause().printStackTrace(System.err); }
			continue;
		}
		if(OS.startsWith("Windows"))
		{
			switch(i)
			{
			case 1:
		// rundll32 url.dll,FileProtocolHandler topic.htm
				cmnd = new String[] { "rundll32",
					"url.dll,FileProtocolHandler", path };
				break;
			case 2:
		// start topic.htm
				cmnd = new String[]
				{
					OS.endsWith("95") ? "command.com" : "cmd.exe",
					"/C", "start", path
				};
				break;
			case 3:
		// batch file
				cmnd = getBatchCommand(topic, chapter);
				break;
			}
		}
		else if(OS.contains("Mac"))
		{
			switch(i)
			{
			case 1:
		// open topic.htm
				cmnd = new String[] { "open", path };
				break;
			case 2:
				cmnd = new String[] { "open", "-a", "Firefox.app", path };
				cmnd = getBatchCommand(topic, chapter);
				break;
			case 3:
				cmnd = getBatchCommand(topic, chapter);
				break;
			}
		}
		else if(unix)
		{
			// Attempts 2-4 run the batch file: without one they are skipped, and 3-4 need its exec bit.
			if(i > 1 && (batchFile == null || !new File(batchFile).exists())) continue;
			if(i > 2 && !new File(batchFile).canExecute()) continue;
			switch(i)
			{
			case 1:
				cmnd = new String[] { "xdg-open", path };
				break;
			case 2:
				// For example, batchFile "h.sh", topic "intro", extension ".html" and a null
				// chapter give {"/bin/sh","h.sh","intro.html","."}.
				cmnd = new String[]
					{ "/bin/sh", batchFile, topic + extension,
					(chapter == null) ? "." : chapter };
				break;
			case 3:
				// Here the whole command is one string, so the shell does the word splitting.
				cmnd = new String[]
				{
					"/bin/sh", "-c",
					batchFile + " " + topic + extension
						+ " " + ((chapter == null) ? "." : chapter)
				};
				break;
			case 4:
				cmnd = getBatchCommand(topic, chapter);
				break;
			}
		}
		else
		{
			// On other systems every step runs the batch file.
			cmnd = getBatchCommand(topic, chapter);
		}
		// A null command, such as one from a missing batch file, starts nothing and falls through
		// to the next attempt.
		if(cmnd != null)
		{
			try
			{
				processes.addElement(Runtime.getRuntime().exec(cmnd));
				return true;
			}
			catch(IOException e) {}
		}
		if(i == 1)
		{
			helpError(path);
			return false;
		}
	}
	return true;
}
/**
 * Returns null when no batch file is set, and a null chapter is passed as ".".
 */
protected String[] getBatchCommand(String topic, String chapter)
{
	if(batchFile == null) return null;
	return new String[] { batchFile, topic + extension,
		(chapter == null) ? "." : chapter };
}

	// additional methods
	// batchFile implementation
/**	Field <bt>batchFile</bt>. Null at first
	@serial path to batch helper file */
protected String batchFile = null;
public void setBatchFile(String batchFile) { this.batchFile = batchFile; }
} // FileHelpManager
