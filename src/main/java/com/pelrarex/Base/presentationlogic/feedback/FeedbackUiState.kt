/*
 * Enumerates the feedback screen's states, and only Success carries data: the rating.
 */
package com.pelrarex.Base.presentationlogic.feedback

internal sealed class FeedbackUiState {
    object Idle : FeedbackUiState()
    object Loading : FeedbackUiState()
    data class Success(val rating: Int) : FeedbackUiState()
    object Error : FeedbackUiState()
}
