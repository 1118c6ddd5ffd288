/*
 * Checks small value types and helpers of the module: the rule bean's copying of its nodes,
 * forwarding of content changes, media URI classification and thumbnail bounds, and the mapping
 * from ROM codes to event codes. Each test builds its own objects, so no state is shared between
 * tests.
 */
package com.test.rommatch;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.test.rommatch.util.SensorsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBean;
import unnamed.ChangeObserver;
import unnamed.CheckNode;
import unnamed.MediaStoreUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RuleBeansAndHelpersTest {

    @Test
    public void actionBeanKeepsItsOwnCopiesOfTheNodes() {
        CheckNode node = new CheckNode();
        node.setClassName("android.widget.Switch");
        node.setChildIndex(2);
        ActionBean bean = new ActionBean();
        bean.setCheckNode(node);
        // The node is changed after being set on the bean, yet the clone still shows
        // "android.widget.Switch", so the bean keeps its own copy of the node rather than the
        // caller's reference.
        node.setClassName("changed");

        ActionBean copy = (ActionBean) bean.clone();
        assertNotSame(bean, copy);
        assertEquals("android.widget.Switch", copy.getCheckNode().getClassName());
        assertEquals(2, copy.getCheckNode().getChildIndex());
        CheckNode edited = copy.getCheckNode();
        // Editing the node taken from the copy and setting it back must leave the original bean
        // untouched, so the clone holds a node of its own.
        edited.setClassName("edited");
        copy.setCheckNode(edited);
        assertEquals("android.widget.Switch", bean.getCheckNode().getClassName());
    }

    @Test
    public void changeObserverForwardsChangesWithAUri() {
        final List<String> changes = new ArrayList<>();
        ChangeObserver observer = new ChangeObserver(new Handler(Looper.getMainLooper()));
        // Only changes that carry a URI are expected to reach the listener; the call with a null
        // URI is dropped, so the list holds one entry.
        observer.setListener((selfChange, uri) -> changes.add(selfChange + " " + uri));
        observer.onChange(true, Uri.parse("content://settings/system/screen_brightness"));
        observer.onChange(false, null);
        assertEquals("[true content://settings/system/screen_brightness]", changes.toString());
    }

    @Test
    public void mediaUrisAreToldApart() {
        Uri video = Uri.parse("content://media/external/video/media/1");
        Uri image = Uri.parse("content://media/external/images/media/1");
        assertTrue(MediaStoreUtil.isMediaStoreVideoUri(video));
        assertFalse(MediaStoreUtil.isMediaStoreImageUri(video));
        assertTrue(MediaStoreUtil.isMediaStoreImageUri(image));
        assertFalse(MediaStoreUtil.isMediaStoreUri(Uri.parse("file:///sdcard/a.jpg")));
        // 512 by 384 is inside the thumbnail bounds and 513 by 384 is not, which puts the width
        // limit at 512; a negative width such as Integer.MIN_VALUE is rejected.
        assertTrue(MediaStoreUtil.isThumbnailSize(512, 384));
        assertFalse(MediaStoreUtil.isThumbnailSize(513, 384));
        assertFalse(MediaStoreUtil.isThumbnailSize(Integer.MIN_VALUE, 10));
    }

    @Test
    public void romCodesMapToTheirEventCodes() {
        // Each pair is {ROM code, expected event code}; the last pair shows code 7 mapping to 0.
        int[][] pairs = {{1, 1}, {2, 5}, {3, 2}, {31, 3}, {32, 4}, {100, 6}, {7, 0}};
        for (int[] pair : pairs) {
            assertEquals(pair[1], SensorsTracker.mapRomCode(pair[0]));
        }
    }
}
