package app.media.list;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.ArticlesFragment;

import app.util.text.TextHelper;

/**
 * Web view client that handles articles callbacks
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Remember that a page has started loading
 * <li> 1a. Hide the loading indicator when the page has finished
 * <li> 1b. Reload the article otherwise
 * <li> 2. Log the web response code of http errors
 * <li> 2a. Hide the loading indicator
 * <p>
 */
public final class ArticlesWebViewClient extends WebViewClient {

    /**
     * Set by onPageStarted and never cleared here. Until a start has been seen, every finished
     * load triggers a reload.
     */
    public boolean loading;

    public final ArticlesFragment articlesFragment;

    public ArticlesWebViewClient(@NonNull ArticlesFragment articlesFragment) {
        this.articlesFragment = articlesFragment;
    }

    /**
     * Receive notification about an http error from the server
     *
     * @param request  header data about the url resource
     * @param view     the output display class
     * @param response the response from the web server
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // The status code is logged as null when no response is given.
        Log.i("ArticlesFragment", TextHelper.newBuilderWith("WEB_VIEW: onReceivedHttpError ")
                .append(response != null ? Integer.valueOf(response.getStatusCode()) : null).toString());

        // Any HTTP error reported by the WebView hides the loader, including errors for
        // subresources. The loader view must exist here because it is not null-checked.
        View loader = ((ProgressBar) articlesFragment.findCachedView(R.id.webViewLoader));
        loader.setVisibility(View.GONE);
        super.onReceivedHttpError(view, request, response);
    }

    /**
     * Notify the host application that a page has finished loading.
     *
     * @param view the latest WebView to report progress
     * @param url  the URL of the page
     */
    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        // A finish without any earlier start reloads the web view. Once a start has been seen,
        // finishes only hide the loader.
        if (loading) {
            View loader = ((ProgressBar) articlesFragment.findCachedView(R.id.webViewLoader));
            loader.setVisibility(View.GONE);
        } else {
            WebView webView = ((WebView) articlesFragment.findCachedView(R.id.webView));
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * Notify the host application that a page has started loading.
     *
     * @param view    The WebView that is initiating the callback
     * @param url     The url to be loaded
     * @param favicon The favicon for this page if it already exists in the database
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loading = true;
        Log.i("ArticlesFragment", "WEB_VIEW: onPageStarted");
    }

}
