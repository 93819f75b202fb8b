/*
 * Strips the part after the last dot from a file's name.
 */
package io;

import checks.NullChecks;
import text.StringsExt;

import java.io.File;

abstract class FileNameUtils extends FileUtilsBase {

    public static String nameWithoutExtension(File $this$nameWithoutExtension) {
        NullChecks.checkParameterNotNull($this$nameWithoutExtension, "<this>");
        String name = $this$nameWithoutExtension.getName();
        NullChecks.checkValueNotNull(name, "name");
        // Both the searched text and the third argument are the full name. For "report.tar.gz",
        // the part before the last dot is "report.tar".
        return StringsExt.substringBeforeLast(name, '.', name);
    }
}
