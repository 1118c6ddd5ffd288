/*
 * Serves launch through an ARouter service: launch delegates to RequestManager, and checkTime
 * limits the remote check to once every 15 seconds. A fresh check goes through ToolLaunchCallback,
 * which records when the request started and stores the result in LaunchState. Within the window,
 * the cached LaunchState pending value is returned instead.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse

@Route(path = "/toollaunch/provider/ToolLaunchService")
class ToolLaunchProvider : LaunchService {
    companion object{
        /**
         * This value is shared across instances and stays 0 until a check succeeds, so the first
         * checkTime always fetches.
         */
        private var lastLaunchMillis = 0L
    }

    override fun init(context: Context?) {

    }

    override fun launch(context: Context, callback: UnitCallback) {
        RequestManager.get().requestLaunch(context, callback)
    }

    override fun checkTime(callback: BooleanCallback) {
        val current = TimeUtils.getNowMills()
        val diff = current - lastLaunchMillis
        // 距上次成功请求超过 15 秒才重新请求
        if (diff > 15 * 1000) {
            val message = StringDecoder.decode("") + lastLaunchMillis + StringDecoder.decode("") + diff
            RequestManager.get().fetch(ToolLaunchCallback(current,  callback))
        } else {
            val message = StringDecoder.decode("") + lastLaunchMillis + StringDecoder.decode("") + diff
            callback.invoke(LaunchState.isPending())
        }
    }

    class ToolLaunchCallback(private val launchMillis: Long, private val callback: BooleanCallback) : IResponse<Any?> {

        override fun onSuccess(data: Any?) {
            handleResult(data as Boolean)
        }

        /**
         * A failure leaves lastLaunchMillis unchanged, so the next checkTime fetches again.
         * Meanwhile it reports pending as true.
         */
        override fun onFailure(code: String, msg: String) {
            callback.invoke(true)
            LaunchState.setPending(true)
        }

        fun handleResult(flag: Boolean) {
            // launchMillis is the time captured when the request was sent, not when it finished,
            // so the 15-second window is measured from the send.
            lastLaunchMillis = launchMillis
            LaunchState.setPending(flag)
            callback.invoke(flag)
        }
    }

}
