package com.selravo.wjz.api;

import static org.junit.Assert.assertEquals;

import com.selravo.wjz.ServerRule;
import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.home.entity.data.ReqSaveAlertway;
import com.selravo.wjz.http.base.BaseResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * ApiClient against the server stand-in: answers arrive on the main looper, a saved setting reads
 * back, and a call without a server still answers, with a failure envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final List<BaseResponse<String>> answers = new ArrayList<>();

    private ApiCallback<BaseResponse<String>> keep() {
        return new ApiCallback<BaseResponse<String>>() {
            @Override
            public void finish(BaseResponse<String> result) {
                answers.add(result);
            }
        };
    }

    /** A saved setting is what the server gives back; before it, a new user has "push". */
    @Test
    public void savedAlertWayIsReadBack() throws Exception {
        ApiClient.getAlertWay(keep(), hashCode());
        ServerRule.awaitAnswers();
        ReqSaveAlertway req = new ReqSaveAlertway();
        req.ways = "sms,weixin";
        ApiClient.saveAlertWay(req, keep(), hashCode());
        ServerRule.awaitAnswers();
        ApiClient.getAlertWay(keep(), hashCode());
        ServerRule.awaitAnswers();

        assertEquals(3, answers.size());
        assertEquals("0", answers.get(0).getCode());
        assertEquals("push", answers.get(0).getData());
        assertEquals("0", answers.get(1).getCode());
        assertEquals("0", answers.get(2).getCode());
        assertEquals("sms,weixin", answers.get(2).getData());
        assertEquals("sms,weixin", server.server().getAlertWays(0));
    }

    /** With no server, also after a retry, the caller still gets an envelope that says failure. */
    @Test
    public void noServerGivesFailureEnvelope() throws Exception {
        server.stop();
        ApiCallback<BaseResponse<String>> callback = keep();
        callback.setCount(1);
        ApiClient.getAlertWay(callback, hashCode());
        ServerRule.awaitAnswers();

        assertEquals(1, answers.size());
        assertEquals("-1", answers.get(0).getCode());
        assertEquals(ApiClient.FAILURE_MESSAGE, answers.get(0).getMessage());
    }
}
