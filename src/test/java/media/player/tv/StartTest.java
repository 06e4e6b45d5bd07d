/*
 * Tests start-up and the home screen. The splash must store the server addresses, show its ad and
 * open home exactly once, even when the ad request fails. Home lists eleven screens, each item
 * starting its class from HomeActivity.SCREENS. Auto-login must keep the token and vip, or clear
 * the account when refused. A newer published version leads to a dialog, a download and an install
 * intent, from home or from about. Decryption must give empty text when the input cannot be
 * decrypted.
 */
package media.player.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import app.listener.util.ApkDownloadTask;
import app.listener.util.CryptoUtil;

import com.drarimex.sjkj.AboutActivity;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class StartTest extends AppTest {
    private SplashActivity launch() {
        return open(SplashActivity.class);
    }

    private static void assertOpensHomeOnce(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a second null proves that only
        // one screen was started; the splash must also be finishing.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashStoresServerShowsAdAndOpensHomeOnce() throws Exception {
        // Clearing the prefs removes the addresses AppTest stored, so the splash has to write them
        // itself.
        prefs().edit().clear().commit();
        SplashActivity splash = launch();
        ImageView ad = splash.findViewById(R.id.splash_ad);
        await(() -> ad.getDrawable() != null);
        assertEquals("http://127.0.0.1:18089", prefs().getString("apiBaseUrl", null));
        assertEquals("http://127.0.0.1:18089", prefs().getString("userLogin", null));
        // Gives the main looper 6000 ms of clock time for the splash's delayed move to home.
        pass(6000);
        assertOpensHomeOnce(splash);
    }

    @Test
    public void failedAdReplyStillOpensHome() throws Exception {
        server.failing.add("/api.php/Tv/url_ad");
        SplashActivity splash = launch();
        // peek leaves the intent queued so that assertOpensHomeOnce can consume it and check that
        // none follows.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertOpensHomeOnce(splash);
    }

    @Test
    public void homeOpensEveryScreen() {
        HomeActivity home = open(HomeActivity.class);
        ListView screens = home.findViewById(R.id.lv_screens);
        assertEquals(11, screens.getCount());
        for (int i = 0; i < screens.getCount(); i++) {
            // Each item i must start SCREENS[i]; taking the intent each time keeps every check on
            // its own item's intent.
            screens.performItemClick(null, i, i);
            assertEquals(HomeActivity.SCREENS[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void autoLoginKeepsTokenAndVip() throws Exception {
        loggedIn("1900000000");
        // vip is removed, so its value once ckinfo is saved must come from the server account's
        // "1900000000".
        prefs().edit().remove("vip").commit();
        open(HomeActivity.class);
        await(() -> prefs().getString("ckinfo", null) != null);
        assertEquals("1900000000", prefs().getString("vip", null));
        assertEquals("自动登录成功", toastText());
    }

    @Test
    public void refusedAutoLoginClearsAccount() throws Exception {
        loggedIn("0");
        // A wrong saved password makes the server refuse auto-login, after which userName and vip
        // must both be gone.
        prefs().edit().putString("passWord", "wrong").commit();
        open(HomeActivity.class);
        await(() -> !prefs().contains("userName"));
        assertNull(prefs().getString("vip", null));
    }

    @Test
    public void homeOffersNewerVersionAndDownloadsIt() throws Exception {
        server.publishVersion(2);
        HomeActivity home = open(HomeActivity.class);
        assertDownloadsAndOffersInstall(home);
    }

    @Test
    public void noDialogWithoutNewerVersion() throws Exception {
        open(HomeActivity.class);
        // Looper time, then real time for network threads, then looper time again give any version
        // check the chance to show a dialog before none is asserted.
        pass(1500);
        Thread.sleep(500);
        pass(100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutShowsImageAndOffersNewerVersion() throws Exception {
        server.publishVersion(2);
        AboutActivity about = open(AboutActivity.class);
        ImageView image = about.findViewById(R.id.about_iv);
        await(() -> image.getDrawable() != null);
        assertDownloadsAndOffersInstall(about);
    }

    private static void assertDownloadsAndOffersInstall(BaseActivity activity) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install intent is watched on the application, not the activity; peek waits for it
        // and get then takes it.
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(ApkDownloadTask.APK_MIME, install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // The file's first two bytes must be 'P' and 'K', the ZIP signature that every APK starts
        // with.
        assertEquals('P', apk[0]);
        assertEquals('K', apk[1]);
    }

    @Test
    public void undecryptableReplyGivesEmptyText() {
        // The same input must give "" both with the app's RSA private key and with a key string
        // that is not a key at all.
        assertEquals("", CryptoUtil.decrypt("bm55WUThB4C1mDMcDP==", Api.getRsaPrivateKey()));
        assertEquals("", CryptoUtil.decrypt("bm55WUThB4C1mDMcDP==", "no key"));
    }
}
