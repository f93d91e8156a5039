/*
 * Runs ClassFieldRetriever on a sample object: it prints Simple's fields, loads values from
 * ClassFieldInput1.txt in the working directory with " = " as the separator, then prints them
 * again so the changed fields show.
 */
package mipt.reflect.field;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ClassFieldRetrieverTest {
	
	public static class Simple {
		
		private int index = 1;
		
		private char ch = 'a';
		
		private String string = "before";
		
		private boolean bool = false;
		
		private double[] array = {1,2,3};
		
		/**
		 * Starts empty; a line for this field would replace it with an array sized by the number
		 * of separated items.
		 */
		private String[] str = new String[0];
		
		public void print () {
			System.out.print("index = " + index
				+ ", ch = " + ch
				+ ", string = " + string
				+ ", bool = " + bool);
			System.out.print(", array = "); for (int i=0; i<array.length; i++) System.out.print(array[i] + " ");
			System.out.print(", str = "); for (int i=0; i<str.length; i++) System.out.print(str[i] + " ");
			System.out.println();
		}
		
	}	
	
	public static void main (String[] args) {
		Simple simple = new Simple();
		
		// The override only calls super, so this retriever skips the same fields as a plain one.
		ClassFieldRetriever retriever =  new ClassFieldRetriever(simple) {			
			protected String[] notNecessaryFields () {
				return super.notNecessaryFields();
			}			
		};
		
		try {
			retriever.setInput(new FileInputStream("ClassFieldInput1.txt"));
			// Must match the file's separator: a value part "4 = 5" is split into the two elements
			// "4" and "5" for an array field.
			retriever.setSeparator(" = ");
			simple.print();
            retriever.load();
            simple.print();
            
		} 
		catch (FileNotFoundException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		} 
		
	}
	
}
