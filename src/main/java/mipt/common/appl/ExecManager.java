/*
 * Starts an external command through one of four numbered launch strategies, dispatched by
 * executeInternal. Attempt 1 runs a helper script with the directory as an argument, and attempt 2
 * runs the script inside that directory. Attempt 3 runs a shell that changes into the directory
 * first, and attempt 4 runs the program as a path inside the directory. A lazily created shared
 * instance holds the working directory, the script name and whether Windows commands get ".exe". A
 * positive attempt runs only that strategy, while zero or less tries 4 down to 1. executeExternal
 * instead builds a Commons Exec launch through reflection.
 */
package mipt.common.appl;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import mipt.common.Const;
import mipt.reflect.Call;
import mipt.reflect.MethodCall;
import mipt.reflect.MethodCaller;

/**	Executes commands, allowing multiple attempts.
	Attempt # 1 is <bt>exec.bat <dir> <cmnd></bt>. */
public class ExecManager
	implements Const
{
/**
 * When null, exec falls back to userDir.
 */
private String directory = null;
private boolean addOsExtension = false;

	// batchFile implementation
/**	Field <bt>batchFile</bt>. Null at first
	@serial path to <bt>exec.<bt/>(works differently for Windows and Unix) */
private String batchFile = null;

/**
 * Matches the four cases of executeInternal; the fallback loop in exec counts down from this
 * value.
 */
public int getAttemptCount() { return 4; }

protected static ExecManager instance = null;
/**
 * Each new instance, subclasses included, replaces the shared one that getInstance returns.
 */
protected ExecManager() { instance = this; }
public static ExecManager getInstance()
{
	if(instance == null)
		new ExecManager();
	return instance;
}

public final String getDirectory() {
	return directory;
}
public void setDirectory(String directory) {
	this.directory = directory;
}

public void setAddOsExtension(boolean addOsExtension) {
	this.addOsExtension = addOsExtension;
}

public final String getBatchFile()
{
	// The default is chosen by OS on the first read and then kept.
	if(batchFile == null)
		batchFile = OS.startsWith("Windows") ? "exec.bat" : "exec.sh";
	return batchFile;
}
public void setBatchFile(String batchFile) { this.batchFile = batchFile; }

	// Executor
public Process exec(String program, int attempt)
	throws IOException
{ return exec(new String[] { program }, attempt); }

public final Process exec(String[] cmd, int attempt)
	throws IOException
{ return exec((getDirectory() == null) ? userDir : getDirectory(), cmd, attempt); }

public Process exec(String dir, String[] cmd, int attempt)
	throws IOException
{
	// This changes the caller's array in place; the endsWith check keeps repeated calls from
	// adding a second ".exe".
	if(addOsExtension && OS.startsWith("Windows")
		&& !cmd[0].toLowerCase().endsWith(".exe"))
	{
		cmd[0] += ".exe";
	}

	if(attempt > 0)
		return execute(dir, cmd, attempt);
	int i = getAttemptCount();
	// non-positive attempt: try all attempts from the last one down to 1
	for(; i > 0; --i)
	{
		// The highest attempt is tried first, and the first process that starts is returned.
		try { return execute(dir, cmd, i); }
		catch(IOException e)
		{
			// the last attempt's failure is thrown
			if(i == 1)
				throw e;
		}
	}
	// Only reached when getAttemptCount gives zero or less.
	return null;
}

protected Process execute(String dir, String[] cmd, int attempt)
	throws IOException
{
	return executeInternal(dir, cmd, attempt);
}

protected Process executeInternal(String dir, String[] cmd, int attempt)
	throws IOException
{
	switch(attempt)
	{
	case 1:
		// On Windows the script is the command itself and the directory is quoted into one
		// argument. Elsewhere the script is run through /bin/sh, and the directory is a separate
		// array element needing no quotes.
		String[] c = new String[] { getBatchFile(), "\"" + dir + "\"" };
		if(!OS.startsWith("Windows"))
			c = new String[] { "/bin/sh", getBatchFile(), dir };
		return Runtime.getRuntime().exec(concat(c, cmd));
	case 2:
		c = new String[] { getBatchFile() };
		if(!OS.startsWith("Windows"))
			c = concat(new String[] { "/bin/sh" }, c);
		// Unlike attempt 1, the script gets no directory argument and runs with dir as its working
		// directory.
		return Runtime.getRuntime().exec(concat(c, cmd), null, new File(dir));
	case 3:
		// On Windows cmd.exe runs "cd dir && command" in one session, so the command starts inside
		// dir.
		if(OS.startsWith("Windows"))
			c = new String[] { "cmd.exe", "/C", "cd",
				"\"" + dir + "\"", "&&" };
		else // the shell gets dir as $0 and the command as "$@"
			c = new String[] { "/bin/sh", "-c", "cd \"$0\" && \"$@\"", dir };
		return Runtime.getRuntime().exec(concat(c, cmd));
	case 4:
		// The clone keeps the caller's array intact. For example, dir "/opt/app" and {"run","-x"}
		// become {"/opt/app" + fileSep + "run", "-x"}, and the program path is quoted on Windows.
		c = cmd.clone();
		c[0] = dir + fileSep + cmd[0];
		if(OS.startsWith("Windows"))
			c[0] = "\"" + c[0] + "\"";
		return Runtime.getRuntime().exec(c, null, new File(dir));
	// Attempts outside 1 to 4 start nothing.
	default:
		return null;
	}
}
	// private utils
private String[] concat(String[] head, String[] cmd)
{
	String[] c = new String[head.length + cmd.length];
	System.arraycopy(head, 0, c, 0, head.length);
	System.arraycopy(cmd, 0, c, head.length, cmd.length);
	return c;
}
private String[] extract(String[] cmd, int fromIndex)
{
	// With fromIndex 1 and a one-element command this yields an empty array.
	String[] c = new String[cmd.length - fromIndex];
	System.arraycopy(cmd, fromIndex, c, 0, cmd.length - fromIndex);
	return c;
}
	// external stuff
	// Commons-exec, accessed via reflection
protected Process executeExternal(String dir, String[] cmd, int attempt)
	throws IOException
{
	// Non-I/O failures from the reflective call are rethrown as IOException carrying only their
	// message.
	try { return (Process) getExecutor(dir, cmd, attempt).call(); }
	catch(IOException e) { throw e; }
	catch(Throwable e) { throw new IOException(e.getMessage()); }
}
protected final Call getExecutor(String dir, String[] cmd, int attempt)
	throws Throwable
{
	final String pack = "org.apache.commons.exec.";
	// cmd[0] becomes the Commons Exec command line and the elements after it its arguments.
	Object line = MethodCaller.call(pack + "CommandLine",
		new String[] { cmd[0] }, "addArguments", extract(cmd, 1));
	Object launcher = MethodCaller.call(pack + "launcher.CommandLauncherFactory",
		null, "createVMLauncher", null);
	MethodCall exec = new MethodCall(launcher, "exec",
		new Object[] { line, Map.class, new File(dir) });
	exec.setArgumentValue(1, null);
	return exec;
}
} // ExecManager
