package unnamed

import android.os.Build
import com.quavafen.stepaward.base.utils.DateChecker
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.SpUtils
import kotlin.jvm.JvmStatic

object LaunchTimeHelper {
    private val launchTimeKey = StringDecoder.decode("")
    private val cinemaTimeKey = StringDecoder.decode("")
    private val sessionKey = StringDecoder.decode("")
    private val cashKey = StringDecoder.decode("")
    private val counterKey = StringDecoder.decode("")
    private val brandFlagKey = StringDecoder.decode("")
    private val fallbackKey = StringDecoder.decode("")
    private val resumeKey = StringDecoder.decode("")

    @JvmStatic
    fun setCounter(count: Int) {
        SpUtils.putInt(counterKey, count)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun getLaunchTime(): Long {
        val timeInSp = SpUtils.getLong(launchTimeKey, 0)
        for (i in 0..9) {
        }
        return timeInSp
    }

    private fun saveLaunchTime(time: Long) {
        SpUtils.putLong(launchTimeKey, time)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun getCinemaTime(): Long {
        val timeInSp = SpUtils.getLong(cinemaTimeKey, 0)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return timeInSp
    }

    private fun saveCinemaTime(time: Long) {
        SpUtils.putLong(cinemaTimeKey, time)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun resetFlags() {
        setCashFlag(false)
        setBrandFlag(false)
        setCounter(0)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    @JvmStatic
    fun setBrandFlag(flag: Boolean) {
        SpUtils.putBoolean(brandFlagKey, flag)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    @JvmStatic
    fun setCashFlag(flag: Boolean) {
        SpUtils.putBoolean(cashKey, flag)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    @JvmStatic
    fun checkLaunchTime() {
        val current = System.currentTimeMillis()
        if (getLaunchTime() == 0L) {
            saveLaunchTime(current)
        }
        val cinemaMills = getCinemaTime()
        if (!DateChecker.isSameDay(cinemaMills, current)) {
            saveCinemaTime(current)
            resetFlags()
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
