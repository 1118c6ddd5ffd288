package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler

class ChangeObserver(handler: Handler) : ContentObserver(handler) {

    private var listener: ChangeListener? = null

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        if (listener != null && uri != null) {
            listener!!.onChanged(selfChange, uri)
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    fun setListener(listener: ChangeListener) {
        this.listener = listener
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    interface ChangeListener{
        fun onChanged(selfChange: Boolean, uri: Uri?)
    }
}
