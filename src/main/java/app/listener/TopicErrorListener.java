/*
 * Treats any Volley error on the topic request the same way. It shows a toast saying nothing
 * matching was found and does not inspect the error.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarimex.sjkj.TopicActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

public class TopicErrorListener implements Response.ErrorListener {
    public final TopicActivity activity;

    public TopicErrorListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showToast(activity.context,"亲，没有搜索到相关内容！", R.drawable.ic_toast_error);
    }
}
