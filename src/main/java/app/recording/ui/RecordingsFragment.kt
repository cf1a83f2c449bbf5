/*
 * Shows saved recordings in a RecyclerView. The view is inflated in onCreateView, and
 * onViewCreated sets up the list and triggers the first load. loadRecordings reads every recording
 * on the IO scheduler and passes the result to the adapter on the main thread. The row binder
 * holds this fragment, so it can read and set the selection, start previews and reload after a
 * delete.
 */
package app.recording.ui

import adapters.BindingListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.nowq.ltq2.ltq.R
import com.pakdevslab.recording.RecordingRepository
import com.pakdevslab.recording.db.Recording
import com.brabetor.ltq.view.CenterLinearLayoutManager
import databinding.FragmentRecordingsBinding
import databinding.ItemRecordingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import utils.SpacingItemDecoration

class RecordingsFragment : BaseFragment() {

    /**
     * Null means nothing is selected yet; the row binder sets it on the first tap and compares
     * against it on the next.
     */
    var selectedRecording: Recording? = null


    private val spacingPx: Int by lazy { this.resources.getDimensionPixelSize(R.dimen._2sdp) }
    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentRecordingsBinding

    /**
     * Lazy creation happens when onViewCreated first attaches the adapter, and the binder keeps a
     * reference to this fragment.
     */
    private val adapter: BindingListAdapter by lazy {
        BindingListAdapter(ItemRecordingBinding::inflate, RecordingItemBinder(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecordingsBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseActivity()?.setHeaderView(binding.header)

        binding.recyclerView.apply {
            layoutManager = CenterLinearLayoutManager(context)
            addItemDecoration(
                SpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen._3sdp))
            )
            adapter = this@RecordingsFragment.adapter
        }
        loadRecordings()
    }

    /**
     * Internal so the row binder's delete callback can refresh the list; requireContext throws if
     * the fragment is detached when this runs.
     */
    internal fun loadRecordings() {
        rxSingle {
            RecordingRepository(requireContext()).blockingAll()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // The whole item list is replaced with the fresh query result.
                adapter.setItems(it)
            }.subscribe()
    }
}
