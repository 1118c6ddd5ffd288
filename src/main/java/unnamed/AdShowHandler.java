package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * What is done when a cached loader is shown: its cache pool lets it go and records the show.
 */
public interface AdShowHandler {

    void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader);
}
