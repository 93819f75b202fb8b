/*
 * Resolves a named file inside a datastore folder of the app's files directory, always going
 * through the application context.
 */
package app.datastore;

import android.content.Context;

import java.io.File;

public abstract class DataStoreFileKt {
    public static final File dataStoreFile(Context context, String fileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }
}
