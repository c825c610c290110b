/*
 * Signs in with an email and a password typed into two fields. The button checks that both are
 * non-empty, then runs an AuthTask subclass whose background step sends them through
 * RequestHelper.newGetAuth and RemoteExecutor. While the task runs, the inputs are disabled and
 * the refresh spinner shows. On success the returned JSON is parsed, its user and token are saved
 * through AccountUtils and the activity closes. Handler errors show a dialog. onPause cancels any
 * running task.
 */
package com.cytatro.ux.sync;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cytatro.R;
import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.BaseBundleHandler;
import com.cytatro.io.model.resp.BzzzResponse;
import com.cytatro.sync.RequestHelper;
import com.cytatro.ui.BumBumAnimation;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.dialogs.DialogUtils;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

public class SigninFragment extends Fragment {
    private static final String EXTRA_EMAIL = "extra_email";
    private EditText edit1; private EditText edit2;
    private Button btn1;

    private String email;
    private AuthTask authTask;
    private SwipeRefreshLayout swipeRefreshLayout;

    //region static factory

    public static SigninFragment newInstance(String email){
        SigninFragment result = new SigninFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_EMAIL, email);
        result.setArguments(args);
        return result;
    }

    //endregion

    //region lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by newInstance and read again on each create, so a recreated fragment still fills in
        // the same email.
        email = getArguments().getString(EXTRA_EMAIL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View result = inflater.inflate(R.layout.fragment_signin, container, false);
        edit1 = (EditText)result.findViewById(R.id.edit1);
        edit1.setText(email);
        edit2 = (EditText)result.findViewById(R.id.edit2);
        btn1 = (Button)result.findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked here. Trimming happens when the values are sent, so
                // input that is only whitespace passes this check.
                if (edit1.getText().length() == 0){
                    edit1.startAnimation(new BumBumAnimation(0.3f));
                    return;
                }
                if (edit2.getText().length() == 0){
                    edit2.startAnimation(new BumBumAnimation(0.3f));
                    return;
                }
                authTask = new AuthTask() {
                    @Override
                    public void onSuccess(String userStr) {
                        Gson gson = ParserUtils.newGson();
                        BzzzResponse resp = gson.fromJson(userStr, BzzzResponse.class);
                        // The account is saved only when both user and token are present and the
                        // fragment is still attached.
                        if (resp.user != null && resp.token != null && getActivity() != null) {
                            AccountUtils accountUtils = new AccountUtils(getActivity());
                            accountUtils.addChosenAccount(resp.user, resp.token);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                };
                // In doInBackground, args[0] is the email and args[1] is the password.
                authTask.execute(edit1.getText().toString().trim(), edit2.getText().toString().trim());
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout)result.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does nothing here: the spinner is cleared at once, and only
                // AuthTask turns it on.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return result;
    }

    @Override
    public void onPause(){
        if (authTask != null){
            // cancel(true) interrupts the running request. onCancelled then runs instead of
            // onPostExecute and enables the inputs again.
            authTask.cancel(true);
        }
        super.onPause();
    }

    //endregion

    //region inner classes

    abstract class AuthTask extends AsyncTask<String, Void, Bundle>{

        @Override
        protected void onPreExecute(){
            edit1.setEnabled(false); edit2.setEnabled(false);
            btn1.setEnabled(false);
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected Bundle doInBackground(String ... args){
            RequestHelper.Builder builder = RequestHelper.newGetAuth(args[0], args[1]);
            RemoteExecutor remoteExecutor = new RemoteExecutor(RequestHelper.getHttpClient(getActivity()), getActivity().getContentResolver());
            Bundle bundle;
            try {
                bundle = remoteExecutor.execute(builder.build(), new BaseBundleHandler());
            } catch (HandlerException e){
                bundle = new Bundle();
                bundle.putString(Intent.EXTRA_BUG_REPORT, e.getMessage());
            }
            return bundle;
        }

        @Override
        protected void onCancelled(){
            super.onCancelled();
            edit1.setEnabled(true); edit2.setEnabled(true);
            btn1.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onPostExecute(Bundle result){
            // The inputs are enabled again before the result is read, so the user can retry after
            // an error dialog.
            edit1.setEnabled(true); edit2.setEnabled(true);
            btn1.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
            // The bug-report key marks a failure. Otherwise EXTRA_RETURN_RESULT holds the JSON
            // passed to onSuccess.
            if (result.containsKey(Intent.EXTRA_BUG_REPORT)) {
                //noinspection ConstantConditions
                DialogUtils.showError(SigninFragment.this, -1, result.getString(Intent.EXTRA_BUG_REPORT));
            } else {
                String user = result.getString(Intent.EXTRA_RETURN_RESULT);
                onSuccess(user);
            }
        }

        /**
         * Supplied for each click by the button handler and called on the UI thread from
         * onPostExecute.
         */
        public abstract void onSuccess(String user);
    }

    //endregion
}
