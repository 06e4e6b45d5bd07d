package media.player.tv;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;


import app.base.core.config.AppConfig;
import app.listener.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What every test shares: the stub server on the settings' port, waiting, toasts and prefs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger NAMES = new AtomicInteger();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(StubServer.PORT);
        }
        ToastUtil.toast = null;
        // the splash stores the settings; screens opened directly read them as stored
        prefs().edit().putString("apiBaseUrl", "http://127.0.0.1:" + StubServer.PORT)
                .putString("userLogin", "http://127.0.0.1:" + StubServer.PORT)
                .putString("yiRuYiBaseUrl", "http://127.0.0.1:" + StubServer.PORT).commit();
    }

    /** Closes what the test opened and lets replies still on their way land within the test. */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        Thread.sleep(100);
        pass(100);
        server.failing.clear();
        server.version = 1;
    }

    /** Leaves the screen as the system does when another takes its place. */
    protected void leave(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                opened.remove(controller);
                controller.pause().stop().destroy();
                return;
            }
        }
    }

    /** Leaves the screen for another without destroying it, and comes back to it. */
    protected void leaveAndReturn(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /** Starts the screen as the system does, up to resumed. */
    protected <T extends Activity> T open(Class<T> screen, Intent... intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.length > 0 ? intent[0] : null).setup();
        opened.add(controller);
        return controller.get();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A new account on the server, saved in the app as logged in, with the given "vip". */
    protected static String loggedIn(String vip) {
        String user = "user" + NAMES.incrementAndGet();
        server.addAccount(user, "pw", vip);
        prefs().edit().putString("userName", user).putString("passWord", "pw").putString("vip", vip).commit();
        return user;
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds (network replies arrive
     * on other threads).
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            pass(20);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Lets time pass on the main looper, e.g. for delayed messages. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toastText() {
        return ToastUtil.toast == null ? null
                : ((TextView) ToastUtil.toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
