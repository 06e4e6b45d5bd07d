/*
 * Checks the account-binding dialog's inputs in a fixed order and, once all pass, posts a bind
 * request. The server base address is read from preferences. Each failed check shows one error
 * toast and stops. Only the fully valid path shows a progress indicator and queues the request,
 * with UserResponseListener and BindErrorListener.INSTANCE receiving the outcome.
 */
package app.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.volley.Request;
import com.drarimex.sjkj.UserActivity;

import app.listener.util.ToastUtil;
import app.base.core.config.AppConfig.PrefsHelper;
import app.resources.R;
import app.text.StringUtils;

public final class BindAccountDialogClickListener implements DialogInterface.OnClickListener {
    public final UserActivity activity;

    public BindAccountDialogClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The account text is trimmed here, so input made only of spaces counts as empty, while
        // the phone and code are read through StringUtils.getText.
        String token = activity.accountField.getText().toString().trim();
        String phoneNumber = StringUtils.getText(activity.phoneField);
        String verificationCode = StringUtils.getText(activity.codeField);

        if (TextUtils.isEmpty(token)) {
            ToastUtil.showToast(activity.context, "您还没输入账号", R.drawable.ic_toast_error);
        } else if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(activity.context, "您还没输入手机号", R.drawable.ic_toast_error);
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showToast(activity.context, "手机号码长度不正确", R.drawable.ic_toast_error);
        } else if (!ToastUtil.isValidPhone(phoneNumber)) {
            ToastUtil.showToast(activity.context, "手机号码不正确", R.drawable.ic_toast_error);
        } else if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(activity.context, "您还没输入验证码", R.drawable.ic_toast_error);
        } else {
            ToastUtil.showProgress(activity.context, R.string.wait_for);
            // A missing preference gives an empty default, and the bind path is then appended to
            // that empty string.
            String baseUrl = PrefsHelper.getString(activity, "yiRuYiBaseUrl", "");
            final String bindUrl = StringUtils.concat(baseUrl, "/pays.php?app=10000&act=web_user_bind");
            BindAccountRequest request = new BindAccountRequest(activity, Request.Method.POST, bindUrl,
                    new UserResponseListener(activity), BindErrorListener.INSTANCE, token, phoneNumber, verificationCode);
            // The progress shown above is not dismissed in this method; the request's listeners
            // receive the result.
            activity.requestQueue.add(request);
        }
    }
}
