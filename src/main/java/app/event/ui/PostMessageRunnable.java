/*
 * Forwards a message from a JSON payload into the Q&A web page. It reads element 1 of the
 * payload's "emit" array and takes that element's "body". Only if the body parses as a JSON object
 * does it call window.updateData in the web view, with the body wrapped under a "body" key. An
 * invalid body is logged, and any other JSON failure is printed and ignored.
 */
package app.event.ui;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PostMessageRunnable implements Runnable {
  public final QnaView webView;
  public final String payload;

  public PostMessageRunnable(QnaView webView, String payload) {
    this.webView = webView;
    this.payload = payload;
  }

  @Override
  public final void run() {
    QnaView webView = this.webView;
    String payload = this.payload;

    try {
      JSONObject rootObject = new JSONObject(payload);
      // A payload without an "emit" array, or whose element 1 is missing or not an object, throws
      // JSONException, and the outer catch only prints it.
      JSONArray rootArray = rootObject.getJSONArray("emit");
      Object message = rootArray.getJSONObject(1).opt("body");
      boolean validMessage = message != null;
      // A missing body is logged as not received. A body that is not a JSON object, such as the
      // string "hi", is rejected the same way.
      if (validMessage) {
        try {
          // Validate message body
          new JSONObject(message.toString());
        } catch (JSONException e) {
          e.printStackTrace();
          validMessage = false;
        }
      }

      if (validMessage) {
        JSONObject bodyObject = new JSONObject(message.toString());

        // Wrap the parsed body under a "body" key for the page
        JSONObject data = new JSONObject();
        data.put("body", bodyObject);

        // Example: body "{\"n\":1}" produces javascript:window.updateData({"body":{"n":1}}).
        // A javascript: URL is percent-decoded, so each '%' is sent as %25.
        webView.qnaWebView.loadUrl(String.format("javascript:window.updateData(%1$s)", data.toString().replace("%", "%25")));
      } else {
        Log.e(QnaView.TAG, "Message not received");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
