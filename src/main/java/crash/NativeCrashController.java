/*
 * Stands in for a native crash handler that can arrive later through the Setter. Once the
 * component is available, its handler is stored in an AtomicReference so that other threads see
 * it. Until then the query methods answer false or return EmptyFiles, whose getters all return
 * null. openSession does not use the stored handler; it registers a callback with the Setter, so
 * the session opens on the native handler when the Setter delivers it.
 */
package crash;

import reports.CrashReport;
import reports.SessionData;

import components.Provider2;
import components.Setter;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class NativeCrashController implements NativeCrashHandler {

    /**
     * One shared instance is enough because EmptyFiles holds no state.
     */
    private static final NativeSessionFiles NO_OP_FILES = new EmptyFiles();

    private final AtomicReference nativeComponent;
    private final Setter nativeProvider;

    public NativeCrashController(Setter nativeProvider) {
        // Starts empty; only onNativeComponentAvailable fills it.
        this.nativeComponent = new AtomicReference(null);
        this.nativeProvider = nativeProvider;
        // Registering in the constructor captures the handler as soon as the provider reports it.
        nativeProvider.onAvailable(this::onNativeComponentAvailable);
    }

    private void onNativeComponentAvailable(Provider2 deferred) {
        Logger.getLogger().debug("Crashlytics native component now available.");
        nativeComponent.set((NativeCrashHandler) deferred.get());
    }

    @Override
    public boolean hasNativeComponent() {
        NativeCrashHandler handler = (NativeCrashHandler) nativeComponent.get();
        // Each query first needs the component; with none set, it answers false.
        return handler != null && handler.hasNativeComponent();
    }

    @Override
    public boolean hasSession(String sessionId) {
        NativeCrashHandler handler = (NativeCrashHandler) nativeComponent.get();
        return handler != null && handler.hasSession(sessionId);
    }

    @Override
    public NativeSessionFiles getFilesForSession(String sessionId) {
        NativeCrashHandler handler = (NativeCrashHandler) nativeComponent.get();
        return (handler == null) ? NO_OP_FILES : handler.getFilesForSession(sessionId);
    }

    @Override
    public void openSession(String sessionId, String appId, long timestamp, SessionData deviceData) {
        Logger.getLogger().verbose("Deferring native open session: " + sessionId);
        // The lambda captures every argument, so the deferred open runs later with the same
        // values.
        nativeProvider.onAvailable(deferred -> openDeferredSession(sessionId, appId, timestamp, deviceData, deferred));
    }

    private static void openDeferredSession(String sessionId, String appId, long timestamp, SessionData deviceData, Provider2 deferred) {
        ((NativeCrashHandler) deferred.get()).openSession(sessionId, appId, timestamp, deviceData);
    }

    private static final class EmptyFiles implements NativeSessionFiles {

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getAppDataFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public CrashReport.EventData getEventData() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }
    }
}
