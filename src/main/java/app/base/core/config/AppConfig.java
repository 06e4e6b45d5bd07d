package app.base.core.config;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

/**
 * The application: starts Universal Image Loader and holds the shared preferences helper.
 */
public class AppConfig extends Application {
    /** The one preferences file of the app, read by PrefsHelper and BaseActivity.sharedPreferences. */
    public static final String PREFS_NAME = "config";
    public static AppConfig instance;
    /** The app's one Volley image loader, made on first use. */
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(this));
    }

    public static class PrefsHelper {
        private static final String CSRF = UUID.randomUUID().toString();

        public static String getString(Context context, String key, String defValue) {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
        }

        public static void putString(Context context, String key, String value) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }

        /** One Volley image loader for the whole app, with a small memory cache. */
        public static synchronized ImageLoader getImageLoader() {
            if (instance.imageLoader == null) {
                final LruCache<String, Bitmap> cache = new LruCache<>(20);
                instance.imageLoader = new ImageLoader(Volley.newRequestQueue(instance, new HurlStack()), new ImageLoader.ImageCache() {
                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
            }
            return instance.imageLoader;
        }

        /** A token of this run of the app, sent with the time request. */
        public static String getCsrf() {
            return CSRF;
        }
    }
}
