/*
 * RecyclerView paging adapter that inflates a data-binding layout per view type and binds each
 * item through BindingViewHolder. Subclasses return a layout resource id from getItemViewType, and
 * createBindingViewHolder inflates that id directly. submitList turns a plain list into a single
 * page via ListPagingSource.
 */
package nz.co.brisatra.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.rxjava2.observable
import androidx.recyclerview.widget.DiffUtil

abstract class BindingPagingAdapter<T : Any>(diff: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, BindingViewHolder<T>>(diff) {

    /**
     * Read when each holder is created, so it must be set before the first holders are inflated.
     */
    var viewModel: Any? = null

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) =
        bindHolder(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createBindingViewHolder(parent, viewType)

    open fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<T> {
        // The view type is used as the layout resource id.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return BindingViewHolder(binding, viewModel)
    }

    open fun bindHolder(holder: BindingViewHolder<T>, position: Int) =
        holder.bind(getItem(position))

    /**
     * A null list submits nothing and keeps the current data. The page size of Int.MAX_VALUE
     * together with ListPagingSource delivers the whole list as one page.
     */
    fun submitList(list: List<T>?, lifecycle: Lifecycle) {
        list?.let {
            Pager(
                config = PagingConfig(pageSize = Int.MAX_VALUE)
            ) {
                ListPagingSource(list)
            }.observable.subscribe { pagingData: PagingData<T> ->
                submitData(lifecycle, pagingData)
            }
        }
    }
}
