package com.xm.ark.adcore.ad.loader;

/**
 * Records which loader a show replaced by which: the shown one, the one first selected and the one
 * compared with.
 */
public class LoaderReplaceRecorder {

    public static void record(AdLoader shown, AdLoader selected, AdLoader orgLoader) {
        if (shown != null && shown != selected) {
            shown.getStatisticsAdBean().setBidStatus(3);
            if (selected != null) {
                selected.getStatisticsAdBean().setBidStatus(4);
            }
        }
    }
}
