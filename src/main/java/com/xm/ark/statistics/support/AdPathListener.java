/*
 * Told when an ad path request ends and whether it succeeded.
 */
package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

public interface AdPathListener {
    void onAdPathReady(SceneAdPath adPath, boolean succ);
}
