/*
 * Records heartbeats as a timestamp plus user-agent string in a HeartbeatStore, and later drains
 * them into one compressed payload. getStoredHeartbeats schedules recordHeartbeat and
 * getHeartbeatTask schedules buildHeartbeatPayload, both on the injected executor and only when
 * s_2.a(appContext) is true. recordHeartbeat, buildHeartbeatPayload and getHeartbeatCode all lock
 * this object, so store reads, writes and deletes do not interleave. createComponent declares the
 * dependencies, and createInstance turns them into constructor arguments.
 */
package heartbeat;

import T3.B_2;
import T3.c_2;
import T3.e_2;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.s_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r4.b_2;

public class HeartbeatController implements HeartbeatTaskProvider, HeartbeatInfo {

    private final Context appContext;
    private final Executor executor;
    /**
     * Every use calls get() and casts the result to HeartbeatStore; the private constructor
     * supplies a lambda that builds the store from the context and name.
     */
    private final b_2 storage;
    private final b_2 userAgentProvider;
    /**
     * Only its size is read: an empty set makes getStoredHeartbeats skip recording.
     */
    private final Set heartbeatSet;

    private HeartbeatController(final Context context, final String str, final Set set, final b_2 provider, final Executor executor) {
        this(() -> createStorage(context, str), set, executor, provider, context);
    }

    public static c_2 createComponent() {
        final B_2 qualified = B_2.a(S3.a_2.class, Executor.class);
        return c_2.f(HeartbeatController.class, new Class[] { HeartbeatTaskProvider.class, HeartbeatInfo.class }).b(T3.r_2.k(Context.class)).b(T3.r_2.k(com.google.firebase.e_2.class)).b(T3.r_2.n(HeartbeatConsumer.class)).b(T3.r_2.m(z4.i_2.class)).b(T3.r_2.j(qualified)).f((componentContainer) -> createInstance(qualified, componentContainer)).d();
    }

    private static HeartbeatController createInstance(final B_2 qualified, final e_2 componentContainer) {
        // The n() string of the firebase e_2 becomes the string passed to HeartbeatStore, and the
        // HeartbeatConsumer set becomes heartbeatSet.
        return new HeartbeatController((Context)componentContainer.a(Context.class), ((com.google.firebase.e_2) componentContainer.a(com.google.firebase.e_2.class)).n(), componentContainer.g(HeartbeatConsumer.class), componentContainer.e(z4.i_2.class), (Executor)componentContainer.b(qualified));
    }

    private String buildHeartbeatPayload() throws IOException, JSONException {
        synchronized (this) {
            final HeartbeatStore heartbeatStore = (HeartbeatStore) this.storage.get();
            final List entries = heartbeatStore.getAllHeartbeats();
            // The store is cleared right after reading, before any encoding, so an exception later
            // in this method does not put the entries back.
            heartbeatStore.deleteAllHeartbeats();
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < entries.size(); ++i) {
                final HeartbeatEntry heartbeatEntry = (HeartbeatEntry) entries.get(i);
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("agent", (Object)heartbeatEntry.getUserAgent());
                jsonObject.put("dates", (Object)new JSONArray(heartbeatEntry.getDates()));
                jsonArray.put((Object)jsonObject);
            }
            // Example before encoding: one entry with agent "a" and dates ["d"] gives
            // {"heartbeats":[{"agent":"a","dates":["d"]}],"version":"2"}; with no entries the
            // array is empty.
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("heartbeats", (Object)jsonArray);
            jsonObject2.put("version", (Object)"2");
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final Base64OutputStream base64OutputStream = new Base64OutputStream((OutputStream)byteArrayOutputStream, 11);
            try {
                // GZIP writes into the Base64 stream, which writes into the byte buffer, so the
                // result is Base64 text of the gzip-compressed UTF-8 JSON.
                final GZIPOutputStream gzipOutputStream = new GZIPOutputStream((OutputStream)base64OutputStream);
                try {
                    gzipOutputStream.write(jsonObject2.toString().getBytes("UTF-8"));
                }
                catch (final Throwable t) {
                    // On failure the stream is still closed, and a close error is attached as
                    // suppressed so the original exception is the one thrown.
                    try {
                        gzipOutputStream.close();
                    }
                    catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                // Closing gzip first pushes its trailer into the Base64 stream, and closing that
                // flushes its last bytes, so the buffer is read only after both closes.
                gzipOutputStream.close();
            }
            catch (final Throwable t3) {
                try {
                    base64OutputStream.close();
                }
                catch (final Throwable t4) {
                    t3.addSuppressed(t4);
                }
                throw t3;
            }
            base64OutputStream.close();
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    private static HeartbeatStore createStorage(final Context context, final String s) {
        return new HeartbeatStore(context, s);
    }

    private Void recordHeartbeat() {
        synchronized (this) {
            ((HeartbeatStore) this.storage.get()).storeHeartbeat(System.currentTimeMillis(), ((z4.i_2) this.userAgentProvider.get()).a());
            return null;
        }
    }

    @Override
    public g3.h_2 getHeartbeatTask() {
        // When s_2.a is false, an empty string goes to g3.k_2.e and the store is not touched.
        return !s_2.a(this.appContext) ? g3.k_2.e("") : g3.k_2.c(this.executor, () -> buildHeartbeatPayload());
    }

    @Override
    public synchronized HeartbeatCode getHeartbeatCode(final String s) {
        final long currentTimeMillis = System.currentTimeMillis();
        final HeartbeatStore heartbeatStore = (HeartbeatStore) this.storage.get();
        if (heartbeatStore.shouldSendGlobalHeartbeat(currentTimeMillis)) {
            heartbeatStore.updateGlobalHeartbeat();
            return HeartbeatCode.GLOBAL;
        }
        return HeartbeatCode.NONE;
    }

    public g3.h_2 getStoredHeartbeats() {
        if (this.heartbeatSet.size() <= 0) {
            return g3.k_2.e((Object)null);
        }
        if (!s_2.a(this.appContext)) {
            return g3.k_2.e((Object)null);
        }
        return g3.k_2.c(this.executor, () -> recordHeartbeat());
    }

    HeartbeatController(final b_2 storage, final Set heartbeatSet, final Executor executor, final b_2 userAgentPublisher, final Context appContext) {
        this.storage = storage;
        this.heartbeatSet = heartbeatSet;
        this.executor = executor;
        this.userAgentProvider = userAgentPublisher;
        this.appContext = appContext;
    }
}
