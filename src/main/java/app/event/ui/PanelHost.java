/*
 * Empty marker interface; QnaView implements it, and PollView holds one as qnaView.
 */
package app.event.ui;

public interface PanelHost {
}
