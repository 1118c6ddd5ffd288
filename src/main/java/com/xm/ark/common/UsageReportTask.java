package com.xm.ark.common;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;

/**
 * Reports to the app's server how long the app has been in use since the last show, and the day's
 * show count.
 */
public class UsageReportTask implements Runnable {

    private final long elapsedMs;
    private final int showCount;

    public UsageReportTask(long elapsedMs, int showCount) {
        this.elapsedMs = elapsedMs;
        this.showCount = showCount;
    }

    @Override
    public void run() {
        String url = NetworkUrls.getUrl("/api/ad/usage?elapsed=" + elapsedMs + "&count=" + showCount);
        NetworkRequest.build(url).execute(new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}
