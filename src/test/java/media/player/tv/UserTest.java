/*
 * Tests the account screen against the stub server. Login must save name and password only when it
 * succeeds. Register must create the account and refuse a name already taken. Phone binding must
 * check its fields before sending, start a countdown on the code button, and accept only the SMS
 * code the server issued. The login and register tests use the local open, which starts with no
 * saved userName; the bind tests log in first and use the inherited open.
 */
package media.player.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.drarimex.sjkj.UserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserTest extends AppTest {
    private UserActivity open(String user, String pass) {
        // Removing userName first opens the screen with no saved account; the typed fields then
        // hold the credentials to send.
        prefs().edit().remove("userName").commit();
        UserActivity activity = open(UserActivity.class);
        activity.userNameField.setText(user);
        activity.passWordField.setText(pass);
        return activity;
    }

    @Test
    public void loginSavesAccount() throws Exception {
        server.addAccount("alice", "secret", "0");
        UserActivity activity = open("alice", "secret");
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> "登录成功".equals(toastText()));
        assertEquals("alice", prefs().getString("userName", null));
        assertEquals("secret", prefs().getString("passWord", null));
    }

    @Test
    public void refusedOrEmptyLoginSavesNothing() throws Exception {
        server.addAccount("bob", "secret", "0");
        // An empty password must be caught with a toast before any request; the wrong password
        // then draws the refusal, and a failing login path the server-failure toast; none of these
        // may save the account.
        UserActivity activity = open("bob", "");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号和密码", toastText());
        activity.passWordField.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> "账号或密码错误".equals(toastText()));
        server.failing.add("/api.php/User/login");
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> "糟糕,服务器请求没成功".equals(toastText()));
        assertNull(prefs().getString("userName", null));
    }

    private static void register(UserActivity activity) {
        // The register button must open a dialog whose positive button sends the request.
        activity.findViewById(R.id.btn_register).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void registerKeepsNewAccountAndRefusesTakenName() throws Exception {
        UserActivity activity = open("carol", "pw1");
        register(activity);
        await(() -> "注册成功".equals(toastText()));
        assertEquals("pw1", server.accounts.get("carol").pass);
        assertEquals("carol", prefs().getString("userName", null));
        activity = open("carol", "other");
        register(activity);
        await(() -> "该账号已被注册".equals(toastText()));
        // The second register reuses "carol" with another password: the server must keep pw1, and
        // no userName may be saved, since open removed it and a refused register must not store
        // one.
        assertEquals("pw1", server.accounts.get("carol").pass);
        assertNull(prefs().getString("userName", null));
    }

    @Test
    public void smsCodeStartsCountdownAndBindChecksIt() throws Exception {
        String user = loggedIn("0");
        UserActivity activity = open(UserActivity.class);
        activity.findViewById(R.id.btn_bind).performClick();
        // The bind dialog's positive button is fetched once and clicked again in each step; after
        // a failed step the dialog must stay open.
        Button bind = activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        activity.phoneField.setText("13800138000");
        activity.getCodeButton.performClick();
        // The server keys issued codes by phone number; a disabled button whose text ends in "s"
        // shows the countdown is running.
        await(() -> server.smsCodes.containsKey("13800138000") && !activity.getCodeButton.isEnabled());
        assertTrue(activity.getCodeButton.getText().toString().endsWith("s"));

        activity.codeField.setText("wrong");
        bind.performClick();
        await(() -> "验证码错误".equals(toastText()));
        assertTrue(activity.dialog.isShowing());

        // With /pays.php failing, the bind click shows a progress dialog that must close while the
        // bind dialog stays open; failing is cleared here so that the final bind can succeed.
        server.failing.add("/pays.php");
        bind.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertTrue(activity.dialog.isShowing());
        server.failing.clear();

        // The code the server issued must close the dialog and store the phone on the logged-in
        // account.
        activity.codeField.setText(server.smsCodes.get("13800138000"));
        bind.performClick();
        await(() -> !activity.dialog.isShowing());
        assertEquals("绑定成功", toastText());
        assertEquals("13800138000", server.accounts.get(user).phone);
    }

    @Test
    public void bindChecksFieldsBeforeSending() {
        loggedIn("0");
        UserActivity activity = open(UserActivity.class);
        activity.findViewById(R.id.btn_bind).performClick();
        Button bind = activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Each case is phone, code and expected toast: empty phone, ten digits, eleven digits not
        // accepted as a phone number, then a valid phone with no code.
        String[][] cases = {{"", "验证码", "您还没输入手机号"}, {"1380013800", "1", "手机号码长度不正确"},
                {"12345678901", "1", "手机号码不正确"}, {"13800138000", "", "您还没输入验证码"}};
        for (String[] c : cases) {
            activity.phoneField.setText(c[0]);
            activity.codeField.setText(c[1]);
            bind.performClick();
            assertEquals(c[2], toastText());
            assertTrue(activity.dialog.isShowing());
        }
        // After the loop the phone is valid and the code empty, yet the account toast is expected,
        // so the empty account must be caught before the missing code.
        activity.accountField.setText("");
        bind.performClick();
        assertEquals("您还没输入账号", toastText());
        // Asking for a code also checks the phone: 23800138000 is rejected, and the server must
        // record no code for it.
        activity.phoneField.setText("23800138000");
        activity.getCodeButton.performClick();
        assertEquals("手机号码不正确", toastText());
        assertFalse(server.smsCodes.containsKey("23800138000"));
    }
}
