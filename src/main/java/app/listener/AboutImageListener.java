/*
 * Receives the result of a Volley image load for the about screen and, when a bitmap is present,
 * shows it in the about_iv view. Load errors are ignored.
 */
package app.listener;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.drarimex.sjkj.AboutActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

public class AboutImageListener implements ImageLoader.ImageListener {
    public final AboutActivity activity;

    public AboutImageListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // Volley can call onResponse before the image has loaded, with no bitmap in the container,
        // so the view is only updated once a bitmap exists.
        if (imageContainer.getBitmap() != null) {
            ((ImageView) activity.findViewById(R.id.about_iv)).setImageBitmap(imageContainer.getBitmap());
        }
    }
}
