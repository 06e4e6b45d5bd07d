/*
 * Builds the topic URL from the stored API base, passes it through Api.getNewApiUrl, appends the
 * topicId extra, and fills a plain list with the "title" of each object in the reply's "data"
 * array. The adapter wraps the titles list itself, so adding to that list and then calling
 * notifyDataSetChanged is how the rows appear.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.base.core.config.AppConfig.PrefsHelper;
import app.listener.TopicErrorListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import media.player.tv.R;

/** The titles of one topic's items (intent extra "topicId", 1 by default) from the server. */
public class TopicActivity extends BaseActivity {
    public RequestQueue requestQueue;
    public final List<String> titles = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.titles);
        ((ListView) findViewById(R.id.lv_topic)).setAdapter(this.adapter);
        this.requestQueue = Volley.newRequestQueue(this, new HurlStack());
        // The id is appended after getNewApiUrl, so that call sees the URL ending in "id="; with
        // no extra the request asks for id 1.
        String url = Api.getNewApiUrl(PrefsHelper.getString(this, "apiBaseUrl", "") + "/api.php/Tv/topic?id=")
                + getIntent().getIntExtra("topicId", 1);
        this.requestQueue.add(new StringRequest(url, response -> {
            try {
                JSONArray items = new JSONObject(response).getJSONArray("data");
                // Titles are added in reply order; a missing "title" or a non-object element
                // throws JSONException and ends the loop at that item.
                for (int i = 0; i < items.length(); i++) {
                    this.titles.add(items.getJSONObject(i).getString("title"));
                }
                this.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new TopicErrorListener(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.requestQueue.stop();
    }
}
