package nz.co.brisatra.feature.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import com.obnedor.orbissdk.model.content.v2.search.Metadata
import io.reactivex.Single
import io.reactivex.rxjava3.core.Observable
import nz.co.brisatra.data.content.SearchRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.model.ListItem

class SearchPagingSource(
    private val searchRepository: SearchRepository,
    private val query: String,
    private val dataObservable: Observable<ApiResult<List<ListItem>>>
) : RxPagingSource<Int, ListItem>() {

    override fun getRefreshKey(state: PagingState<Int, ListItem>): Int? {
        return computeRefreshKey(state)
    }

    override fun loadSingle(
        params: LoadParams<Int>
    ): Single<PagingSource.LoadResult<Int, ListItem>> {
        val offset = params.key ?: 0

        // Request the page load
        searchRepository.search(query, offset)

        return Single.create { emitter ->
            val disposable = dataObservable
                .subscribe(
                    { result ->
                        if (result != null && result.isSuccess && result.data != null) {
                            // Results for other offsets on the shared stream are ignored, so one
                            // page never completes another page's load.
                            if (result.metadata?.offset == offset) {
                                if (offset > 0) {
                                    // During a paging append, remove the first item
                                    (result.data as MutableList<ListItem>).removeAt(0)
                                }
                                // Set nextOffset to null if no more items to load
                                val nextOffset = nextPageOffset(result.metadata)
                                emitter.onSuccess(LoadResult.Page(result.data, null, nextOffset))
                            }
                        }
                    },
                    { error -> emitter.onError(error) }
                )
            emitter.setCancellable { disposable.dispose() }
        }
    }

    private fun nextPageOffset(metadata: Metadata?): Int? {
        // Prevent paging if the nextOffset matches totalCount
        val nextOffset = (metadata?.offset ?: 0) + (metadata?.count ?: 0)
        val totalCount = metadata?.totalCount ?: 0
        // Any totalCount other than the exact sum, including a missing one read as 0, leaves
        // paging open.
        return if (nextOffset == totalCount) null else nextOffset
    }

    /**
     * Computes the refresh key. Pages carry no previous key, so a refresh restarts at the initial key.
     */
    fun computeRefreshKey(state: PagingState<Int, ListItem>): Int? {
        // Null is returned so the refresh starts at the initial key and keeps earlier results.
        return null
    }

}
