/*
 * Checks that SceneWebFragment loads its url with the current ad path's source appended, reloads
 * when AdPathProvider reports a new path with true, and passes back presses to the WebView's
 * history. setUp clears the provider singleton's saved path and its listeners, so no fragment from
 * an earlier test is still registered.
 */
package com.xm.ark;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.web.SceneWebFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.support.AdPathProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The url's two parameter names are hidden strings (both ""), so only the later one (the source) is kept. */
@RunWith(RobolectricTestRunner.class)
public class SceneWebFragmentTest {

    private static final String URL = "https://example.com/sign";

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setField(AdPathProvider.getInstance(), "adPath", null);
        ReflectionHelpers.<List<?>>getField(AdPathProvider.getInstance(), "listeners").clear();
    }

    @Test
    public void loadsTheUrlWithTheAdPathReloadsWhenANewOneArrivesAndGoesBackInHistory() {
        // Publishes a path before the fragment exists, so the first load already carries the
        // source "banner".
        AdPathProvider.getInstance().onAdPathResult(new SceneAdPath("home", "banner"), true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneWebFragment fragment = SceneWebFragment.newInstance();
        fragment.setUrl(URL);
        // commitNow attaches the fragment synchronously, so its WebView can be looked up right
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.sign_fuli_webview));
        assertEquals(URL + "?=banner", web.getLastLoadedUrl());

        AdPathProvider.getInstance().onAdPathResult(new SceneAdPath("task", "float"), false);
        // A path reported with false does not cause a reload.
        assertEquals(URL + "?=banner", web.getLastLoadedUrl());
        AdPathProvider.getInstance().onAdPathResult(new SceneAdPath("task", "float"), true);
        assertEquals(URL + "?=float", web.getLastLoadedUrl());

        // With history, back goes back in the WebView and reports handled; without it, back is
        // left to the host.
        web.setCanGoBack(true);
        assertTrue(fragment.onBackPressed());
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        assertFalse(fragment.onBackPressed());
    }
}
