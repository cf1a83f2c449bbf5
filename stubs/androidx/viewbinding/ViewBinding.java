package androidx.viewbinding;

import android.view.View;

/** Stands for androidx.databinding:viewbinding's ViewBinding (served from Google's repository only, not here). */
public interface ViewBinding {
    View getRoot();
}
