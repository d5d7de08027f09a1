/*
 * submit runs in viewModelScope, so the call is cancelled if the model is cleared. The server's
 * message is posted whatever its code, and any exception posts the network-failure text instead.
 */
package com.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiClient
import com.data.model.FeedbackRequest
import kotlinx.coroutines.launch

/** Sends feedback to the server; submitResult gets the server's message. */
class FeedbackViewModel : ViewModel() {
    private val result = MutableLiveData<String>()
    val submitResult: LiveData<String> = result

    fun submit(request: FeedbackRequest) {
        viewModelScope.launch {
            result.value = try {
                ApiClient(1).createService().submitFeedback(request).message
            } catch (_: Exception) {
                "网络连接失败"
            }
        }
    }
}
