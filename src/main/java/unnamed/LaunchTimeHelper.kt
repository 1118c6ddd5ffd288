/*
 * Keeps launch bookkeeping in SpUtils preferences: a first-launch timestamp that is written once,
 * and a per-day timestamp whose change of day clears the cash flag, the brand flag and the
 * counter. checkLaunchTime applies both rules against the current clock. The getters read 0 when
 * nothing has been stored yet.
 */
package unnamed

import com.quavafen.stepaward.base.utils.DateChecker
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.SpUtils
import kotlin.jvm.JvmStatic

object LaunchTimeHelper {
    /**
     * Each preference key is decoded once, when the object is first used.
     */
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
    }

    fun getLaunchTime(): Long {
        return SpUtils.getLong(launchTimeKey, 0)
    }

    private fun saveLaunchTime(time: Long) {
        SpUtils.putLong(launchTimeKey, time)
    }

    fun getCinemaTime(): Long {
        return SpUtils.getLong(cinemaTimeKey, 0)
    }

    private fun saveCinemaTime(time: Long) {
        SpUtils.putLong(cinemaTimeKey, time)
    }

    private fun resetFlags() {
        setCashFlag(false)
        setBrandFlag(false)
        setCounter(0)
    }

    @JvmStatic
    fun setBrandFlag(flag: Boolean) {
        SpUtils.putBoolean(brandFlagKey, flag)
    }

    @JvmStatic
    fun setCashFlag(flag: Boolean) {
        SpUtils.putBoolean(cashKey, flag)
    }

    @JvmStatic
    fun checkLaunchTime() {
        val current = System.currentTimeMillis()
        // 0 is the default read back for a missing value, so only the first call records the
        // launch time and later calls keep it.
        if (getLaunchTime() == 0L) {
            saveLaunchTime(current)
        }
        val cinemaMills = getCinemaTime()
        // On first run the stored time is 0. The first call on any new day moves the stored time
        // forward and resets the daily flags.
        if (!DateChecker.isSameDay(cinemaMills, current)) {
            saveCinemaTime(current)
            resetFlags()
        }
    }
}
