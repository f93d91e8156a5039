package mipt.util.decode;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import java.nio.charset.Charset;

/** 
 * prints charachter encoding table for the given system to the given file
 * Usage: java EncodingTable fileName [encoding]
 */

public class EncodingTable {
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("*** Prints last 128 enconding symbols to the given file ***");
            System.out.println("USAGE: java EncodingTable fileName [encoding]");
            System.out.println(" (if encoding is not set, default will be used)");
            System.exit(0);
        }

        byte[] bytes = new byte[128];

        // Index k ends up holding the signed byte k-128, so bytes[0] is -128 (unsigned 128) and
        // bytes[127] is -1 (unsigned 255), covering the upper half in ascending order.
        for (int i = -1; i >= -128; i--) { bytes[i + 128] = (byte) i; }

        Charset charset;

        if (args.length < 2) {
            charset = Charset.defaultCharset();
        } else {
            charset = Charset.forName(args[1]);
        }

        // Each byte is decoded alone, so the output index matches the input index.
        char[] chars = new char[128];
        for (int i = 0; i < 128; i++) { chars[i] = new String(bytes, i, 1, charset).charAt(0); }

        // UTF-8 holds every character that a charset decodes to.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(args[0]), "UTF-8"));

        for (int i = 0; i < 128; i++) {
            // Because of that layout, i+128 is the unsigned code of the byte that produced
            // chars[i].
            writer.write((i + 128) + " " + chars[i]);
            writer.newLine();
        }

        writer.close();
    }
}
