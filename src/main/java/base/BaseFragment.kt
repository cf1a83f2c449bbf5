/*
 * Fragment base that forwards preview playback to a BaseActivity host; with any other host, or
 * none, playPreview does nothing.
 */
package base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    fun baseActivity(): BaseActivity? = activity as? BaseActivity

    fun playPreview(url: String) {
        baseActivity()?.playPreview(url)
    }
}
