/*
 * Collects bid outcomes in a process-wide in-memory list. Callers add entries with reportResult
 * and read a snapshot with getReports.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the outcome of a server-to-server bid (won or lost, and the price in cents) to the network.
 */
public class BiddingResultReporter {

    /**
     * Guarded by the class lock, since both static methods that touch it are synchronized.
     */
    private static final List<Report> REPORTS = new ArrayList<>();

    /**
     * A null bean still records a report, with a null session id.
     */
    public static synchronized void reportResult(StatisticsAdBean bean, boolean won, int priceCents) {
        REPORTS.add(new Report(bean != null ? bean.getSessionId() : null, won, priceCents));
    }

    public static synchronized List<Report> getReports() {
        // Returns a copy, so callers can iterate it while other threads keep adding.
        return new ArrayList<>(REPORTS);
    }

    public static final class Report {
        public final String sessionId;
        public final boolean won;
        public final int priceCents;

        Report(String sessionId, boolean won, int priceCents) {
            this.sessionId = sessionId;
            this.won = won;
            this.priceCents = priceCents;
        }
    }
}
