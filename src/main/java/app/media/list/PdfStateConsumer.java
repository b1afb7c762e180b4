/*
 * Reacts to a Result emitted while an article PDF is prepared. An error shows the label view and
 * hides the loader. A success wires the previous and next buttons, hides the loader and opens the
 * delivered File. Opening stores a PdfRenderer and its first page on the fragment, asks the
 * fragment to show page 0 and installs a pinch-zoom scale detector. A read failure shows the label
 * instead.
 */
package app.media.list;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.ScaleGestureDetector;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.pelrarex.Base.meeting.ui.teleHealthMeeting.ArticlesFragment;
import com.pelrarex.Base.view.RobottoTextView;
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;

import app.util.Result;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * Consumer that reacts to the state of the pdf file
 *
 * In the described method, we are doing the following:
 * <li> 1. Determine state of the pdf file
 * <li> 2. Process the error
 * <li> 2a. Process the pdf file
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class PdfStateConsumer<T> implements Consumer<T> {

    public final ArticlesFragment articlesFragment;

    public PdfStateConsumer(@NonNull ArticlesFragment articlesFragment) {
        this.articlesFragment = articlesFragment;
    }

    @Override
    public void accept(T state) {
        if (state instanceof Result.Error) {
            RobottoTextView tvLabel = ((RobottoTextView) articlesFragment.findCachedView(com.pelrarex.Base.R.id.tvLabel));
            if (tvLabel != null) {
                int visible = android.view.View.VISIBLE;
                tvLabel.setVisibility(visible);
            }
            ProgressBar progressBar = ((ProgressBar) articlesFragment.findCachedView(com.pelrarex.Base.R.id.webViewLoader));
            if (progressBar != null) {
                int gone = android.view.View.GONE;
                progressBar.setVisibility(gone);
            }
        } else {
            if (state instanceof Result.Success) {
                // Both buttons get a page click listener bound to this consumer, with 0 for
                // previous and 1 for next; a button that is not found is skipped.
                Button previousButton = ((Button) articlesFragment.findCachedView(com.pelrarex.Base.R.id.previousButton));
                if (previousButton != null) {
                    previousButton.setOnClickListener(new ArticlesPageClickListener(0, this));
                }
                Button nextButton = ((Button) articlesFragment.findCachedView(com.pelrarex.Base.R.id.nextButton));
                if (nextButton != null) {
                    nextButton.setOnClickListener(new ArticlesPageClickListener(1, this));
                }
                ProgressBar progressBarWeb = ((ProgressBar) articlesFragment.findCachedView(com.pelrarex.Base.R.id.webViewLoader));
                if (progressBarWeb != null) {
                    int goneWeb = android.view.View.GONE;
                    progressBarWeb.setVisibility(goneWeb);
                }
                // A success must carry a File, since any other payload fails this cast before
                // anything is opened.
                openPdf((File) ((Result.Success) state).value);
            } else {
                final String message = "other cases " + state;
            }
        }
    }

    private void openPdf(final File pdfFile) {
        // The file is addressed by a file Uri and opened read-only, with mode "r", through the
        // Intune MAM resolver wrapper.
        Uri documentUri = Uri.fromFile(pdfFile);
        try {
            Context activity = articlesFragment.getActivity();
            if (activity != null) {
                ParcelFileDescriptor document = MAMContentResolverManagement.openFileDescriptor(activity.getContentResolver(),
                        documentUri, "r");
                if (document != null) {
                    PdfRenderer pdfRenderer;
                    try {
                        pdfRenderer = new PdfRenderer(document);
                    } catch (IOException e) {
                        document.close();
                        throw e;
                    }
                    // The renderer and its opened first page are stored on the fragment before
                    // showPage is asked to display index 0.
                    articlesFragment.pdfRenderer = pdfRenderer;
                    PdfRenderer.Page page = pdfRenderer.openPage(0);
                    articlesFragment.currentPage = page;
                }
            }
            // This runs whenever no IOException was thrown, even when the activity or descriptor
            // is null and no renderer was set.
            ArticlesFragment.showPage(articlesFragment, 0);
        } catch (IOException e) {
            RobottoTextView tvLabel = ((RobottoTextView) articlesFragment.findCachedView(com.pelrarex.Base.R.id.tvLabel));
            if (tvLabel != null) {
                int visible = android.view.View.VISIBLE;
                tvLabel.setVisibility(visible);
            }
        }
        // Because this follows the try/catch, the scale detector is installed on both the success
        // path and the IOException path.
        articlesFragment.
                setScaleDetector(new ScaleGestureDetector(articlesFragment.getActivity(), articlesFragment.new PinchZoomListener()));
    }
}
