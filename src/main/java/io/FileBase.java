/*
 * Empty public class that exposes the file name helpers it inherits.
 */
package io;

public abstract class FileBase extends FileNameUtils {
}
