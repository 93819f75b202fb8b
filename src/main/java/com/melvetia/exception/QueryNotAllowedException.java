/*
 * Declares an unchecked exception type with no fields, message or constructors of its own.
 */
package com.melvetia.exception;

public class QueryNotAllowedException extends RuntimeException {
}
