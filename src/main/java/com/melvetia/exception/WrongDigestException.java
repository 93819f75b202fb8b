/*
 * Unchecked exception type whose only member is a fixed serialVersionUID for serialization.
 */
package com.melvetia.exception;

public class WrongDigestException extends RuntimeException {
    private static final long serialVersionUID = 1294521508273750270L;

}
