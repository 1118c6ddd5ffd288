/*
 * Asks the launcher to pin the cash widget to the home screen. It does so only when launch state
 * is neither busy nor pending, the app is in the foreground, no cash widget is placed yet and no
 * earlier request was marked. pinWidgetsWhenForeground runs the first two checks and hands off to
 * pinWidgetsInternal, which checks the rest, tracks an event and calls requestPinWidget. Each
 * branch ends by invoking the callback once. The companion holds the shared pinRequested mark and
 * the presence checks that query AppWidgetManager.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.EventTracker
import com.xmbranch.toolwidgets.widgets.CashWidget
import com.xmbranch.toolwidgets.widgets.ChargeEnergyWidget
import com.xmbranch.toolwidgets.widgets.ChargeRedPacketWidget
import com.obraren.step_obraren.StringDecoder
import kotlin.jvm.JvmStatic

/**
 * @Description pin
 */
class PinWidgetHelper {

    /**
     * Only API 26+ devices whose launcher reports pin support get the request; elsewhere the call
     * returns without asking.
     */
    private fun requestPinWidget(context: Context, clazz: Class<*>, title: String) {
        val appContext = context.applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        val appWidgetProvider = ComponentName(context, clazz)

        // 只有 API 26 以上才能支持应用内请求 pin 桌面小部件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                val message = StringDecoder.decode("") + title
                // The broadcast PendingIntent carries pinActionName, so a receiver registered for
                // that action is told when the widget gets pinned. FLAG_UPDATE_CURRENT reuses a
                // matching existing PendingIntent and replaces its extras.
                val intent = Intent()
                intent.action = pinActionName
                // The two PushAutoTrackHelper calls wrap getBroadcast with identical arguments, so
                // the analytics SDK sees both the intent and the resulting PendingIntent.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                // This only asks the user, who may decline, so hasCashWidget can still be false
                // afterwards.
                appWidgetManager.requestPinAppWidget(appWidgetProvider, Bundle(), pendingIntent)
                // 仅小米上埋点
                if (RomUtils.isXiaomi()) {
                    EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), title, StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * hasCashWidget is checked before pinRequested, so a widget that is already placed ends the
     * call whatever the mark says.
     */
    private fun pinWidgetsInternal(context: Context, needMark: Boolean, callback: UnitCallback) {
        if (hasCashWidget(context)) {
            StringDecoder.decode("")
            callback.invoke()
            return
        }
        if (pinRequested) {
            callback.invoke()
            return
        }
        val widgetName = CashWidget.getWidgetName()
        EventTracker.trackEvent(StringDecoder.decode(""), *arrayOf(StringDecoder.decode(""), widgetName, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), ""))
        requestPinWidget(context, CashWidget::class.java, widgetName)
        // With needMark false, later calls may ask again. With true, every later call in this
        // process goes straight to the callback.
        if (needMark) {
            pinRequested = true
        }
        callback.invoke()
    }



    fun pinWidgetsWhenForeground(context: Context, needMark: Boolean, callback: UnitCallback) {
        // A busy or pending launch state defers pinning, yet the callback still runs so the caller
        // can continue.
        if (LaunchState.isBusy() || LaunchState.isPending()) {
            StringDecoder.decode("")
            callback.invoke()
            return
        }
        if (!AppUtils.isAppForeground()) {
            callback.invoke()
            return
        }
        pinWidgetsInternal(context, needMark, callback)
    }

    companion object {
        /**
         * The mark is kept in memory only, so it resets when the process restarts.
         */
        var pinRequested = false

        @JvmField
        val tag: String = StringDecoder.decode("")
        private val pinActionName = StringDecoder.decode("")

        /**
         * Returns true when the launcher holds at least one placed instance of clazz's provider.
         */
        private fun hasWidget(context: Context, clazz: Class<*>): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetProvider = ComponentName(context, clazz)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(appWidgetProvider)
            return appWidgetIds.isNotEmpty()
        }

        @JvmStatic
        fun hasCashWidget(context: Context): Boolean {
            return hasWidget(context, CashWidget::class.java)
        }

        @JvmStatic
        fun hasChargeEnergyWidget(context: Context): Boolean {
            return hasWidget(context, ChargeEnergyWidget::class.java)
        }

        @JvmStatic
        fun hasChargeRedPacketWidget(context: Context): Boolean {
            return hasWidget(context, ChargeRedPacketWidget::class.java)
        }
    }

}
