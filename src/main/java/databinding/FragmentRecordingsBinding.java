/*
 * View binding for fragment_recordings: inflate builds the layout, finds its header and
 * recycler_view children by id, and wraps them with the LinearLayout root, which getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nowq.ltq2.ltq.R;

public final class FragmentRecordingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView header;

    public final RecyclerView recyclerView;

    private FragmentRecordingsBinding(LinearLayout rootView, TextView header, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRecordingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand when asked, so root is the
        // inflated LinearLayout and not the parent.
        View root = inflater.inflate(R.layout.fragment_recordings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById returns null for a missing id, so a layout without those ids leaves these
        // fields null.
        return new FragmentRecordingsBinding((LinearLayout) root, root.findViewById(R.id.header),
                root.findViewById(R.id.recycler_view));
    }
}
