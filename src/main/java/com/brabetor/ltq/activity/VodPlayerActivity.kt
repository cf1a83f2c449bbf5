/*
 * Full-screen activity with no layout file: it builds a VideoView in code, starts it on the first
 * pair's url, and shows that pair's first element as the window title.
 */
package com.brabetor.ltq.activity

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity

/**
 * Plays the first of the "paths" extra, (title, url) pairs, full screen.
 */
class VodPlayerActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val paths = intent.getSerializableExtra("paths") as ArrayList<Pair<String, String>>
        // An empty list makes first() throw; a missing extra already fails at the non-null cast
        // above.
        val (name, url) = paths.first()
        title = name
        val video = VideoView(this)
        setContentView(
            video,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        video.setVideoURI(Uri.parse(url))
        video.start()
    }
}
