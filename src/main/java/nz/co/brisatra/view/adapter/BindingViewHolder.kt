/*
 * Holder that pushes an item and a click target into a data-binding layout.
 */
package nz.co.brisatra.view.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nz.co.brisatra.view.helper.Navigator

class BindingViewHolder<T>(val binding: ViewDataBinding, private val viewModel: Any?) :
    RecyclerView.ViewHolder(binding.root) {

    val disposables = CompositeDisposable()

    /**
     * A null item leaves the previously bound values on screen. When no view model was passed,
     * Navigator.instance is bound instead.
     */
    fun bind(item: T?) {
        if (item != null) {
            // data binding variable ids
            binding.setVariable(11, item)
            binding.setVariable(21, viewModel ?: Navigator.instance)
            binding.executePendingBindings()
        }
    }
}
