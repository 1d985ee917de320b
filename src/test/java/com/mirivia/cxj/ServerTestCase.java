package com.mirivia.cxj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.login.ui.LoginActivity;
import com.rt.RTApplication;
import com.rt.cache.ACache;
import com.rt.http.RTHttpUtil;
import com.rt.ui.AccessActivity;
import com.rt.ui.MainActivity;
import com.squareup.okhttp.HttpUrl;
import com.store.ui.CategoryFragment;
import com.util.Utils;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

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
        androidUrls();
    }

    /**
     * Android's HttpURLConnection canonicalizes URLs as OkHttp's HttpUrl (space encoded, line break
     * dropped); the JDK's, which Robolectric leaves in place, refuses the line break of the pay
     * screen's address text. Once per JVM.
     */
    private static synchronized void androidUrls() {
        try {
            URL plain = new URL("http://127.0.0.1/");
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    HttpUrl canonical = HttpUrl.get(u);
                    return new URL(plain, canonical == null ? u.toString() : canonical.toString()).openConnection();
                }
            });
        } catch (Error | IOException alreadySet) {
            // set from another sandbox's copy of this class
        }
    }

    @Before
    public void resetServer() {
        StubServer.reset();
        // the app's statics outlive a test, while the clock starts again: no login, no
        // subscribers of earlier tests, no last tap, no shop status
        RTApplication.login = null;
        CategoryFragment.businessStatus = null;
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        // Robolectric gives the screens declared in the manifest resources whose class loader is
        // not the sandbox's, so the framework's spinner drawable, which is inflated by class
        // name, fails there. Inflating it once through the application caches its constructor.
        new ProgressBar(RuntimeEnvironment.getApplication());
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

    /** Opens the screen that the app last asked to start, with the intent it gave. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the view, after the fast-click window. */
    public static void tap(View view) {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a list row, after the fast-click window. */
    public static void tapRow(AdapterView<?> list, int position) {
        pause();
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed data's account. */
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    /** The app's start once floor 1 of 桃园1号楼 (seller 1, open) is chosen: it opens the store. */
    public static MainActivity openStore() {
        ACache cache = ((RTApplication) RuntimeEnvironment.getApplication()).cache;
        cache.put("sellerId", "1");
        cache.put("floorNo", "10011");
        cache.put("schoolId", "101");
        cache.put("choiceCity", "北京市");
        cache.put("dormName", "桃园1号楼");
        cache.put("choiceSchoolName", "北方示范大学");
        cache.put("cityNo", "110100");
        MainActivity main = next(Robolectric.buildActivity(AccessActivity.class).setup().get());
        ListView products = ((PullToRefreshListView) main.findViewById(R.id.category_list_view)).getRefreshableView();
        await(() -> products.getCount() > 3);
        return main;
    }

    /** Logs in through the login screen, as the screens that need a login do. */
    public static void logIn(String mobile, String password) {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password);
    }

    /** Logs in again on the login screen that a screen opened when its session had expired. */
    public static LoginActivity logInAgain(Activity screen) {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return logIn(next(screen), MOBILE, PASSWORD);
    }

    /** Fills in and sends the login screen; returns it once it has closed. */
    public static LoginActivity logIn(LoginActivity login, String mobile, String password) {
        ((TextView) login.findViewById(R.id.login_phone_num)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        tap(login.findViewById(R.id.login_btn));
        await(login::isFinishing);
        return login;
    }

    /** The server has let the session time out. */
    public static void timeOut() {
        ReflectionHelpers.setField(RTApplication.login, "sessionId", "timed-out");
    }

    /**
     * Runs the step with every request failing, as when the network gives no answer: connections of
     * the JDK and OkHttp ask a cookie handler that times out, and RTHttpUtil's client goes through
     * a port where nothing listens.
     */
    public static void offline(Runnable step) {
        CookieHandler cookies = CookieHandler.getDefault();
        AsyncHttpClient client = ReflectionHelpers.getStaticField(RTHttpUtil.class, "client"), down = new AsyncHttpClient();
        try (ServerSocket closed = new ServerSocket(0)) {
            down.setProxy("127.0.0.1", closed.getLocalPort()); // nothing listens there once closed
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        down.setMaxRetriesAndTimeout(0, 0);
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
                throw new SocketTimeoutException("offline"); // OkHttp retries a plain IOException
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        ReflectionHelpers.setStaticField(RTHttpUtil.class, "client", down);
        try {
            step.run();
        } finally {
            CookieHandler.setDefault(cookies);
            ReflectionHelpers.setStaticField(RTHttpUtil.class, "client", client);
        }
    }

    /** Picks the first floor of the first dorm on the dorm and floor screen. */
    public static void pickFirstFloor(Activity dorm) {
        ListView dorms = (ListView) dorm.findViewById(R.id.choice_dorm_list_view);
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        await(() -> dorms.getCount() > 0);
        tapRow(dorms, 0);
        await(() -> floors.getCount() > 0);
        tapRow(floors, 0);
    }

    /** Shows the profile tab of the store's screen and returns its view. */
    public static View profileTab(MainActivity main) {
        tap(main.findViewById(R.id.home_profile_ll));
        return main.getSupportFragmentManager().findFragmentByTag("four").getView();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
