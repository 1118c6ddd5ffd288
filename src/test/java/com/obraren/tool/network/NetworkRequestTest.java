package com.obraren.tool.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendError;
import backend.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    @Rule
    public BackendRule backend = new BackendRule();

    public static class Item {
        public int id;
        public String name;
    }

    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();

    @After
    public void clearToken() {
        NetworkHeaders.setAccessToken("");
    }

    @Test
    public void answerIsParsedIntoTheCallbacksTypeOnTheMainThreadWithTheUsersToken() {
        backend.server().route("/items", request -> {
            JSONArray items = new JSONArray();
            items.add(new JSONObject().fluentPut("id", 7).fluentPut("name", request.user()));
            return items;
        });
        NetworkHeaders.setAccessToken("user-1");
        NetworkRequest.build(NetworkUrls.getUrl("items")).execute(new IResponse<List<Item>>() {
            @Override
            public void onSuccess(List<Item> data) {
                assertTrue(android.os.Looper.getMainLooper().isCurrentThread());
                success.set(data.get(0).name + "#" + data.get(0).id);
            }

            @Override
            public void onFailure(String code, String message) {
                failure.set(code);
            }
        });
        BackendRule.idleUntil(() -> success.get() != null || failure.get() != null);
        assertEquals("user-1#7", success.get());
    }

    @Test
    public void failureAnswerAndUnknownPathAndNoServerGoToOnFailure() {
        backend.server().route("/refuse", request -> {
            throw new BackendError("3", "refused");
        });
        assertEquals("3", failureCode(NetworkUrls.getUrl("/refuse")));
        assertEquals(NetworkRequest.ERROR_NETWORK, failureCode(NetworkUrls.getUrl("/missing")));
        System.clearProperty(NetworkUrls.BASE_URL_SETTING);
        assertEquals(NetworkRequest.ERROR_NETWORK, failureCode(NetworkUrls.getUrl("/refuse")));
    }

    private String failureCode(String url) {
        failure.set(null);
        NetworkRequest.build(url).execute(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                failure.set("success");
            }

            @Override
            public void onFailure(String code, String message) {
                failure.set(code);
            }
        });
        BackendRule.idleUntil(() -> failure.get() != null);
        return failure.get();
    }
}
