/*
 * Runs an OAuth sign-in inside a WebView and completes it through the app's server. onCreateView
 * wipes cookies and web data, then loads the FB or GPLUS authorization page chosen by the factory
 * argument. When the provider redirects to one of the server's callback URLs, OAuthWebViewClient
 * stops the web view from loading it and fetches that URL in an AsyncTask instead. A successful
 * reply yields a user and token that are stored as the chosen account before the host finishes,
 * and a failure shows an error dialog. The swipe refresh layout serves only as a busy indicator.
 */
package com.cytatro.ux.sync;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytatro.R;
import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.BaseBundleHandler;
import com.cytatro.io.model.resp.BzzzResponse;
import com.cytatro.sync.RequestHelper;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.DialogUtils;
import com.cytatro.utils.ParserUtils;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

import com.turbomanage.httpclient.HttpGet;

public class SigninProviderFragment extends Fragment {

    /**
     * Provider ids stored in the arguments bundle by the two factories; any other value is
     * rejected in onCreateView.
     */
    public static final int PROVIDER_FB = 0;
    public static final int PROVIDER_GPLUS = 1;

    private static final String FB_URL =
            "https://www.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID&redirect_uri=https://api.reminder.example/auth/fb&scope=email%20read_friendlists";

    /**
     * Callback prefixes checked against each navigation URL; a URL starting with either one is
     * fetched by the app instead of being shown.
     */
    private static final String REDIRECT_FB = "https://api.reminder.example/auth/fb";
    private static final String REDIRECT_GPLUS = "https://api.reminder.example/auth/g+";

    private static final String GPLUS_URL =
            "https://accounts.google.com/o/oauth2/auth?response_type=code&client_id=YOUR_GOOGLE_CLIENT_ID&redirect_uri=https://api.reminder.example/auth/g%2B&scope=https://www.googleapis.com/auth/userinfo.email%20https://www.googleapis.com/auth/userinfo.profile";

    private static final String EXTRA_PROVIDER = "extra_provider";

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AsyncTask<Void, Void, Bundle> authTask;
    private int provider;

    public static SigninProviderFragment newInstanceFb() {
        final SigninProviderFragment fragment = new SigninProviderFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_PROVIDER, PROVIDER_FB);
        fragment.setArguments(args);
        return fragment;
    }

    public static SigninProviderFragment newInstanceGplus() {
        final SigninProviderFragment fragment = new SigninProviderFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_PROVIDER, PROVIDER_GPLUS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id set by newInstanceFb or newInstanceGplus; an argument bundle without it
        // falls back to PROVIDER_FB.
        provider = getArguments().getInt(EXTRA_PROVIDER, PROVIDER_FB);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_signin_provider, container, false);
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies, history, cache, form data and SSL choices are cleared on every view creation,
        // so the provider page starts without any earlier session.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        webView = (WebView) root.findViewById(R.id.webView1);
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearHistory();
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.clearCache(true);
        webView.clearFormData();
        switch (provider) {
            case PROVIDER_FB:
                webView.loadUrl(FB_URL);
                break;

            case PROVIDER_GPLUS:
                webView.loadUrl(GPLUS_URL);
                break;

            default:
                throw new UnsupportedOperationException("no such provider with id=" + provider);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding the fragment's pause and resume lets the web view suspend and resume its own
        // processing along with the screen.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption stops a request still in flight once the fragment is gone;
        // onCancelled then runs in place of onPostExecute, so no account is stored and no dialog
        // is shown.
        if (authTask != null) {
            authTask.cancel(true);
        }
    }

    private class OAuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            boolean result;
            // The provider redirects back to our server: finish the sign-in there instead of in the web view.
            if (url.startsWith(REDIRECT_FB) || url.startsWith(REDIRECT_GPLUS)) {
                // The task is kept in authTask so onDestroy can cancel it; a later redirect
                // replaces the reference with a new task.
                authTask = new AsyncTask<Void, Void, Bundle>() {
                    @Override
                    protected void onPreExecute() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }

                    @Override
                    protected Bundle doInBackground(Void... voids) {
                        final RemoteExecutor remoteExecutor = new RemoteExecutor(
                                RequestHelper.getHttpClient(getActivity()),
                                getActivity().getContentResolver());
                        Bundle result;
                        try {
                            // The redirect URL is requested unchanged, so whatever the provider
                            // appended to it reaches the server in the GET.
                            result = remoteExecutor.execute(new HttpGet(url, null), new BaseBundleHandler());
                        } catch (HandlerException e) {
                            result = new Bundle();
                            // A handler failure becomes a bundle whose EXTRA_BUG_REPORT entry
                            // carries the message; onPostExecute uses the presence of that key to
                            // choose the error branch.
                            result.putString(Intent.EXTRA_BUG_REPORT, e.getMessage());
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Bundle bundle) {
                        if (bundle.containsKey(Intent.EXTRA_BUG_REPORT)) {
                            DialogUtils.showError(getActivity(),
                                    bundle.getString(Intent.EXTRA_BUG_REPORT));
                        } else {
                            final Gson gson = ParserUtils.newGson();
                            // On success the handler's bundle is read for the server's JSON under
                            // EXTRA_RETURN_RESULT, which is parsed with the app's Gson setup into
                            // a BzzzResponse holding user and token.
                            final BzzzResponse resp = gson.fromJson(bundle.getString(Intent.EXTRA_RETURN_RESULT),
                                    BzzzResponse.class);
                            if (getActivity() != null) {
                                AccountUtils accountUtils = new AccountUtils(getActivity());
                                // Storing the user and token as the chosen account completes the
                                // sign-in; this only runs while the fragment is still attached to
                                // an activity.
                                accountUtils.addChosenAccount(resp.user, resp.token);
                                getActivity().finish();
                            }
                        }
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void onCancelled() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                };
                authTask.execute();
                // Returning true keeps the web view from loading the callback URL itself.
                result = true;
            } else {
                // Any other URL gets the default WebViewClient handling and loads in the web view.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page navigation shows the busy indicator until onPageFinished clears it.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

}
