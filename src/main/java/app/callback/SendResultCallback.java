package app.callback;

import android.util.Log;

import com.cytatro.MainActivity;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Hears how a message to a watch node went: a failure is logged under the activity's tag.
 */
public final class SendResultCallback implements ResultCallback<Result> {
  public final MainActivity activity;

  public SendResultCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Result result) {
    if (!result.getStatus().isSuccess()) {
      Log.e(MainActivity.TAG, "Failed to send message with status code: "
          + result.getStatus().getStatusCode());
    }
  }
}
