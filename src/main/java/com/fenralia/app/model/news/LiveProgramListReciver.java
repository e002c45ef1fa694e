/*
 * Turns a live channel's schedule reply into a list of days, each with its programmes mapped onto
 * ProgramListItem by fastjson, after the base reader has stored state and message.
 */
package com.fenralia.app.model.news;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader of a live channel's schedule, one entry a day:
 * {"state": true, "data": [{"date": "yyyyMMdd", "programList": [programme...]}, ...]}.
 */
public class LiveProgramListReciver extends BaseMessageReciver {
    public ArrayList<ProgramWeekItem> programListItems;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONArray days = json.optJSONArray("data");
        // On a false state or a missing array the list is left as it was, null on a new reader, so
        // callers must check for null.
        if (!state || days == null) {
            return;
        }
        programListItems = new ArrayList<>();
        for (int i = 0; i < days.length(); i++) {
            // Throws JSONException if an entry is not an object, which ends the whole read.
            JSONObject day = days.getJSONObject(i);
            ProgramWeekItem item = new ProgramWeekItem();
            item.date = day.optString("date");
            JSONArray programs = day.optJSONArray("programList");
            if (programs != null) {
                // A day without programList keeps its empty list.
                item.programList.addAll(JSON.parseArray(programs.toString(), ProgramListItem.class));
            }
            programListItems.add(item);
        }
    }

    /** One day of the schedule. */
    public static class ProgramWeekItem {
        public String date;
        public List<ProgramListItem> programList = new ArrayList<>();

        public String getDate() {
            return date;
        }
    }
}
