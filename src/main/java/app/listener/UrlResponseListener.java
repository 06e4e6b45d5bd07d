/*
 * Volley image listener for the splash ad: a bitmap, once present, goes into the splash_ad view,
 * and errors are ignored.
 */
package app.listener;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.drarimex.sjkj.SplashActivity;

import media.player.tv.R;

/** Shows the splash ad's bitmap once Volley has it; failures keep the plain splash. */
public final class UrlResponseListener implements ImageLoader.ImageListener {
    public final SplashActivity activity;

    public UrlResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // Volley may first call with isImmediate true and no bitmap while the image is not cached;
        // this check skips that call.
        if (imageContainer.getBitmap() != null) {
            ((ImageView) activity.findViewById(R.id.splash_ad)).setImageBitmap(imageContainer.getBitmap());
        }
    }
}
