/*
 * Application object that keeps a static current instance, an array of settings lines and the file
 * they come from. loadIni reads one line per array slot, using Cp1251 and falling back to the
 * platform default reader when that charset is unsupported. saveIni writes the lines back, each
 * followed by lineEnd. Errors are shown through showError with a display path. exit stops help
 * processes before ending the JVM, and initHelp sets up file-based help under userDir.
 */
package mipt.common.appl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import mipt.common.Utils;

public class Main extends Utils
{
	// Main Routine
protected static Main instance = null;

/**
 * Every constructor registers the new object as the instance returned by getInstance, replacing
 * any earlier one.
 */
public Main() { initInstance(); }
public Main(String[] iniInfo) { this(); this.iniInfo = iniInfo; }
public Main(String[] iniInfo, String iniFile)
	{ this(iniInfo); this.iniFile = iniFile; }
public Main(String iniFile) { this(); this.iniFile = iniFile; }

protected void initInstance() { instance = this; }
public static Main getInstance() { return instance; }

public void exit(int exitCode)
{
	HelpManager.getInstance().exit();
	// System.exit does not return, so help shutdown must come first.
	System.exit(exitCode);
}
public void initHelp(String appl)
{
	// For example, appl "Calc" gives help root userDir/Help/Calc with ".html" pages and batch file
	// userDir/helpCalc.bat.
	FileHelpManager helpManager =
		new FileHelpManager(userDir + fileSep + "Help" + fileSep + appl, ".html");
	helpManager.batchFile = userDir + fileSep + "help" + appl + ".bat";
}


/**	The array of all program info */
protected String[] iniInfo;
protected String iniFile;
public void setIniInfo(String[] newInfo) { iniInfo = newInfo; }
/**
 * index must lie within the iniInfo array.
 */
public void setIni(int index, String ini) { iniInfo[index] = ini; }
public String getIni(int index) { return iniInfo[index]; }
public String getIniFile() { return iniFile; }
public void setIniFile(String newFile) { iniFile = newFile; }
public boolean loadIni() { return loadIni(iniInfo, iniFile); }

/**	Loads everything.
@return true if ok */
public boolean loadIni(String[] iniInfo, String iniFile)
{
	try
	{
		Reader iniReader = getIniReader(iniFile);
		// A reader that answers null makes loading fail without a message.
		if(iniReader == null)
			return false;
		BufferedReader reader = new BufferedReader(iniReader);
		try
		{
			for(int i = 0; i < iniInfo.length; i++)
				iniInfo[i] = reader.readLine();
			reader.close();
			return true;
		}
		catch(Exception e)
		{
			// Any read failure reports the file as faulty.
			try { reader.close(); } catch(IOException ex) {}
			// Any failure while reading is reported as an error in the file.
			showError(getErrorInFileString(getIniShowPath(iniFile)));
			return false;
		}
	}
	catch(FileNotFoundException e)
	{
		showError(getFileNotFoundString(getIniShowPath(iniFile)));
		return false;
	}
}
/**	Writes everything. */
public void saveIni() { saveIni(iniInfo, iniFile); }
public void saveIni(String[] iniInfo, String iniFile)
{
	try
	{
		Writer writer = getIniWriter(iniFile);
		try
		{
			// A null entry is written as the text "null", because it is joined to lineEnd by
			// string concatenation.
			for(int i = 0; i < iniInfo.length; i++)
				writer.write(iniInfo[i] + lineEnd);
		}
		finally
		{
			// The writer is closed even when a write fails, and an exception from either write or
			// close reaches the catch below.
			writer.close();
		}
	}
	catch(IOException e) {
		showError(getErrorInFileString(getIniShowPath(iniFile)));
	}
}

protected Reader getIniReader(String iniFile) throws FileNotFoundException
{
	try
	{
		return new InputStreamReader(
			new FileInputStream(getIniFile(iniFile)), getIniCharset());
	}
	catch(UnsupportedEncodingException e)
	{
		// Falls back to the platform default encoding when the named charset is unsupported.
		return new FileReader(getIniFile(iniFile));
	}
}
protected Writer getIniWriter(String iniFile) throws IOException
{
	try
	{
		return new OutputStreamWriter(
			new FileOutputStream(getIniFile(iniFile)), getIniCharset());
	}
	catch(UnsupportedEncodingException e)
	{
		return new FileWriter(getIniFile(iniFile));
	}
}
protected File getIniFile(String iniFile) {
	return new File(iniFile);
}
protected String getIniShowPath(String iniFile) {
	String iniPath = iniFile;
	// For example, "app.ini" is shown as userDir + fileSep + "app.ini"; this path is used only in
	// messages, while the file itself is opened as given.
	if(iniFile.indexOf(fileSep) < 0) // cannot find fileSep
		iniPath = userDir + fileSep + iniFile;
	return iniPath;
}
protected String getIniCharset()
	{ return "Cp1251"; } // russinification

/**
 * Public and static, so a change affects every save.
 */
public static String lineEnd = "\r\n";
} // Main
