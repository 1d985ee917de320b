package com.mirivia.cxj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * Runs the app's screens under Robolectric against the stand-in server on a loopback port; the
 * setting cxj.server points the app there. Replies arrive on other threads: await idles the main
 * looper until they have been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    static {
        System.setProperty("cxj.server", StubServer.start(0));
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the next tap pass Utils.isFastClick. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
