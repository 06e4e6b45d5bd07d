/*
 * On the register dialog's button, builds the register endpoint from the "userLogin" preference.
 * It then passes both fields, the "register" mode, that URL and a RegisterResponseHandler to the
 * activity's submitCredentials.
 */
package app.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drarimex.sjkj.UserActivity;

import app.base.core.config.AppConfig.PrefsHelper;
import app.text.StringUtils;

public final class RegisterDialogClickListener implements DialogInterface.OnClickListener {
    public final UserActivity activity;
    public final EditText usernameField;
    public final EditText passwordField;

    public RegisterDialogClickListener(UserActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty string is the default, so when the preference is missing only the register path
        // is appended to it.
        String baseUrl = PrefsHelper.getString(activity, "userLogin", "");
        String registerUrl = StringUtils.concat(baseUrl, "/api.php/User/register");
        activity.submitCredentials(usernameField, passwordField, "register", registerUrl,
                new RegisterResponseHandler(activity, usernameField, passwordField));
    }
}
