package com.selravo.wjz.model.api.response;

import java.io.Serializable;
import java.util.List;

/**
 * The budget advices of a user (GET campaign/budget_advice) changed after a date, oldest change
 * first.
 */
public class RespBudgetAdviceList extends RespBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<RespBudgetAdvice> budgetAdvices;

        public List<RespBudgetAdvice> getBudgetAdvices() {
            return budgetAdvices;
        }
    }

    /**
     * One advice for one sheet: its text, picture and link, and when it last changed
     * ("yyyy-MM-dd HH:mm:ss").
     */
    public static class RespBudgetAdvice implements Serializable {

        private static final long serialVersionUID = 1L;

        private long id;
        private String user_sheet_id;
        private String advice_content;
        private String img_url;
        private String nav_url;
        private String updated_time;

        public long getId() {
            return id;
        }

        public String getUser_sheet_id() {
            return user_sheet_id;
        }

        public String getAdvice_content() {
            return advice_content;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getNav_url() {
            return nav_url;
        }

        public String getUpdated_time() {
            return updated_time;
        }
    }
}
