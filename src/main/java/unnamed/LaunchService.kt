/*
 * Both calls return nothing and give their outcome only through the callback passed in.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 启动服务（ARouter provider）：上报启动、检查启动是否仍待处理
 */
interface LaunchService : IProvider {

    fun launch(context: Context, callback: UnitCallback)

    fun checkTime(callback: BooleanCallback)
}
