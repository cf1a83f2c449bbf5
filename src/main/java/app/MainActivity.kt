/*
 * Starting screen: on top of BaseActivity's layout it puts a RecordingsFragment into
 * R.id.container.
 */
package app

import android.os.Bundle
import app.recording.ui.RecordingsFragment
import base.BaseActivity
import com.nowq.ltq2.ltq.R

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state already holds the fragment, so adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RecordingsFragment())
                .commit()
        }
    }
}
