/*
 * Forwards content-change notifications to one registered listener, on the Handler passed to the
 * superclass.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class ChangeObserver(handler: Handler) : ContentObserver(handler) {

    private var listener: ChangeListener? = null

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // A change with no URI is dropped, and so is any change that arrives before setListener
        // has been called.
        if (listener != null && uri != null) {
            listener!!.onChanged(selfChange, uri)
        }
    }

    fun setListener(listener: ChangeListener) {
        this.listener = listener
    }

    interface ChangeListener{
        fun onChanged(selfChange: Boolean, uri: Uri?)
    }
}
