package com.selravo.wjz.model.api.response;

import com.selravo.wjz.model.api.GfNoticeClass;

import java.io.Serializable;
import java.util.List;

/**
 * The start-up notices of the server (GET base/boot_pic): the boot pictures, the notice popped up
 * once per start, and the marquee notice {@link AdMarquee}, the payload of bus event 212.
 */
public class RespBootPic extends RespBase {

    private static final long serialVersionUID = 1L;

    private List<BootPic> boot_pic;
    private GfNoticeClass ad_pop_once_one_start;
    private AdMarquee ad_marquee;

    public List<BootPic> getBoot_pic() {
        return boot_pic;
    }

    public GfNoticeClass getAd_pop_once_one_start() {
        return ad_pop_once_one_start;
    }

    public AdMarquee getAd_marquee() {
        return ad_marquee;
    }

    /**
     * A boot picture: shown between startdate and enddate (seconds); android is its address for
     * Android.
     */
    public static class BootPic implements Serializable {

        private static final long serialVersionUID = 1L;

        private long startdate;
        private long enddate;
        private String android;

        public long getStartdate() {
            return startdate;
        }

        public long getEnddate() {
            return enddate;
        }

        public String getAndroid() {
            return android;
        }
    }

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
