package media.player.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void splashStoresServerShowsAdAndOpensHomeOnce() throws Exception {
        prefs().edit().clear().commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.splash_ad);
        await(() -> ad.getDrawable() != null);
        assertEquals("http://127.0.0.1:18089", prefs().getString("apiBaseUrl", null));
        assertEquals("http://127.0.0.1:18089", prefs().getString("userLogin", null));
        pass(6000);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
