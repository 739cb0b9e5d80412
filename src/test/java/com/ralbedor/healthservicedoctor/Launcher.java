/*
 * Runs the AppLaunch test class through JUnitCore from a plain main, prints each failure's header
 * and trace to stderr, and exits with 0 on success or 1 otherwise.
 */
package com.ralbedor.healthservicedoctor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** A plain main() that runs the Robolectric-hosted start of the app ({@link AppLaunch}). */
public final class Launcher {
    public static void main(String[] args) {
        // A value given on the command line is kept, and false is set only when the property is
        // unset.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppLaunch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
