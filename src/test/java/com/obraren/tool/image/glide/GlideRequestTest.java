/*
 * Checks that a GlideRequest built directly from the Glide instance, a request manager, the
 * Drawable class and a context, then given a long chain of load and option calls, equals the
 * RequestBuilder that Glide.with(context).asDrawable() produces for the same chain. It then checks
 * that clone returns a distinct object equal to the original and that cloneOptions on the copy
 * still compares equal.
 */
package com.obraren.tool.image.glide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestTest {

    @Test
    public void typedRequestBuildsTheSameRequestAsGlides() {
        Context context = RuntimeEnvironment.getApplication();
        // One drawable instance is passed to both chains, so both fallback options hold the same
        // object.
        Drawable fallback = new ColorDrawable(0xff00ff00);
        GlideRequest<Drawable> typed = new GlideRequest<>(Glide.get(context), Glide.with(context), Drawable.class, context)
                .load("https://example.invalid/a.png")
                .placeholder(7).error(8).fallback(fallback)
                .override(40, 30).sizeMultiplier(0.5f).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .onlyRetrieveFromCache(true).downsample(DownsampleStrategy.FIT_CENTER)
                .signature(new ObjectKey("v2")).centerCrop().dontAnimate();
        RequestBuilder<Drawable> plain = Glide.with(context).asDrawable()
                .load("https://example.invalid/a.png")
                .placeholder(7).error(8).fallback(fallback)
                .override(40, 30).sizeMultiplier(0.5f).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .onlyRetrieveFromCache(true).downsample(DownsampleStrategy.FIT_CENTER)
                .signature(new ObjectKey("v2")).centerCrop().dontAnimate();

        // Both chains must set the same options with the same values. Changing one side alone,
        // such as the 40 by 30 override or the v2 signature key, makes this comparison fail.
        assertTrue(typed.equals(plain));
        GlideRequest<Drawable> copy = typed.clone();
        assertNotSame(typed, copy);
        assertTrue(copy.equals(typed));
        assertTrue(copy.cloneOptions().equals(typed));
    }
}
