package base

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import com.nowq.ltq2.ltq.R

/**
 * Lays out a header, a preview player and the fragment container (R.id.container).
 */
open class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }

    /** Moves view out of the layout it was inflated in into the header. */
    fun setHeaderView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        val header = findViewById<FrameLayout>(R.id.header_container)!!
        header.removeAllViews()
        header.addView(view)
    }

    fun playPreview(url: String) {
        val preview = findViewById<VideoView>(R.id.preview)!!
        preview.setVideoURI(Uri.parse(url))
        preview.start()
    }
}
