/*
 * Starts the app through AppRun, waits for it to settle, then prints the class of the fragment on
 * screen and, indented, each text it shows, one per line.
 */
package com.melvetia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program as its host does and prints the first screen and its texts: the stand-in
 * server on 127.0.0.1:18089, then MainActivity with the real App under Robolectric. Not a test (the
 * test run leaves it out by its name); run it with
 * {@code mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Duuid=...]}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // A missing uuid property yields null, which is the same start the setup tests use for a
        // new user.
        try (AppRun run = AppRun.start(System.getProperty("uuid"))) {
            run.settle();
            System.out.println("screen: " + run.screen().getClass().getName());
            for (String text : run.texts()) {
                System.out.println("  " + text);
            }
        }
    }
}
