/*
 * Runs the application's onCreate a second time on the same instance after writing a cached login
 * JSON object and a cart row through the DAO session. It expects the cart map to be empty
 * beforehand and then to map product 7 to amount 3.
 */
package com.rt;

import static org.junit.Assert.assertEquals;

import com.rt.db.dao.Cart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTApplicationTest {

    /** A restart restores the cached login and the cart rows kept in the database. */
    @Test
    public void startRestoresLoginAndCart() throws Exception {
        RTApplication app = (RTApplication) RuntimeEnvironment.getApplication();
        assertEquals(0, app.cartMap.size());

        app.cache.put("login", new JSONObject().put("sessionId", "s1").put("mobile", "13800000000"));
        Cart cart = new Cart();
        cart.setProductId(7);
        cart.setAmount(3);
        cart.setIsChecked(false);
        RTApplication.daoSession.getCartDao().insert(cart);

        // Calling onCreate by hand stands for a restart. It must come after both writes, or there
        // would be nothing to read back.
        app.onCreate();

        assertEquals("s1", RTApplication.login.getSessionId());
        assertEquals(Integer.valueOf(3), app.cartMap.get(7));
    }
}
