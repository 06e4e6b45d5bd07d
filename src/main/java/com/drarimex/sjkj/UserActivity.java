/*
 * Runs the account screen's three actions. Login posts the typed user name and password to the
 * userLogin base. Register asks for confirmation in a dialog whose button runs
 * RegisterDialogClickListener. Binding requests an SMS code from the yiRuYiBaseUrl base, then
 * hands the bind dialog to BindAccountDialogClickListener. All requests share one Volley queue,
 * stopped in onDestroy. The listeners are given this activity and its fields.
 */
package com.drarimex.sjkj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import app.base.core.config.AppConfig.PrefsHelper;
import app.listener.BindAccountDialogClickListener;
import app.listener.LoginResponseListener;
import app.listener.RegisterDialogClickListener;
import app.listener.SmsCodeResponseListener;
import app.listener.UserErrorListener;
import app.listener.util.ToastUtil;
import app.text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.player.tv.R;

/** The account screen: login, register, and binding a phone to the account with an SMS code. */
public class UserActivity extends BaseActivity {
    public RequestQueue requestQueue;
    public AlertDialog dialog;
    public EditText userNameField, passWordField;
    public EditText accountField, phoneField, codeField;
    public Button getCodeButton;
    public SmsCountdownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        this.requestQueue = Volley.newRequestQueue(this, new HurlStack());
        this.userNameField = findViewById(R.id.et_user);
        this.passWordField = findViewById(R.id.et_pass);
        this.userNameField.setText(this.sharedPreferences.getString("userName", ""));

        // The URL is read from the preferences when the button is clicked, not when the screen
        // opens.
        findViewById(R.id.btn_login).setOnClickListener(v -> submitCredentials(userNameField, passWordField, "login",
                PrefsHelper.getString(this, "userLogin", "") + "/api.php/User/login",
                new LoginResponseListener(this, userNameField, passWordField)));
        findViewById(R.id.btn_register).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定注册该账号吗？")
                .setPositiveButton("注册", new RegisterDialogClickListener(this, userNameField, passWordField))
                .setNegativeButton("取消", null)
                .show());
        findViewById(R.id.btn_bind).setOnClickListener(v -> showBindDialog());
    }

    /** The bind dialog; it stays open until the server accepts the binding. */
    public final void showBindDialog() {
        // Each call inflates a fresh form and overwrites the field references, so code reading
        // accountField, phoneField or codeField after this sees the latest dialog's views.
        View form = View.inflate(this, R.layout.dialog_bind, null);
        this.accountField = form.findViewById(R.id.et_bind_account);
        this.phoneField = form.findViewById(R.id.et_bind_phone);
        this.codeField = form.findViewById(R.id.et_bind_code);
        this.getCodeButton = form.findViewById(R.id.btn_get_code);
        this.accountField.setText(this.sharedPreferences.getString("userName", ""));
        this.getCodeButton.setOnClickListener(v -> requestSmsCode());
        final BindAccountDialogClickListener bind = new BindAccountDialogClickListener(this);
        this.dialog = new AlertDialog.Builder(this).setTitle("绑定手机").setView(form)
                .setPositiveButton("绑定", null).setNegativeButton("取消", null).show();
        // The positive button's click listener is replaced after show(), so pressing bind runs the
        // bind listener and no longer closes the dialog by itself.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> bind.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
    }

    /** Asks the server to send a code to the phone in the bind dialog. */
    public final void requestSmsCode() {
        // Checked locally first: an invalid number shows an error toast and sends no request.
        String phone = StringUtils.getText(this.phoneField);
        if (!ToastUtil.isValidPhone(phone)) {
            ToastUtil.showToast(this.context, "手机号码不正确", R.drawable.ic_toast_error);
            return;
        }
        ToastUtil.showProgress(this.context, R.string.wait_for);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The code request goes to the yiRuYiBaseUrl base, not the userLogin base used for login.
        String url = StringUtils.concat(PrefsHelper.getString(this, "yiRuYiBaseUrl", ""), "/pays.php?app=10000&act=web_send_code");
        this.requestQueue.add(postRequest(url, params, new SmsCodeResponseListener(this, phone), new UserErrorListener(this)));
    }

    /** Keeps the account that the server accepted, after a "login" or a "register" (mode). */
    public final void saveCredentials(EditText user, EditText pass, String mode) {
        // Stores the two keys that HomeActivity reads on startup to log in again; the password is
        // kept as typed.
        this.sharedPreferences.edit()
                .putString("userName", StringUtils.getText(user))
                .putString("passWord", StringUtils.getText(pass))
                .apply();
    }

    /** Checks both fields, then posts them to the URL for the action mode ("login" or "register"). */
    public final void submitCredentials(EditText user, EditText pass, String mode, String url, Response.Listener<String> listener) {
        String userName = StringUtils.getText(user);
        String passWord = StringUtils.getText(pass);
        // Either field empty stops here with a toast, before the progress indicator and before any
        // request.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            ToastUtil.showToast(this.context, "请输入账号和密码", R.drawable.ic_toast_error);
            return;
        }
        ToastUtil.showProgress(this.context, R.string.wait_for);
        Map<String, String> params = new HashMap<>();
        params.put("user", userName);
        params.put("pass", passWord);
        this.requestQueue.add(postRequest(url, params, listener, new UserErrorListener(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownTimer is null unless a countdown was set; cancelling it keeps onTick and
        // onFinish from touching getCodeButton after destroy.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        this.requestQueue.stop();
    }

    /** Counts down on the get-code button until another code may be asked for. */
    public class SmsCountdownTimer extends CountDownTimer {
        public final String phone;

        public SmsCountdownTimer(long millisInFuture, long countDownInterval, String phone) {
            super(millisInFuture, countDownInterval);
            this.phone = phone;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick rather than once, so the button stays off for the whole
            // countdown.
            getCodeButton.setEnabled(false);
            // Whole seconds left, rounded down: 59999 ms shows "59s".
            getCodeButton.setText(millisUntilFinished / 1000L + "s");
        }

        @Override
        public void onFinish() {
            // Re-enabled only at the end, with its label reset from the get_code string.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.get_code);
        }
    }

    /** The rows of the album screens' options popup. */
    public static class OptionsAdapter extends ArrayAdapter<String> {
        public OptionsAdapter(Context context, List<String> options) {
            super(context, android.R.layout.simple_list_item_1, options);
        }
    }
}
