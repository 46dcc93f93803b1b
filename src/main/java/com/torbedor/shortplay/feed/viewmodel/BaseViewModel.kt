/*
 * Gives request view models one helper that runs a suspend block on the IO dispatcher inside
 * viewModelScope, so it is cancelled when the view model is cleared, and reports the outcome back
 * on the main thread.
 */
package com.torbedor.shortplay.feed.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 请求类 ViewModel 的基类
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * 在 IO 线程执行 block，结果交给主线程上的 complete；block 或 complete 抛出的异常交给主线程上的 error
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> launch(
        block: suspend () -> T,
        complete: (T) -> Unit = LaunchNoOpComplete,
        error: (Throwable) -> Unit = LaunchNoOpError
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // runLaunch gets the result without its type, so it is cast back to T before complete
            // sees it.
            runLaunch({ withContext(Dispatchers.IO) { block() } }, { complete(it as T) }, error)
        }
    }
}
