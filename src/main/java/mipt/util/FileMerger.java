/*
 * Command-line tool that concatenates the text files of chosen directories into one output file,
 * optionally dropping comment lines. main reads the flags, then splits the bare names into
 * directories to scan and an output name, and opens the output once. processDir writes every
 * accepted file of a directory and then descends into its subdirectories. All calls share one
 * writer and a two-slot counter array.
 */
package mipt.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.util.Vector;

import mipt.common.Const;
import mipt.common.ExtensionFileFilter;

public class FileMerger
{
  public static void main(String[] args)
  {
    PrintStream out = System.out;
    out.println(" **** Merging a number of text files into one file ****");
    // buf collects the directories to scan; names holds every argument that is not an option.
    Vector buf = new Vector(), names = new Vector();
    String parent = Const.userDir;
    String separator = "";
    String outputFile = null;
    boolean append = false, recursion = false, removeComments = false;
    ExtensionFileFilter filter = new ExtensionFileFilter(".java");
    for (int i = 0; i < args.length;i++)
    {
      // Options are matched exactly; "-d" also takes the next argument as the parent directory.
      if (args[i].equals("-a")) append = true;
      else if (args[i].equals("-d")) parent = args[++i];
      else if (args[i].equals("-r")) recursion = true;
      else if (args[i].equals("-c")) removeComments = true;
      else if (args[i].startsWith(".")) filter = new ExtensionFileFilter(args[i]);
      else if (args[i].startsWith(",")) separator = args[i].substring(1);
      else names.addElement(args[i]);
    }
    for (int i = 0; i < names.size(); i++)
    {
      // Names that are existing directories under parent are scanned; any other name becomes the
      // output file, and the last one wins. They are resolved once all options are read, so -d
      // may stand anywhere.
      File dir = new File(parent, (String) names.get(i));
      if (dir.exists() && dir.isDirectory()) buf.addElement(dir);
      else outputFile = (String) names.get(i);
    }

    // With no name that is not an existing directory, there is nothing to write to, so only usage
    // is printed.
    if (outputFile == null)
    {
      out.println("  Usage: FileMerger outputfile [dir1] [dir2 ..] [-d parentDir] [-a] [-r] [-c] [.ext] [,string]");
      out.println("  where '-a' is used to append records to outputfile");
      out.println("        '-d parentDir' is used to set parent directory (user.dir by default)");
      out.println("        '-c' is used to remove C++/Java comments (whole-line or multi-line)");
      out.println("        '.ext' is used to filter files by extension ('.java' by default)");
      out.println("        ',string' is used to set string as delimiter between files ('' by default)");
      out.println("        '-r' is used for recursive scan of directory(ies)");
      out.println("        dir* - directory names to scan for files");
      out.println("  Note: if no one dir is given, parentDir will be scanned (if -r, with recursion)");
      return;
    }

    // The separator is always followed by a line break and written after every file, so the
    // default empty separator adds one blank line between files.
    separator += Const.lineSep;

    try
    {
      // The output path is resolved against parent too.
      FileWriter writer = new FileWriter(new File(parent, outputFile).getPath(), append);
      // Slot 0 counts the files written and slot 1 the lines written, totalled across all
      // recursive calls.
      int[] results = new int[2];
      int n = buf.size();
      try
      {
        if (n != 0)
        {
          // Top-level directories are numbered from 1, and these numbers prefix the progress
          // labels.
          for (int i = 0; i < n; i++) processDir(results, Integer.toString(i + 1), (File) buf.get(i), filter, removeComments, recursion, separator, writer);
        }
        else
        {
          // With no directory named, the parent itself is scanned under label "0".
          processDir(results, "0", new File(parent), filter, removeComments, recursion, separator, writer);
        }
      }
      finally
      {
        // Closing in finally also flushes what was written when a scan throws partway.
        writer.close();
      }
      out.println("Total writen line count is " + results[1]);
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Writes each accepted regular file of dir, line by line, then recurses into the subdirectories
   * it found. Labels grow by one level per depth, as "1.2".
   */
  protected static void processDir(int[] results, String dirIndex, File dir, FileFilter filter, boolean removeComments, boolean recursion, String separator, Writer writer)
    throws IOException
  {
    System.out.println(" - scanning " + dir.getName() + " (" + dirIndex + ") ...");
    // Only entries the filter accepts are listed, so a subdirectory is reached only if the filter
    // lets it through.
    File[] files = dir.listFiles(filter);
    boolean multiLineComment = false;
    int fileCount = 0;
    // Subdirectories wait here until all the files of this directory are written.
    Vector buf = new Vector(files.length);
    for (int j = 0;j < files.length;j++)
    {
      if (files[j].isFile())
      {
        BufferedReader reader = new BufferedReader(new FileReader(files[j]));
        while (reader.ready())
        {
          // Each line is written with the platform line separator, whatever ending it had in the
          // source file.
          String s = reader.readLine();
          if (removeComments)
          {
            String trimmed = s.trim();
            // Only lines that start with "//" are dropped; code followed by a trailing comment is
            // kept whole.
            if (trimmed.startsWith("//")) continue;
            if (multiLineComment)
            {
              if (trimmed.endsWith("*/")) multiLineComment = false;
              continue;
            }
            if (trimmed.startsWith("/*"))
            {
              // a comment closed on the same line doesn't swallow the following lines
              multiLineComment = trimmed.length() < 4 || !trimmed.endsWith("*/");
              continue;
            }
          }
          writer.write(s + Const.lineSep);
          results[1]++;
        }
        writer.write(separator);
        reader.close();
        // Prints, for example, "1.3\t(7) Foo.java" for the third file of directory 1 and the
        // seventh file overall.
        System.out.println(dirIndex + "." + ++fileCount + "\t(" + ++results[0] + ") " + files[j].getName());
      }
      else if (recursion) buf.add(files[j]);
    }
    // Subdirectory numbers count only subdirectories, from 1, after the files are done.
    for (int i = 0; i < buf.size(); i++)
    {
      processDir(results, dirIndex + "." + (i + 1), (File) buf.get(i), filter, removeComments, recursion, separator, writer);
    }
    System.out.println(" - finished " + dir.getName() + " (" + dirIndex + ")");
  }

}
