package com.fenralia.app.appfactory.activity.integral;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One points task (extra "task", an ArticleItem from the points page): its name, the points it
 * gives, today's count against the daily limit and the rule texts the server gives for it.
 */
public class DayIntegralActivty extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem task = getIntent().getParcelableExtra("task");
        setTitle(task.getTitle());
        StringBuilder text = new StringBuilder("+" + task.getContent());
        try {
            JSONObject origin = new JSONObject(task.orginData);
            JSONObject status = origin.optJSONObject("status_detail");
            if (status != null) {
                text.append("\n").append(status.optInt("complete_rules")).append("/").append(status.optInt("limit_count"));
            }
            JSONArray detail = origin.optJSONArray("detail");
            for (int i = 0; detail != null && i < detail.length(); i++) {
                text.append("\n").append(detail.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.day_integral_text)).setText(text);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_day_integral;
    }
}
