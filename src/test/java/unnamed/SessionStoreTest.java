package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.ScreensTestSupport;
import com.quavafen.stepaward.business.event.AccountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Filled only by onAccount while this instance is registered, so it holds just the events
     * posted during the current test.
     */
    private final List<AccountEvent> events = new ArrayList<>();

    @Subscribe
    public void onAccount(AccountEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ScreensTestSupport.resetSession();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private String userTheServerSees() {
        // The endpoint echoes BackendRequest.user(), which is the access-token header, or "" when
        // the request sends none.
        backend.server().route("/whoami", request -> new JSONObject().fluentPut("user", request.user()));
        AtomicReference<Object> user = new AtomicReference<>();
        NetworkRequest.build(NetworkUrls.getUrl("/whoami")).execute(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                user.set(data.getString("user"));
            }

            @Override
            public void onFailure(String code, String message) {
                // A failure stores its message too, so the wait below ends whichever callback
                // runs.
                user.set(message);
            }
        });
        // The answer arrives through a callback, so the test idles until one of the two callbacks
        // has stored a value.
        BackendRule.idleUntil(() -> user.get() != null);
        // String.valueOf turns the stored Object into the String the assertions compare.
        return String.valueOf(user.get());
    }

    @Test
    public void savedSessionIsSentAsTheTokenAndSurvivesARestart() {
        SessionStore.saveSession("tok-1", "account-1", "refresh-1");

        assertEquals("tok-1", userTheServerSees());
        assertEquals("tok-1", SessionStore.getToken());
        ScreensTestSupport.restartSession();
        assertTrue(SessionStore.hasToken());
    }

    @Test
    public void clearSessionForgetsTheTokenAcrossARestartAndPostsAccountEvent() {
        SessionStore.saveSession("tok-1", "account-1", "refresh-1");
        SessionStore.clearSession();

        assertEquals(1, events.size());
        assertEquals(4, events.get(0).getWhat());
        assertFalse(SessionStore.hasToken());
        // With the session cleared, no access-token header goes out, so the server answers the
        // guest user "".
        assertEquals("", userTheServerSees());
        ScreensTestSupport.restartSession();
        assertFalse(SessionStore.hasToken());
    }
}
