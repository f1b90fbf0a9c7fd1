/*
 * Shows web content in a WebView wrapped by a StateLayout that switches between loading, error and
 * content states. newInstance packs the HTML, URL, title and video flag into arguments, and
 * onCreate reads them back. onCreateView inflates the layout through the state layout, and
 * onViewCreated configures the WebView and then calls loadContent. Inline HTML wins over the URL.
 * A URL is fetched as a string through Volley, and the helper listener classes route the response,
 * errors and retries back into webView, onLoadResult and loadContent. The callback is held in a
 * field, not in the arguments, so only newInstance or setCallback supplies it.
 */
package com.sydenia.warmup.ui.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Request;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.net.VolleyRequests;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebFragment extends BaseFragment {

    private String htmlContent;
    /**
     * Package-private so the helper listener classes in this package can reach the URL, view,
     * loading view, request and loaded state.
     */
    String url;
    private String title;
    private boolean loadVideo = false;
    WebView webView;
    StateLayout loadingView;
    Request request;
    /**
     * Set on the first success so that showing content and firing the callback happen once. A
     * failure never clears it.
     */
    boolean loaded = false;
    private OnWebLoadListener callback;

    public static WebFragment newInstance(String htmlContent, String url, String title,
                                          boolean loadVideo, OnWebLoadListener callback) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("param_html", htmlContent);
        args.putString("param_url", url);
        args.putString("param_title", title);
        args.putBoolean("param_load_video", loadVideo);
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * If inline HTML is present it is loaded with no base URL. Otherwise a non-empty URL starts a
     * network request. When both are empty nothing loads and the loading view stays as it is.
     */
    void loadContent() {
        if (!StringUtils.isEmpty(htmlContent)) {
            webView.loadDataWithBaseURL(null, htmlContent, null, null, null);
        } else if (!StringUtils.isEmpty(url)) {
            // Cancels the previous request so a retry cannot be overtaken by an older response
            // that arrives late.
            if (request != null) {
                request.cancel();
            }
            request = VolleyRequests.requestString(getActivity(), url,
                    new HtmlResponseListener(this), new HtmlErrorListener(this));
        }
    }

    /**
     * Trace: a first success shows content, fires the callback and sets loaded. Later successes do
     * nothing. Every failure shows the error state and fires the callback again.
     */
    void onLoadResult(boolean success) {
        if (success && !loaded) {
            loadingView.showContent();
            if (callback != null) {
                callback.onFinished();
            }
            loaded = true;
        } else if (!success) {
            loadingView.showError("网页加载出错,请稍后再试");
            if (callback != null) {
                callback.onFinished();
            }
        }

    }

    /**
     * Replacing the page with about:blank drops whatever the old page was running, such as playing
     * media.
     */
    private void blankPage() {
        webView.loadUrl("about:blank");
    }

    public void setCallback(OnWebLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance or had arguments set,
        // and then these reads throw.
        htmlContent = getArguments().getString("param_html");
        url = getArguments().getString("param_url");
        title = getArguments().getString("param_title");
        loadVideo = getArguments().getBoolean("param_load_video", false);
        // Built here, before any view exists, because onCreateView asks it to create the content
        // view.
        loadingView = new StateLayoutBuilder(getActivity()).build();
        loadingView.setRetryListener(new WebRetryListener(this));
        if (getTitleBar() != null) {
            getTitleBar().setCenterTitle(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain a WebView with id web.
        View contentView = loadingView.createViewWithState(R.layout.fragment_web, false);
        webView = (WebView) contentView.findViewById(R.id.web);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blanks the page, then clears the in-memory cache (false keeps disk files), then cancels
        // the pending request so no response reaches the torn-down view.
        blankPage();
        webView.clearCache(false);
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // For video pages, pausing blanks the WebView to stop playback and then reloads. For a URL
        // this sends a fresh network request.
        if (loadVideo) {
            blankPage();
            loadContent();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript is on for every page loaded here.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        // Without a given title, the title bar follows the page's own title instead.
        if (StringUtils.isEmpty(title)) {
            TitleChromeClient titleChromeClient = new TitleChromeClient(this);
            webView.setWebChromeClient(titleChromeClient);
        }
        WebClient webViewClient = new WebClient(this);
        webView.setWebViewClient(webViewClient);
        // Runs last so the settings and clients are in place before the first page loads.
        loadContent();
    }

}
