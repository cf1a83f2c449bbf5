/*
 * Builds a standard PopupMenu over a context wrapped in PopupMenuTheme, so its items take that
 * style.
 */
package widgets

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu
import com.nowq.ltq2.ltq.R

class ThemedPopupMenu(context: Context, anchor: View) :
    PopupMenu(ContextThemeWrapper(context, R.style.PopupMenuTheme), anchor)
