package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告渠道接口
 */
public interface AdChannel {

    /**
     * 渠道开始请求广告
     *
     * @param adLoader 广告加载器
     * @param isAppend 追加标记
     */
    void startLoad(AdLoader adLoader, boolean isAppend);

    /**
     * 渠道广告是否准备就绪
     *
     * @param adLoader 广告加载器
     * @return 渠道广告准备就绪与否
     */
    boolean isLoaderReady(AdLoader adLoader);

    /**
     * 获取渠道名称
     * @return 渠道名称
     */
    String getChannelName();

    /**
     * 渠道广告加载失败
     * @param code errorCode
     */
    void onLoadFailed(int code);
}
