// Stand-in for the study score module's model (com.yft.mod), which no registry serves: one scoring
// rule of the points page, as the server's JSON gives it (read with Gson).
package com.yft.mod;

import java.util.List;

public class ScoreMod {
    private String icon;
    private String name;
    private StatusDetail status_detail;
    private List<String> detail;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public StatusDetail getStatus_detail() {
        return status_detail;
    }

    public List<String> getDetail() {
        return detail;
    }

    /** How often the rule has been met today, and its daily limit. */
    public static class StatusDetail {
        private int complete_rules;
        private int limit_count;

        public int getComplete_rules() {
            return complete_rules;
        }

        public int getLimit_count() {
            return limit_count;
        }
    }
}
