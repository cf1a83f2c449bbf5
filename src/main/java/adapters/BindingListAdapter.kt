package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Rows are made by inflate and filled by binder(binding, position, item); the binder must accept
 * the binding that inflate makes and the items given to setItems.
 */
class BindingListAdapter(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
    binder: Function3<*, Int, *, Unit>
) : RecyclerView.Adapter<BindingListAdapter.Holder>() {

    @Suppress("UNCHECKED_CAST")
    private val binder = binder as (ViewBinding, Int, Any?) -> Unit

    private var items: List<*> = emptyList<Any>()

    fun setItems(list: List<*>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        binder(holder.binding, position, items[position])
    }

    override fun getItemCount() = items.size

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
