/*
 * View binding for item_recording: inflate builds the row and exposes its title TextView and the
 * root LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nowq.ltq2.ltq.R;

public final class ItemRecordingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout itemLayout;

    public final TextView title;

    private ItemRecordingBinding(LinearLayout rootView, LinearLayout itemLayout, TextView title) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRecordingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // itemLayout is the root itself, not a child, so both fields point to one view; the cast
        // fails if the layout's root is not a LinearLayout.
        LinearLayout itemLayout = (LinearLayout) root;
        return new ItemRecordingBinding(itemLayout, itemLayout, root.findViewById(R.id.title));
    }
}
