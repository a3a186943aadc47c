/*
 * Paging source that serves one fixed list as a single page.
 */
package nz.co.brisatra.view.adapter

import androidx.paging.PagingSource
import androidx.paging.PagingState

class ListPagingSource<T : Any>(val items: List<T>) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    /**
     * Null previous and next keys end paging after this page; the load params are ignored.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
        LoadResult.Page(items, null, null)
}
