package app.media.list;

import android.view.View;

import com.pelrarex.Base.meeting.ui.teleHealthMeeting.ArticlesFragment;

/**
 * Steps the article's PDF view one page back (mode 0, previous button) or forward (mode 1, next
 * button) from the page currently open.
 */
public final class ArticlesPageClickListener implements View.OnClickListener {
    public final int mode;
    public final PdfStateConsumer consumer;

    public ArticlesPageClickListener(int mode, PdfStateConsumer consumer) {
        this.mode = mode;
        this.consumer = consumer;
    }

    @Override
    public void onClick(View v) {
        ArticlesFragment fragment = consumer.articlesFragment;
        int index = fragment.currentPage.getIndex();
        ArticlesFragment.showPage(fragment, mode == 0 ? index - 1 : index + 1);
    }
}
