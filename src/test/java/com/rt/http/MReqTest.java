/*
 * Sends a GET through MReq.getByOk to a path on the test server. It checks that the reply arrives
 * through onFailure with the message "not found" rather than through onSuccess.
 */
package com.rt.http;

import static org.junit.Assert.assertEquals;

import com.mirivia.cxj.ServerTestCase;

import org.json.JSONObject;
import org.junit.Test;

/** The replies of getByOk (store list, search, nickname, address, shop application). */
public class MReqTest extends ServerTestCase {

    @Test
    public void replyThatIsNoJsonIsAFailure() {
        // The one-element array lets the anonymous callback hand its result back. await polls
        // until either callback fills it.
        final Object[] got = new Object[1];
        MReq.getByOk(System.getProperty("cxj.server") + "/cxjServer/none", new MReq.Callback() {
            @Override
            public void onFailure(Object t) {
                got[0] = "failure: " + t;
            }

            @Override
            public void onSuccess(JSONObject data) {
                got[0] = data;
            }

            @Override
            public void onReqState(int state, Object t) {
            }
        });
        await(() -> got[0] != null);
        assertEquals("failure: not found", got[0]);
    }
}
