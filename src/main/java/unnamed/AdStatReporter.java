package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * Records a loader's bid status in its statistics (1: held back by its impression interval).
 */
public class AdStatReporter {

    public static void report(StatisticsAdBean bean, int status) {
        if (bean != null) {
            bean.setBidStatus(status);
        }
    }
}
