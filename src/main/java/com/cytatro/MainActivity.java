/*
 * Takes a spoken reminder and passes it to every node reported by a client built in onCreate.
 * onCreate builds that client with this activity registered as both listener kinds, then starts
 * free-form speech recognition. When recognition succeeds, onActivityResult capitalizes the text
 * and runs SendRemindersTask, which collects node ids off the UI thread and then calls
 * sendReminder for each id, shows a success confirmation and finishes. The resolvingError flag is
 * shared by the failure handler, onActivityResult, the error dialog and onStart, and it is saved
 * across recreation.
 */
package com.cytatro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.wearable.activity.ConfirmationActivity;

import b.e.a.f;

import c.c.a.a.c.k.e;
import c.c.a.a.h.g;
import c.c.a.a.h.h.d1;
import c.c.a.a.h.h.j1;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends f
    implements e.b_2, e.c_2 {
  public static final String TAG = MainActivity.class.getSimpleName();
  private static final int SPEECH_REQUEST_CODE = 0;
  /**
   * Both request codes pick a branch in onActivityResult; the error dialog also reuses 1001, so
   * its result reaches the same branch as a resolution intent.
   */
  private static final int REQUEST_RESOLVE_ERROR = 1001;

  public e apiClient;
  /**
   * Stays true while a resolution intent or error dialog is pending; during that time onStart
   * skips apiClient.a() and the failure handler ignores new results.
   */
  public boolean resolvingError = false;

  /**
   * Blocks on the j1 request and gathers each entry's a() string into a HashSet, so repeated ids
   * appear once; it is called only from doInBackground.
   */
  public static Collection<String> getNodeIds(MainActivity activity) {
    HashSet<String> nodes = new HashSet<>();

    c.c.a.a.h.f nodeApi = g.b;
    e client = activity.apiClient;
    BasePendingResult result = client.a(new j1(client));

    // Block until the connected nodes are known; this must not run on the UI thread
    if (Looper.getMainLooper() == Looper.myLooper()) {
      throw new IllegalStateException("await must not be called on the UI thread");
    }
    Object nodesResult = result.await();

    for (c.c.a.a.h.e node : ((c.c.a.a.h.f.a_2) nodesResult).c()) {
      nodes.add(node.a());
    }

    return nodes;
  }

  /**
   * The path is the package name plus "/set-reminder", and the text goes as UTF-8 bytes;
   * SendResultCallback receives the request's outcome.
   */
  public static void sendReminder(MainActivity activity, String nodeId, String reminderText) {
    try {
      c.c.a.a.h.d messageApi = g.a;
      e client = activity.apiClient;
      // For example, "com.cytatro/set-reminder".
      String path = activity.getPackageName() + "/set-reminder";
      byte[] payload = reminderText.getBytes("UTF-8");
      // Every Java platform must support UTF-8, so the empty catch is not expected to run.
      client.a(new d1(client, nodeId, path, payload)).a(new app.callback.SendResultCallback(activity));
    } catch (UnsupportedEncodingException ex) {
    }
  }

  /**
   * If no nodes are returned, nothing is sent, but the confirmation still shows and the activity
   * still finishes.
   */
  public class SendRemindersTask extends AsyncTask<Void, Void, Collection<String>> {
    public String text;

    public SendRemindersTask(String text) {
      this.text = text;
    }
    @Override
    public Collection<String> doInBackground(Void... params) {
      return getNodeIds(MainActivity.this);
    }

    @Override
    public void onPostExecute(Collection<String> nodes) {
      for (String id : nodes) {
        sendReminder(MainActivity.this, id, text);
      }
      Intent intent = new Intent(MainActivity.this, ConfirmationActivity.class);
      intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
          ConfirmationActivity.SUCCESS_ANIMATION);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    e.a_2 clientBuilder = new e.a_2(this);
    c.c.a.a.c.k.a_2 api = g.e;
    Bundle opts = null;
    a.a.a.a.a_2.a(api, "Api must not be null");
    clientBuilder.g.put(api, opts);
    List implied = Collections.emptyList();
    clientBuilder.b.addAll(implied);
    clientBuilder.a_5.addAll(implied);

    a.a.a.a.a_2.a(this, "Listener must not be null");
    clientBuilder.l.add(this);
    a.a.a.a.a_2.a(this, "Listener must not be null");
    clientBuilder.m.add(this);

    // The client exists before onStart runs, which calls apiClient.a() on it.
    apiClient = clientBuilder.a();

    // On a fresh start there is no saved bundle, so the flag stays false.
    resolvingError = savedInstanceState != null && savedInstanceState.getBoolean("resolving_error", false);

    Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.reminder_text));
    startActivityForResult(speechIntent, SPEECH_REQUEST_CODE);
  }

  @Override
  public void a(Bundle bundle) {
  }

  @Override
  public void a(int cause) {
  }

  /**
   * While a resolution is pending, further results are ignored. If result.e() holds, its intent
   * sender is started; otherwise an error dialog shows the code. If the sender throws, the flag
   * stays true and apiClient.a() is retried.
   */
  @Override
  public void a(c.c.a.a.c.a_2 result) {
    if (resolvingError) {
      return;
    } else if (result.e()) {
      try {
        resolvingError = true;
        if (result.e()) {
          startIntentSenderForResult(result.c.getIntentSender(), REQUEST_RESOLVE_ERROR, null,
              0, 0, 0);
        }
      } catch (IntentSender.SendIntentException e) {
        apiClient.a();
      }
    } else {
      int errorCode = result.b;
      ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
      Bundle args = new Bundle();
      args.putInt("dialog_error", errorCode);
      dialogFragment.g(args);
      dialogFragment.a(c(), "errordialog");
      resolvingError = true;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // For example, "buy milk" becomes "Buy milk", and "a" stays "a" because only longer text is
    // split; empty text sends nothing.
    if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
      // Retrieve the result of speech recognition
      String text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);

      if (text != null && text.length() > 0) {
        if (text.length() > 1) {
          text = text.substring(0, 1).toUpperCase() + text.substring(1);
        }
        new SendRemindersTask(text).execute();
      }
    } else if (requestCode == SPEECH_REQUEST_CODE) {
      finish();
    } else if (requestCode == REQUEST_RESOLVE_ERROR) {
      // Clearing the flag lets later failures be handled again; apiClient.a() is retried only
      // after an OK result, and only when both e() and d() are false.
      resolvingError = false;
      if (resultCode == RESULT_OK) {
        if (!apiClient.e() && !apiClient.d()) {
          apiClient.a();
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("resolving_error", resolvingError);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!resolvingError) {
      apiClient.a();
    }
  }

  /**
   * The b() call comes before super.onStop, mirroring the a() call made in onStart.
   */
  @Override
  public void onStop() {
    apiClient.b();
    super.onStop();
  }

  /**
   * Reads the code stored under "dialog_error", builds the dialog with the host activity and
   * REQUEST_RESOLVE_ERROR, and clears the host's flag on dismissal; the cast requires a
   * MainActivity host.
   */
  public static class ErrorDialogFragment extends b.e.a.c_2 {
    @Override
    public Dialog h(Bundle savedInstanceState) {
      int errorCode = this.g.getInt("dialog_error");

      return c.c.a.a.c.f.a(errorCode, this.e(),
          REQUEST_RESOLVE_ERROR);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      ((MainActivity)this.e()).resolvingError = false;
    }
  }
}
