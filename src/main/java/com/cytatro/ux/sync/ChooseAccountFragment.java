/*
 * Lets the user pick a Google account on the device and sign in with it. onCreateView lists the
 * accounts from AccountManager plus a final "other" row, and goes straight to SignupActivity when
 * there are none. Tapping an account stores its name in email and calls getToken. When the device
 * is online, GetTokenTask gets a Google token for SCOPE, sends it with the email through
 * RequestHelper and RemoteExecutor, saves the returned user and token through AccountUtils and
 * closes the activity. Recoverable auth errors show a Play Services dialog or a consent screen,
 * and a RESULT_OK from either retries getToken in onActivityResult.
 */
package com.cytatro.ux.sync;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.BaseBundleHandler;
import com.cytatro.io.model.resp.BzzzResponse;
import com.cytatro.sync.RequestHelper;
import com.cytatro.ui.DividerItemDecoration;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.dialogs.DialogUtils;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class ChooseAccountFragment extends Fragment{
    private static final String TAG = ChooseAccountFragment.class.getSimpleName();
    /**
     * OAuth scope string passed to GoogleAuthUtil.getToken. It names the server client and asks
     * for the userinfo email and profile scopes.
     */
    private static final String SCOPE = "oauth2:server:client_id:YOUR_CLIENT_ID.apps.googleusercontent.com:api_scope:https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile";
    /**
     * Used by both recovery paths, the Play Services error dialog and the consent intent, so
     * onActivityResult handles a success from either one the same way.
     */
    private static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 2;
    /**
     * Bundle key that keeps the chosen email across recreation, so a retry started from
     * onActivityResult still knows which account to use.
     */
    private static final String STATE_EMAIL = "state_email";

    //region static factory

    public static Fragment newInstance(){
        Fragment result = new ChooseAccountFragment();
        Bundle args = new Bundle();
        result.setArguments(args);
        return result;
    }

    //endregion

    //region view

    private RecyclerView recyclerView;
    private AccountAdapter accountAdapter;

    //endregion

    //region data

    private Dialog gpErrorDialog;
    /**
     * Name of the account tapped most recently. It is null until a row is tapped and is restored
     * from saved state in onCreate.
     */
    private String email;

    //endregion

    //region lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            email = savedInstanceState.getString(STATE_EMAIL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_EMAIL, email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_choose_account, container, false);
        recyclerView = (RecyclerView)result.findViewById(R.id.recyclerView1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Converts 16 dp to pixels for the divider decoration. For example, a density of 2.0 gives
        // 32.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), (int) (16 * getResources().getDisplayMetrics().density)));
        // Only Google-type accounts are listed, because the chosen name is passed to
        // GoogleAuthUtil.getToken.
        android.accounts.Account[] accounts = AccountManager.get(getActivity()).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            accountAdapter = new AccountAdapter(getActivity(), accounts);
            accountAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(accountAdapter);
        } else {
            // With no Google account there is nothing to pick, so signup opens with redirect on
            // (it forwards to sign-in when an email is registered) and this activity closes.
            SignupActivity.start(getActivity(), true);
            getActivity().finish();
        }
        return result;
    }

    @Override
    public void onPause(){
        if (gpErrorDialog != null && gpErrorDialog.isShowing()){
            gpErrorDialog.dismiss();
            gpErrorDialog = null;
        }
        super.onPause();
    }

    //endregion

    //region callbacks

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both recovery flows return here. Only RESULT_OK fetches the token again, using the email
        // kept in the field. Other codes and cancels are ignored.
        if (requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR
                && resultCode == Activity.RESULT_OK) {
            getToken();
        }
    }

    //endregion

    //region logic

    /**
     * Whether the device has an active or connecting network.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and that counts as offline.
        return (connMgr.getActiveNetworkInfo() != null &&
                connMgr.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    private void getToken() {
        // Connectivity is checked first. When offline, a toast is shown and no task starts.
        if(isDeviceOnline()) {
            new GetTokenTask(getActivity(), email, SCOPE).execute();
        } else {
            Toast.makeText(getActivity(), R.string.error_internet, Toast.LENGTH_LONG).show();
        }
    }

    //endregion

    //region inner classes

    class GetTokenTask extends AsyncTask<Void, Void, Bundle>{
        /**
         * Holds the activity weakly so a running task does not keep a destroyed activity alive.
         * Each step checks get() for null again.
         */
        WeakReference<Activity> mActivity;
        String mEmail; String mScope;
        ProgressDialog progressDialog;

        public GetTokenTask(Activity activity, String name, String scope) {
            this.mActivity = new WeakReference<>(activity);
            this.mScope = scope;
            this.mEmail = name;
            // Built in the constructor on the calling UI thread and shown in onPreExecute. It is
            // cancelable, so back dismisses it, but that does not stop the task.
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setMessage(activity.getString(R.string.loading));
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
        }

        @Override
        protected void onPreExecute(){
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Bundle result){
            if (progressDialog != null){
                progressDialog.dismiss();
            }
            Activity trueActivity = mActivity.get();
            if (trueActivity != null) {
                // A bug-report key marks an IOException caught in doInBackground and shows its
                // message. A return-result key holds the server's JSON. A null result, from a
                // missing token or activity, ends with only the dialog dismissed.
                if (result != null && result.containsKey(Intent.EXTRA_BUG_REPORT)) {
                    //noinspection ConstantConditions
                    DialogUtils.showError(ChooseAccountFragment.this, -1, result.getString(Intent.EXTRA_BUG_REPORT));
                } else if (result != null && result.containsKey(Intent.EXTRA_RETURN_RESULT)) {
                    //noinspection ConstantConditions
                    Gson gson = ParserUtils.newGson();
                    // The JSON is parsed as BzzzResponse, and its user and token are saved as the
                    // chosen account before the activity finishes.
                    BzzzResponse resp = gson.fromJson(result.getString(Intent.EXTRA_RETURN_RESULT), BzzzResponse.class);
                    AccountUtils accountUtils = new AccountUtils(trueActivity);
                    accountUtils.addChosenAccount(resp.user, resp.token);
                    trueActivity.finish();
                }
            }
        }

        @Override
        protected void onCancelled(){
            if (progressDialog != null){
                progressDialog.dismiss();
            }
        }

        @Override
        protected Bundle doInBackground(Void... ignored){
            // Runs off the UI thread: first the token, then the server exchange. Only IOException
            // becomes an error bundle here, because auth errors are handled inside fetchToken.
            Bundle bundle;
            try {
                String token = fetchToken();
                Activity trueActivity = mActivity.get();
                // A null token means fetchToken hit an auth error, already reported on the UI
                // thread, or the activity was gone. In that case no request is sent.
                if (token != null && trueActivity != null) {
                    RequestHelper.Builder builder = RequestHelper.newGetAuthGoogle(mEmail, token);
                    RemoteExecutor remoteExecutor = new RemoteExecutor(RequestHelper.getHttpClient(trueActivity));
                    bundle = remoteExecutor.execute(builder.build(), new BaseBundleHandler());
                } else {
                    bundle = null;
                }
            } catch (IOException e) {
                bundle = new Bundle();
                bundle.putString(Intent.EXTRA_BUG_REPORT, e.getMessage());
            }
            return bundle;
        }

        /**
         * GoogleAuthUtil.getToken blocks, so it runs on the background thread. Recoverable errors
         * go to the UI thread to prompt the user, and other GoogleAuthExceptions show a generic
         * toast. Both leave the token null. IOException is passed up to doInBackground.
         */
        private String fetchToken() throws IOException {
            String token = null;
            Activity activity = mActivity.get();
            if (activity != null) {
                try {
                    token = GoogleAuthUtil.getToken(activity, mEmail, mScope);
                } catch (UserRecoverableAuthException userRecoverableException) {
                    // UserRecoverableAuthException extends GoogleAuthException, so it has to be
                    // caught first or the general clause below would take it.
                    handleRecoverableException(userRecoverableException);
                } catch (GoogleAuthException fatalException) {
                    fatalException.printStackTrace();
                    // Toasts must be shown from the UI thread, so the message is posted to it from
                    // this background thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Context context = mActivity.get();
                            if (context != null) {
                                Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
            return token;
        }

        private void handleRecoverableException(final Exception e){
            final Activity activity = mActivity.get();
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // GooglePlayServicesAvailabilityException extends
                        // UserRecoverableAuthException, so it is tested first. It gets the Play
                        // Services error dialog instead of the consent intent.
                        if (e instanceof GooglePlayServicesAvailabilityException){
                            int statusCode = ((GooglePlayServicesAvailabilityException)e).getConnectionStatusCode();
                            gpErrorDialog = GooglePlayServicesUtil.getErrorDialog(statusCode, activity, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                            gpErrorDialog.show();
                        } else if (e instanceof UserRecoverableAuthException){
                            Intent intent = ((UserRecoverableAuthException)e).getIntent();
                            // This is the fragment's startActivityForResult, so the result comes
                            // back to this fragment's onActivityResult.
                            startActivityForResult(intent, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                        }
                    }
                });
            }
        }
    }

    //endregion

    //region inner classes

    /**
     * Lists the Google accounts followed by a final "other" entry.
     */
    class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountVH>{
        private final LayoutInflater inflater;
        private final android.accounts.Account[] accounts;
        private OnItemClickListener onItemClickListener;

        public AccountAdapter(Context context, android.accounts.Account[] accounts){
            this.inflater = LayoutInflater.from(context);
            this.accounts = accounts;
        }

        @Override
        public AccountVH onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new AccountVH(inflater.inflate(R.layout.list_item_base, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(AccountVH holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // Every position except the last maps to accounts[position], and the last is the extra
            // row. For example, with 2 accounts the count is 3: positions 0 and 1 show names and
            // position 2 shows "other".
            if (position != getItemCount() - 1){
                textView.setText(accounts[position].name);
            } else {
                textView.setText(R.string.other);
            }
        }

        @Override
        public int getItemCount() {
            // One more than the account count, for the "other" row, so the count is never zero.
            return accounts.length + 1;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            this.onItemClickListener = onItemClickListener;
        }

        class AccountVH extends RecyclerView.ViewHolder implements View.OnClickListener{

            public AccountVH(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v){
                if (onItemClickListener != null){
                    // getPosition gives the row index, which the listener below uses to look up
                    // the account or detect the last row.
                    onItemClickListener.onItemClick(v, getPosition());
                }
            }
        }
    }

    //endregion

    //region callback classes

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Uses the same last-row test as onBindViewHolder. Any other row picks an account, and
            // the last row goes to signup.
            if (position != accountAdapter.getItemCount() - 1){
                // The name is stored in the field, not only passed along, so it survives
                // recreation and a retry after recovery.
                email = accountAdapter.accounts[position].name;
                getToken();
            } else {
                SignupActivity.start(getActivity(), true);
                getActivity().finish();
            }
        }
    };

    //endregion
}
