package app.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The holders read the resources aapt built: a server URL is the prefix plus the key's own
 * path, a named string has its text, a hidden one its own name. (ResourceStrings itself joins
 * the build once build.WarnBuildDialog, which BuildInfo calls, compiles.)
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceValuesTest {

    @Test
    public void holdersReadUrlNamedAndHiddenStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:18089/REFRESH",
                context.getString(ResourceIds2.release_prefix) + context.getString(ResourceIds2.REFRESH));
        assertEquals("Resign from FC Test?", context.getString(ResourceIds2.resign_question, "FC Test"));
        assertEquals("qg", context.getString(ResourceIds2.qg));
    }
}
