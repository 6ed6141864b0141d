package com.selravo.wjz.model.api.response;

import java.io.Serializable;

/**
 * The start-up notices of the server. Only its marquee notice is read here: {@link AdMarquee},
 * the payload of bus event 212.
 */
public class RespBootPic implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A scrolling notice at the top of the main screen.
     */
    public static class AdMarquee implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long id;
        private String content;

        public Long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
