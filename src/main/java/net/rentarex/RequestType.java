/*
 * Names the kinds of request a RequestInfo records in its type field.
 */
package net.rentarex;

public enum RequestType {
    Get,
    Post,
    LoginGuest
}
