/*
 * Steps a PDF viewer one page back or forward when a view is clicked. Mode 0 shows the page before
 * the fragment's current PdfRenderer page, and mode 1 shows the page after it. The fragment is
 * reached through the PdfStateConsumer passed as holder, and showPage gets the new index: from
 * page 4, the previous button passes 3 and the next button passes 5.
 */
package unnamed;

import android.graphics.pdf.PdfRenderer;
import android.view.View;

import app.media.list.PdfStateConsumer;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.ArticlesFragment;

public final class ArticlesPageClickListener implements View.OnClickListener {
    /**
     * Selects the direction. Only 0 and 1 are accepted; any other value makes onClick throw.
     */
    public final int mode;
    public final Object holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            // Next page
            ArticlesFragment articlesFragment = ((PdfStateConsumer) this.holder).articlesFragment;
            PdfRenderer.Page page = articlesFragment.currentPage;
            if (page == null) {
                // currentPage must be set before either button is clicked, or an
                // uninitialized-property exception naming currentPage is raised.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentPage");
                throw null;
            }
            // No bounds check happens here, so on the last page the index passed is one past the
            // end.
            ArticlesFragment.showPage(articlesFragment, page.getIndex() + 1);
            return;
        }
        // Previous page
        ArticlesFragment articlesFragment = ((PdfStateConsumer) this.holder).articlesFragment;
        PdfRenderer.Page page = articlesFragment.currentPage;
        if (page == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentPage");
            throw null;
        }
        ArticlesFragment.showPage(articlesFragment, page.getIndex() - 1);
    }

    public ArticlesPageClickListener(int mode, Object holder) {
        this.mode = mode;
        this.holder = holder;
    }
}
