package app.listener.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import media.player.tv.R;

/**
 * Toasts with the app's own layout, the one progress dialog, and small text checks.
 */
public final class ToastUtil {
    /** The toast every message reuses, so a new one replaces the one on screen. */
    public static Toast toast;
    private static ProgressDialog progress;
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    private ToastUtil() {
    }

    /** Shows the message with the given icon in the tv_toast layout. */
    public static void showToast(Context context, String message, int iconRes) {
        View view;
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
        } else {
            view = toast.getView();
        }
        ((TextView) view.findViewById(R.id.toast_text)).setText(message);
        ((ImageView) view.findViewById(R.id.toast_icon)).setBackgroundResource(iconRes);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastResId(Context context, int messageRes, int iconRes) {
        showToast(context, context.getString(messageRes), iconRes);
    }

    /** Shows a progress dialog with the given message until {@link #dismissProgress()}. */
    public static void showProgress(Context context, int messageRes) {
        dismissProgress();
        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(messageRes));
        progress.setCancelable(true);
        progress.show();
    }

    public static void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Turns the server's "vip" value, Unix seconds, into "yyyy-MM-dd HH:mm:ss"; text that is no
     * number gives {@code fallback}.
     */
    public static String decode(String seconds, String fallback) {
        try {
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
