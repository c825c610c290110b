/*
 * Collects an email and an optional name, posts them as a new user on a background task, and on
 * success stores the email in private preferences, opens the sign-in screen and finishes the
 * current activity. The click listener builds an anonymous RegisterTask whose onSuccess carries
 * the navigation. The task disables the inputs and shows the refresh spinner while it runs, then
 * restores them when it finishes or is cancelled. onPause cancels a task in flight, so leaving the
 * screen keeps onSuccess from running. Failures come back inside the result Bundle, not as
 * exceptions.
 */
package com.cytatro.ux.sync;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.cytatro.sync.RequestHelper;
import com.cytatro.ui.BumBumAnimation;
import com.cytatro.utils.dialogs.DialogUtils;
import androidx.fragment.app.Fragment;

public class SignupFragment extends Fragment {

  private Button signupButton;
  private EditText emailEdit;
  private EditText nameEdit;

  private SwipeRefreshLayout swipeRefreshLayout;

  private SharedPreferences prefs;
  /**
   * Holds the most recently started task so onPause can cancel it; each accepted click replaces
   * it.
   */
  private RegisterTask registerTask;

  public SignupFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of this fragment
   *
   * @return A new instance of fragment SignupFragment.
   */
  public static SignupFragment newInstance() {
    SignupFragment fragment = new SignupFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.fragment_signup, container, false);
    emailEdit = (EditText) root.findViewById(R.id.edit1);
    nameEdit = (EditText) root.findViewById(R.id.edit2);
    signupButton = (Button) root.findViewById(R.id.btn1);
    prefs = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    signupButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // Only a zero-length field is rejected, and the field shakes instead of sending; text of
        // spaces alone passes this check and is sent trimmed to empty.
        if (emailEdit.getText().length() == 0) {
          emailEdit.startAnimation(new BumBumAnimation(0.3f));
        } else {
          registerTask = new RegisterTask() {
            @Override
            public void onSuccess(final String user) {
              // The email is saved before the activity is finished, so the sign-in screen and
              // later reads of the preference see it.
              prefs.edit().putString("email_registered", emailEdit.getText().toString().trim()).apply();
              SigninActivity.start(getActivity(), emailEdit.getText().toString().trim());
              getActivity().finish();
            }
          };
          // Both values are sent trimmed, and the email saved and passed on after success is read
          // again from the field and trimmed the same way.
          registerTask.execute(new String[] {emailEdit.getText().toString().trim(), nameEdit.getText().toString().trim()});
        }
      }
    });
    swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A swipe only hides the indicator again; the layout serves as a progress spinner driven
        // by the task.
        swipeRefreshLayout.setRefreshing(false);
      }
    });
    return root;
  }

  @Override
  public void onPause() {
    if (registerTask != null) {
      registerTask.cancel(true);
    }
    super.onPause();
  }

  /**
   * Parameters are {email, name} and the result is a Bundle; subclasses supply what happens on
   * success.
   */
  abstract class RegisterTask extends AsyncTask<String, Void, Bundle> {

    @Override
    protected void onPreExecute() {
      emailEdit.setEnabled(false);
      nameEdit.setEnabled(false);
      signupButton.setEnabled(false);
      swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected Bundle doInBackground(final String... account) {
      final RequestHelper.Builder builder = RequestHelper.newPostUsers(account[0]);
      // The name is optional: an empty second value leaves it off the request. Fewer than two
      // parameters would throw here.
      if (account[1].length() > 0) {
        builder.addName(account[1]);
      }
      final RemoteExecutor remoteExecutor = new RemoteExecutor(
          RequestHelper.getHttpClient(getActivity()),
          getActivity().getContentResolver());
      Bundle result = null;
      // A HandlerException becomes a Bundle holding the message under the bug-report key, so
      // onPostExecute tells failure from success by that key rather than by null.
      try {
        result = remoteExecutor.execute(builder.build(), new BaseBundleHandler());
      } catch (final HandlerException e) {
        result = new Bundle();
        result.putString("android.intent.extra.BUG_REPORT", e.getMessage());
      }
      return result;
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();
      emailEdit.setEnabled(true);
      nameEdit.setEnabled(true);
      signupButton.setEnabled(true);
      swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onPostExecute(final Bundle result) {
      emailEdit.setEnabled(true);
      nameEdit.setEnabled(true);
      signupButton.setEnabled(true);
      swipeRefreshLayout.setRefreshing(false);
      if (result.containsKey("android.intent.extra.BUG_REPORT")) {
        DialogUtils.showError(SignupFragment.this, -1, result.getString("android.intent.extra.BUG_REPORT"));
      } else {
        // If the handler did not put the return-result key, getString yields null and onSuccess
        // receives null.
        onSuccess(result.getString("android.intent.extra.RETURN_RESULT"));
      }
    }

    public abstract void onSuccess(String user);
  }

}
