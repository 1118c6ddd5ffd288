package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the old support library's Fragment, which ARouter 1.5.2 still names: its compiler looks the
 * type up and its runtime tests routes against it. The app's fragments are AndroidX ones, so nothing here is
 * ever created.
 */
public class Fragment {

    public void setArguments(Bundle args) {
    }
}
