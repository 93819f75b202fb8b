/*
 * Reads all characters from a Reader into a String. readText writes into an in-memory StringWriter
 * through copyTo$default. copyTo$default supplies an 8192-char buffer. copyTo then reads and
 * writes chunk by chunk until end of stream and returns the number of chars copied.
 */
package io;

import checks.NullChecks;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class ReadersKt {

    public static final long copyTo(Reader $this$copyTo, Writer out, int bufferSize) throws IOException {
        NullChecks.checkParameterNotNull($this$copyTo, "<this>");
        NullChecks.checkParameterNotNull(out, "out");
        char[] buffer = new char[bufferSize];
        long charsCopied = 0;

        // read returns -1 only at end of stream, which ends the loop.
        for (int chars = $this$copyTo.read(buffer); chars >= 0; chars = $this$copyTo.read(buffer)) {
            out.write(buffer, 0, chars);
            // A long total keeps counts above Integer.MAX_VALUE chars from overflowing.
            charsCopied += (long) chars;
        }

        return charsCopied;
    }

    // Uses the default buffer size when bit 2 of the mask is set.
    public static long copyTo$default(Reader reader, Writer out, int bufferSize, int mask, Object marker) throws IOException {
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }

        return copyTo(reader, out, bufferSize);
    }

    public static final String readText(Reader $this$readText) throws IOException {
        NullChecks.checkParameterNotNull($this$readText, "<this>");
        StringWriter buffer = new StringWriter();
        // Mask 2 selects the default buffer size, so the 0 passed here is replaced by 8192.
        copyTo$default($this$readText, buffer, 0, 2, null);
        String text = buffer.toString();
        NullChecks.checkValueNotNull(text, "buffer.toString()");
        return text;
    }
}
