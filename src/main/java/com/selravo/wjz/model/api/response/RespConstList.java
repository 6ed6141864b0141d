package com.selravo.wjz.model.api.response;

import java.io.Serializable;
import java.util.List;

/**
 * The server's constants (GET base/const_list): its clock (date_timestamp, milliseconds), the
 * share texts, the bill tips and their templates, the credit-card page.
 */
public class RespConstList extends RespBase {

    private long date_timestamp;
    private List<String> bill_tips;
    private List<String> temple_bill_tips;
    private String go_credit_card;
    private Client_share_paramModel client_share_param;

    public long getDate_timestamp() {
        return date_timestamp;
    }

    public List<String> getBill_tips() {
        return bill_tips;
    }

    public List<String> getTemple_bill_tips() {
        return temple_bill_tips;
    }

    public String getGo_credit_card() {
        return go_credit_card;
    }

    public Client_share_paramModel getClient_share_param() {
        return client_share_param;
    }

    /**
     * What sharing the app sends: title, text and link.
     */
    public static class Client_share_paramModel implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String content;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * One entry of the left menu (GET base/left_menu), the payload of bus event 217: its name,
     * icon and link.
     */
    public static class Left_menu_defineModel implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }
    }
}
