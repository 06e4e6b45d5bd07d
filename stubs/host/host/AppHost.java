package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.StubServer;

/**
 * Starts the app in its host here, Robolectric, against the stub server: the launcher activity
 * (the splash) runs until it opens the home screen, whose entries are printed.
 * {@code mvn -q test-compile exec:exec@start}
 */
public final class AppHost {
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(StubServer.PORT);
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 400 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("splash opened: " + next);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            ListView screens = home.findViewById(media.player.tv.R.id.lv_screens);
            for (int i = 0; i < screens.getCount(); i++) {
                System.out.println("home: " + screens.getItemAtPosition(i) + " -> " + HomeActivity.SCREENS[i].getSimpleName());
            }
        }
    }
}
