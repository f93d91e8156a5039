package mipt.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

import mipt.reflect.MethodCall;
import mipt.reflect.MethodCaller;
import mipt.reflect.PrimitiveMethodCall;

/**
* Helper class for main-program like utils.
* <br> If static class field should be set,
* then new instance of itself (or subclass) will be constructed and its
* run() method will be invoked
*/
public abstract class AbstractUtil implements Runnable 
{
	/**
	 * Must be set to a concrete AbstractUtil subclass before main runs; createMain instantiates it
	 * by its no-argument constructor.
	 */
	protected static Class clazz;
	protected static boolean useCLI = false;

/**
* Switches on/off using Apache CLI 
*/
	public static void setUseCLI(boolean useCLI) {
		AbstractUtil.useCLI = useCLI;
	}

/**
* Common main() method. Static 'clazz' field should be filled before running
*/
	public static void main(String[] args) {
		// When clazz is unset or unusable, a message is printed and main returns with no
		// processing.
		AbstractUtil main = createMain();
		if (main == null) return;
		main.processCommandLine(args);
		main.run();
	}

/**
* Creates object, class of which should be defined by static class field
*/
	public static AbstractUtil createMain() {
		try {
			return (AbstractUtil) clazz.newInstance();
		} catch (NullPointerException e) {
			System.out.println("Static clazz field should be set");
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		} catch (ClassCastException e) {
			System.out.println("Class should inherit mipt.util.AbstractUtil");
		}
		System.out.println("Can't create main object of class " + clazz);
		return null;
	}

	protected MethodCall showHelp = null;

/**
* Processes command line (first tries to use Apache CLI then plain arguments)
*/
	public void processCommandLine(String[] args) {
		// Plain argument parsing is the fallback whenever CLI is off or any step of CLI processing
		// fails.
		if (!useCLI || !processCLI(args)) {
			processArguments(args);
		}
	}

/**
* Tries to use Apache CLI (if needed jars aren't presented in classpath, returns false)
*/
	public boolean processCLI(String[] args) {
		// Everything is called through reflection, so commons-cli need not be on the classpath;
		// any failure yields false.
		try {
			String pack = "org.apache.commons.cli.";
			// "Options options = new Options();"
			MethodCall addOption = new MethodCaller(pack + "Options", MethodCaller.EMPTY, "addOption", 
				new Object[] {Class.forName(pack + "Option")}).getMethodCall();
			Object options = addOption.getTarget();
			// "HelpFormatter helpFormatter = new HelpFormatter();"
			Object helpFormatter = MethodCaller.newObject(pack + "HelpFormatter");
			// Argument 0 (writer) and 2 (usage text) are left empty here and filled in by showHelp
			// before each call.
			showHelp = new PrimitiveMethodCall(helpFormatter, "printHelp", new Object[] {
				PrintWriter.class, new Integer(74), null, null, options, new Integer(1), new Integer(3), null
			});
			List opts = getOptionDescriptors();
			for (int i = 0; i < opts.size(); i++) {
				Object opt = opts.get(i);
				Object option = opt;
				// An array descriptor is replaced in the list by the built Option object, so later
				// code sees real Options.
				if (opt.getClass().isArray()) {
					// "Option opt = new Option(...);"				
					option = MethodCaller.newObject(pack + "Option", (Object[]) opt);
					opts.set(i, option);
				}
				//	"options.addOption(opt);"
				addOption.setArgumentValue(0, option);
				addOption.call();
			}
			// "CommandLine line = new GnuParser().parse(options, args);"
			Object line = new MethodCaller(pack + getCLIParser(), MethodCaller.EMPTY, "parse", 
				new Object[] {options, args}).call();
			//	"String[] arguments = line.getArgs();"			
			String[] arguments = (String[]) MethodCall.call(line, "getArgs", null);
			// Positional arguments are numbered only among non-option arguments, unlike
			// processArguments.
			for (int i = 0; i < arguments.length; i++) {
				processArgument(arguments[i], i);
			}
			//	"opts = line.getOptions();"			
			opts = Arrays.asList((Object[]) MethodCall.call(line, "getOptions", null));
			for (int i = 0; i < opts.size(); i++) {
				Object option = opts.get(i);
				//	"String opt = option.getOpt();"
				String opt = MethodCall.call(option, "getOpt", null).toString();
				//	"String value = line.getOptionValue(opt);"
				String value = (String) new MethodCall(line, "getOptionValue", opt).call();
				processOption(opt, value);
			}
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	protected String getCLIParser() {
		return "GnuParser";
	}
	
/**
* Processes command line as all arguments
*/
	public void processArguments(String[] args) {
		List options = Arrays.asList(getSupportedOptions());
		char prefix = getOptionsPrefix();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			// An empty argument throws here from charAt(0).
			if (arg.charAt(0) == prefix) {
				String option = arg.substring(1);
				// An unknown option name is passed on as an ordinary argument, prefix included.
				if (options.contains(option)) {
					String value = null;
					// The next argument becomes the value unless it starts with the prefix; if it
					// is consumed, i skips it.
					if ((args.length > i + 1) && (args[i + 1].charAt(0) != prefix)) value = args[++i];
					processOption(option, value);
				}
				else processArgument(arg, i);
			}
			else processArgument(arg, i);
		}
	}

	protected char getOptionsPrefix() {
		return '-';
	}

/**
* Extending class should return list of options
*/
	public abstract String[] getSupportedOptions();
	
/**
* Simple implementation (sets option field of 'this' object if such reflected field found)
*/
	public boolean processOption(String option, String value) {
		if (option.equals("?")) {
			showHelp(System.out);
			return true;
		}
		try {
			// The option name must match a declared String field of the runtime class; inherited
			// fields are not found, and failure returns false.
			getClass().getDeclaredField(option).set(this, value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

/**
* Extending class should process arguments here
*/
	public abstract void processArgument(String arg, int i);

/**
* Prints help out
*/
	public void showHelp(PrintStream out) {
		// Falls back to showArgumentsHelp when CLI help was never set up or its call fails.
		if (showHelp != null) {
			try {
				PrintWriter writer = new PrintWriter(out);
				showHelp.setArgumentValue(0, writer);
				showHelp.setArgumentValue(2, getUsageHelp());
				showHelp.call();
				writer.flush();
				return;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		showArgumentsHelp(out);
	}

	public abstract void showArgumentsHelp(PrintStream out);
	
/**
* If CLI is supported extending class should return array of options
* (each element can be String or String[3] if 2nd element is boolean)
* e.g. simple value: {"name", "description"} or {"name", true, "description"}
*/
	public List getOptionDescriptors() {		
		String[] opts = getSupportedOptions();
		Object[] options = new Object[opts.length];
		for (int i = 0; i < options.length; i++) {
			// "?" maps to an option without an argument, and every other option maps to one that
			// takes an argument.
			if (opts[i].equals("?")) {
				options[i] = new Object[] {opts[i], "..."};
			}
			else options[i] = new Object[] {opts[i], Boolean.TRUE, ".."};
		}
		return Arrays.asList(options);
	}

	protected String getUsageHelp() {
		return "....";
	}

}
