/*
 * Binds each recording row: it sets the title and wires tap and long-press handlers against the
 * owning fragment. The first tap on a row selects it and starts a preview, and a second tap on the
 * selected row opens full playback. A long-press shows a popup with play, delete and an "Open
 * With" submenu of external players, and each item id routes to its action. Deletion runs as a
 * suspend call wrapped in an Rx Single, then on the main thread shows a toast and asks the
 * fragment to reload its list.
 */
package app.recording.ui

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import com.nowq.ltq2.ltq.R
import com.pakdevslab.recording.RecordingRepository
import com.pakdevslab.recording.db.Recording
import com.brabetor.ltq.activity.VodPlayerActivity
import databinding.ItemRecordingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlinx.coroutines.rx2.rxSingle
import models.ExternalPlayer
import utils.Extensions
import widgets.ThemedPopupMenu

class RecordingItemBinder(
    private val fragment: RecordingsFragment
) : (ItemRecordingBinding, Int, Recording) -> Unit {

    override fun invoke(binding: ItemRecordingBinding, position: Int, data: Recording) {
        binding.bind(position, data)
    }

    private fun ItemRecordingBinding.bind(position: Int, data: Recording) {
        title.text = data.title
        itemLayout.apply {
            setOnClickListener { onItemClick(fragment, data, this, it) }
            setOnLongClickListener { onItemLongClick(this, fragment, data, it) }
        }
    }

    private fun onItemClick(fragment: RecordingsFragment, data: Recording, thisWith: LinearLayout, it: View?) {
        // selectedRecording lives on the fragment and is shared by all rows, so tapping a
        // different row moves the selection and previews it instead of playing.
        if(fragment.selectedRecording == data) {
            val intent = Intent(thisWith.context, VodPlayerActivity::class.java)
            intent.putExtra("type", 2)
            intent.putExtra("paths", arrayListOf(Pair(data.title, "file://${data.path}")))
            fragment.startActivity(intent)
        } else {
            fragment.selectedRecording = data
            fragment.playPreview("file://${data.path}")
        }
    }

    private fun onItemLongClick(
        thisWith: LinearLayout,
        fragment: RecordingsFragment,
        data: Recording,
        it: View
    ): Boolean {
        val popup = ThemedPopupMenu(thisWith.context, it)

        popup.menu.add(0, 1, 1, "Play Recording")
        popup.menu.add(0, 2, 2, "Delete Recording")

        // The submenu takes id 3, so the fixed entries use ids 1 to 3.
        val submenu = popup.menu.addSubMenu(0, 3, 1, "Open With")
        val playersList = thisWith.context?.let { context -> Extensions.getExternalPlayers(context) }
        // ids 1-3 are taken by the fixed entries, so player ids start at 4
        playersList?.forEachIndexed { index, app ->
            submenu.add(1, 4 + index, 0, app.name)
        }

        popup.setOnMenuItemClickListener {
            onPopupItemClick(fragment, thisWith, playersList, data, it)
        }
        popup.show()
        // Returning true consumes the long-press, so the row's tap handler does not also fire.
        return true
    }

    private fun onPopupItemClick(
        fragment: RecordingsFragment,
        thisWith: LinearLayout,
        playersList: List<ExternalPlayer>?,
        data: Recording,
        it: MenuItem
    ): Boolean {
        when (it.itemId) {
            1 -> {
                val intent = Intent(thisWith.context, VodPlayerActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("paths", arrayListOf(Pair(data.title, data.path)))
                fragment.startActivity(intent)
            }
            2 -> {
                // Results are observed on the main thread because the completion callback shows a
                // toast and refreshes the list.
                rxSingle { deleteRecording(fragment, data) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(DeleteDoneCallback(fragment)::invoke).subscribe()
            }
            else -> {
                // Subtracting 4 maps an id back to a list index, so id 5 becomes index 1;
                // getOrNull returns null for ids outside the list.
                playersList?.getOrNull(it.itemId - 4)?.let { app ->
                    if(thisWith.context?.let { context -> Extensions.isAppInstalled(context, app.packageName) } == true) {
                        thisWith.context?.let { context ->
                            Extensions.openFileWith(context, File(data.path), app.packageName)
                        }
                    } else {
                        // When the chosen player's package is not installed, the fragment is
                        // handed to installApp instead of opening the file.
                        Extensions.installApp(fragment, app)
                    }

                }
            }
        }
        // Every selection is reported as handled, including ids that matched nothing.
        return true
    }

    private suspend fun deleteRecording(fragment: RecordingsFragment, data: Recording) {
        RecordingRepository(fragment.requireContext()).delete(data)
    }

    private class DeleteDoneCallback(
        private val fragment: RecordingsFragment
    ) : (Any?) -> Unit {
        override fun invoke(p1: Any?) {
            // deleteRecording returns Unit, so the emitted value is cast back to Unit.
            onDeleted(p1 as Unit)
        }

        private fun onDeleted(it: Unit) {
            Extensions.createToast(
                fragment.requireContext(), "INFO", "Recording Deleted", R.drawable.ic_info
            ).show()
            // Reloading fetches the list again, so the deleted row drops out of the adapter.
            fragment.loadRecordings()
        }


    }
}
