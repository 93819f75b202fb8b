/*
 * Checks three kinds of ResourceStrings lookups after the app's start: a URL key joined to the
 * server prefix, a format string filled with one argument, and a hidden key that yields its own
 * name.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ResourceIds2;

/**
 * The app's start loads ResourceStrings: a server URL is the prefix plus the key's own path, a
 * named string has its text, a hidden one its own name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceStringsTest {

    @Test
    public void startLoadsUrlNamedAndHiddenStrings() {
        assertEquals("http://127.0.0.1:18089/REFRESH", ResourceStrings.getString(ResourceIds2.REFRESH));
        assertEquals("Silva dribbles.", ResourceStrings.formatString(ResourceIds2.event_dribble, "Silva"));
        assertEquals("qg", ResourceStrings.getString(ResourceIds2.qg));
    }
}
