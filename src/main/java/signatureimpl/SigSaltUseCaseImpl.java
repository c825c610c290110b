package signatureimpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cytatro.utils.ParserUtils;

import signature.SigSaltUseCase;

/**
 * The salt is the SHA-256 of the app's first signing certificate. A signature is the MD5 of the
 * id and the salt wrapped in the timestamp, so the checker can recompute it from the same values.
 */
public final class SigSaltUseCaseImpl implements SigSaltUseCase {
    private final Context context;

    public SigSaltUseCaseImpl(Context context) {
        this.context = context;
    }

    public final String sign(String id, String timestamp) {
        String salt;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            salt = ParserUtils.SHA256(packageInfo.signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            salt = "";
        }
        return ParserUtils.MD5(timestamp + id + salt + timestamp);
    }
}
