/*
 * Contract for a native crash component: reports whether it is present and which sessions it
 * holds, returns a session's files, and opens new sessions.
 */
package crash;

import reports.SessionData;

public interface NativeCrashHandler {

    boolean hasNativeComponent();

    boolean hasSession(String sessionId);

    NativeSessionFiles getFilesForSession(String sessionId);

    void openSession(String sessionId, String appId, long timestamp, SessionData deviceData);
}
