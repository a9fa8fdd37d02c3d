package nts;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrovan.ipworks3ds.sdk.core.ClientWebChallengeListener;

import java.io.ByteArrayInputStream;

/**
 * WebView client for the challenge page. Passes the query of the challenge
 * result URI to the listener and answers resource requests with empty responses.
 */
public class WebChallengeClient extends WebViewClient {
  public ClientWebChallengeListener listener;


  public WebChallengeClient(ClientWebChallengeListener listener) {
    this.listener = listener;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    return interceptUri(request.getUrl());
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
  }

  public final boolean isAllowedPath(Uri uri) {
    return (uri.getPath() == null || uri.getPath().equals(StringPool.get(148, 12, 19)));
  }

  @SuppressWarnings("deprecation")
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    return (url == null ? null : interceptUri(Uri.parse(url)));
  }

  /**
   * Returns true if the URI's host, scheme and path match the challenge result URI.
   * @param uri - The URI to test.
   */
  public boolean isChallengeUri(Uri uri) {
    return (StringPool.get(127, 6, 113).equalsIgnoreCase(uri.getHost())
        && StringPool.get(133, 5, 7).equalsIgnoreCase(uri.getScheme())
        && StringPool.get(138, 10, 103).equalsIgnoreCase(uri.getPath()));
  }

  /**
   * Passes the query of a challenge result URI to the listener and logs other URLs.
   * Loading is always cancelled.
   *
   * @param view The WebView that is initiating the callback.
   * @param url The URL to be loaded.
   * @return always {@code true}
   */
  @Override
  @SuppressWarnings("deprecation")
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url != null && url.length() != 0) {
      Uri uri = Uri.parse(url);

      if (isChallengeUri(uri)) {
        String cres = uri.getQuery();

        if (cres != null && cres.length() > 0) {
          listener.submit(cres);
        }
      } else {
        Globals.logger.log(StringPool.get(160, 34, 81) + url);
      }
    }

    return true;
  }

  /**
   * Logs unexpected resource requests and answers every request with an empty response.
   *
   * @param url The URL being requested.
   * @return an empty WebResourceResponse.
   */
  public final WebResourceResponse interceptUri(Uri url) {
    if (!isChallengeUri(url) && !isAllowedPath(url)) {
      Globals.logger.log(StringPool.get(69, 34, 67) + url.toString());
    }

    return new WebResourceResponse(StringPool.get(103, 24, 95),
        Globals.DEFAULT_ENCODING.toString(),
        new ByteArrayInputStream(new byte[0]));
  }
}
