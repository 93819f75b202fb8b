/*
 * Names the states a RequestInfo can be in; its constructor starts each in Pending.
 */
package net.rentarex;

public enum RequestState {
    Pending,
    Running,
    WaitingIpRefresh,
    WaitingLogin,
    Finished;
}
