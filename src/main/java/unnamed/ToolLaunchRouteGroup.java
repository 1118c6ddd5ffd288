package unnamed;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter 的 toollaunch 路由组：ToolLaunchProvider 是 Kotlin 类，javac 的 ARouter 注解处理器看不到它的 @Route，
 * 所以这里写出处理器本应生成的组，由 Application 注册
 */
public class ToolLaunchRouteGroup implements IRouteGroup {

    public static final String PATH = "/toollaunch/provider/ToolLaunchService";

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put(PATH, RouteMeta.build(RouteType.PROVIDER, ToolLaunchProvider.class, PATH, "toollaunch",
                null, -1, Integer.MIN_VALUE));
    }
}
