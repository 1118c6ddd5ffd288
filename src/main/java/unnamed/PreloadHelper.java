package unnamed;

/**
 * 主页预加载：本应用的标签、角标、弹窗与浮窗数据都由 MainPresenter.init 自己请求，此处没有要预加载的
 */
public class PreloadHelper {

    public static void preload() {
    }
}
