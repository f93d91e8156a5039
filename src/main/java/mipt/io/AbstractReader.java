package mipt.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.security.AllPermission;

/**
	The class allows to set file path or URL as source. Then resetReader() allows to reach it
	or reset it all the times every exception is thrown (if someone uses input stream).
	<p>
	Security rules forbid file operations in applet mode, so this class only allows
	file operations if no security or all permissions.
	<p>
	When exception is thrown, User should catch the exception. 
*/
public abstract class AbstractReader
	{
	private Object source;
	
	public static boolean ARE_FILES_ALLOWED = true;
	/**
	 * Runs once per class load; files are allowed only when there is no security manager or the
	 * code holds AllPermission.
	 */
	static
		{
		try
			{
			if (System.getSecurityManager() != null)
				{
				System.getSecurityManager().checkPermission(new AllPermission());
				}
			}
		catch (SecurityException e)
			{
			ARE_FILES_ALLOWED = false;
			}
		}
	public AbstractReader(File file) throws FileNotFoundException
		{
		source = file;
		createReader(file);
		}
	public AbstractReader(URL url)  throws IOException
		{
		source = url;
		createReader(url);
		}
	/**
		@param source name of the input file or URL (tries file first if files
		are allowed, if the file is not found, then URL)
	*/
	public AbstractReader(String source)  throws IOException
		{
		// The file is tried first; if it is missing, the string is parsed as a URL, and a bad URL
		// throws MalformedURLException.
		if(ARE_FILES_ALLOWED)
			{
			try
				{
				File file = new File(source);
				// The source is set before createReader, so a file that is not found is replaced
				// by the URL below.
				this.source = file;
				createReader(file);
				return;
				}
			catch(FileNotFoundException e) {}
			}
		URL url = new URL(source);
		this.source = url;
		createReader(url);
		}
	public void resetReader() throws IOException
		{
		// Re-opens from the stored source, so the reader can be reset after an exception.
		if(source instanceof File)
			createReader((File)source);
		else
			createReader((URL)source);
		}
	abstract protected void createReader(File file) throws FileNotFoundException;
	abstract protected void createReader(URL url) throws IOException;
	
	protected void exceptionOccured(IOException ex)
		{
		System.out.println(this.getClass().getSimpleName() + " is returning null due to folowing error: ");
		ex.printStackTrace();
		}
	}
