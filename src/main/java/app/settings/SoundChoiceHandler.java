/*
 * Handles a reminder-slot choice from the sound settings fragment; the choice arrives as an
 * Integer in g. Kind 0 writes the bundled ringtone's resource URI and a default title into the
 * slot, and kind 1 does the same with the bundled silent sound. Kind 2 opens the system ringtone
 * picker. Any other kind opens the audio document picker when prefs.isPremium() is true, or starts
 * SubscriptionActivity otherwise. Choices 1 to 6 map to slots 0 to 5 or to picker request codes,
 * and other choices change nothing. Kinds 0 and 1 call checkDndMode first and refreshSummaries
 * last.
 */
package app.settings;

import alarms.AlarmUtils;
import app.settings2.SettingsPrefs;
import util.StringJoins;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cytatro.R;
import com.cytatro.ux.settings.SettingsSoundActivity;
import com.cytatro.ux.settings.SubscriptionActivity;

import java.io.File;

public final class SoundChoiceHandler implements wa.l_2 {
    /**
     * Fixed at construction; it selects the branch in g for every call.
     */
    public final int kind;
    /**
     * The fragment whose prefsManager, checkDndMode and refreshSummaries the handler uses. Apart
     * from kind, the handler keeps no state of its own.
     */
    public final SettingsSoundActivity.SoundSettingsFragment host;

    public SoundChoiceHandler(SettingsSoundActivity.SoundSettingsFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The argument must be an Integer. Any other type makes this cast throw
        // ClassCastException, and null makes intValue throw NullPointerException.
        int intValue = ((Integer) obj).intValue();

        switch (this.kind) {
            case 0: {
                int initialIndex = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
                ma.d_2.n(host, "this$0");
                // This runs before the slot switch, so it happens even for a choice outside 1 to 6
                // that writes nothing.
                host.checkDndMode();
                // resets the chosen reminder slot to the bundled ringtone
                switch (intValue) {
                    // Choice 1 writes slot 0. Every case below follows the rule that choice n
                    // writes slot n - 1, so choice 6 writes slot 5.
                    case 1: {
                        SettingsPrefs prefs = host.prefsManager;
                        // prefsManager can be null here. The branch then ends in throw null, which
                        // raises a NullPointerException before anything is written.
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        // The value of host.T() is the Context passed to AlarmUtils.setSoundUri
                        // along with the prefs, the slot and the URI text.
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        // On Android File.pathSeparator is ":", so after this step the text is
                        // android.resource followed by a colon, in URI-scheme form.
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        // The separators and package name given to StringJoins.appendAll come
                        // next, then the numeric id of R.raw.ringtone. The URI therefore names the
                        // raw resource by its id, not by a file name.
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        // R.raw.ringtone is an int, so append writes its decimal digits at the end
                        // of the path.
                        Uri uri = Uri.parse(builder.append(R.raw.ringtone).toString());
                        ma.d_2.m(uri, "parse(...)");
                        // Only the string form is handed on; the Uri object itself is not kept.
                        String uriString = uri.toString();
                        // The URI is written before the title. If the second prefsManager check
                        // throws, the slot already holds the new URI alongside its old title.
                        AlarmUtils.setSoundUri(prefs, context, 0, uriString);
                        // prefsManager is read and null-checked a second time instead of reusing
                        // prefs.
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        // The text returned by host.p for R.string.by_default becomes the title,
                        // and the same text is used for every slot in this branch.
                        String soundName = host.p(R.string.by_default);
                        ma.d_2.m(soundName, "getString(...)");
                        // This slot index must match the one given to setSoundUri above, otherwise
                        // the URI and the title land in different slots.
                        AlarmUtils.setSoundTitle(namePrefs, 0, soundName);
                        break;
                    }
                    // Choice 2 targets slot 1, for both setSoundUri and setSoundTitle.
                    case 2: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.ringtone).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        // Slot 1, one below the choice value 2.
                        AlarmUtils.setSoundUri(prefs, context, 1, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.by_default);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 1, soundName);
                        break;
                    }
                    // Choice 3 targets slot 2, with the same ringtone URI and default title.
                    case 3: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.ringtone).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        // Slot 2; the title call below must use the same index.
                        AlarmUtils.setSoundUri(prefs, context, 2, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.by_default);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 2, soundName);
                        break;
                    }
                    // Choice 4 targets slot 3.
                    case 4: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.ringtone).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        // Slot 3, one below the choice value 4.
                        AlarmUtils.setSoundUri(prefs, context, 3, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.by_default);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 3, soundName);
                        break;
                    }
                    // Choice 5 targets slot 4.
                    case 5: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.ringtone).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        // Slot 4; the matching title call follows.
                        AlarmUtils.setSoundUri(prefs, context, 4, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.by_default);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 4, soundName);
                        break;
                    }
                    // Choice 6 targets slot 5, the highest slot this branch writes.
                    case 6: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.ringtone).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        // Slot 5; choice 6 is the last value with a case.
                        AlarmUtils.setSoundUri(prefs, context, 5, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.by_default);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 5, soundName);
                        break;
                    }
                    // Choices such as 0, 7 or negative values reach here and write nothing, but
                    // refreshSummaries below still runs.
                    default:
                        break;
                }
                // Runs once per call after the switch, whether or not a slot changed.
                host.refreshSummaries();
                return unit;
            }
            // Same steps as kind 0, but the URI uses R.raw.silent and the title uses
            // R.string.silent.
            case 1: {
                int initialIndex = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
                ma.d_2.n(host, "this$0");
                // As in kind 0, this runs before the slot switch, even for out-of-range choices.
                host.checkDndMode();
                // sets the chosen reminder slot to the bundled silent sound
                switch (intValue) {
                    // Choice 1 writes the silent sound to slot 0. The choice-to-slot mapping
                    // matches kind 0, so the two kinds differ only in the resources they use.
                    case 1: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        // Only the resource id differs from the ringtone URI; the scheme,
                        // separators and package are built the same way.
                        Uri uri = Uri.parse(builder.append(R.raw.silent).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        // Slot 0; a null prefsManager would already have thrown above.
                        AlarmUtils.setSoundUri(prefs, context, 0, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        // The title comes from R.string.silent, matching the sound just written.
                        String soundName = host.p(R.string.silent);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 0, soundName);
                        break;
                    }
                    // Choice 2 writes the silent sound to slot 1.
                    case 2: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.silent).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        AlarmUtils.setSoundUri(prefs, context, 1, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.silent);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 1, soundName);
                        break;
                    }
                    // Choice 3 writes the silent sound to slot 2.
                    case 3: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.silent).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        AlarmUtils.setSoundUri(prefs, context, 2, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.silent);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 2, soundName);
                        break;
                    }
                    // Choice 4 writes the silent sound to slot 3.
                    case 4: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.silent).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        AlarmUtils.setSoundUri(prefs, context, 3, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.silent);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 3, soundName);
                        break;
                    }
                    // Choice 5 writes the silent sound to slot 4.
                    case 5: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.silent).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        AlarmUtils.setSoundUri(prefs, context, 4, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.silent);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 4, soundName);
                        break;
                    }
                    // Choice 6 writes the silent sound to slot 5.
                    case 6: {
                        SettingsPrefs prefs = host.prefsManager;
                        if (prefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        Context context = host.T();
                        StringBuilder builder = new StringBuilder("android.resource");
                        builder.append(File.pathSeparator);
                        String separator = File.separator;
                        StringJoins.appendAll(builder, separator, separator, "com.cytatro", separator);
                        Uri uri = Uri.parse(builder.append(R.raw.silent).toString());
                        ma.d_2.m(uri, "parse(...)");
                        String uriString = uri.toString();
                        AlarmUtils.setSoundUri(prefs, context, 5, uriString);
                        SettingsPrefs namePrefs = host.prefsManager;
                        if (namePrefs == null) {
                            ma.d_2.E("prefsManager");
                            throw null;
                        }
                        String soundName = host.p(R.string.silent);
                        ma.d_2.m(soundName, "getString(...)");
                        AlarmUtils.setSoundTitle(namePrefs, 5, soundName);
                        break;
                    }
                    // Out-of-range choices write nothing here either, yet the summaries are still
                    // refreshed.
                    default:
                        break;
                }
                host.refreshSummaries();
                return unit;
            }
            // This branch neither calls checkDndMode nor refreshSummaries and writes no preference
            // itself; it only hands an intent to host.Z with a request code.
            case 2: {
                int initialIndex = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
                ma.d_2.n(host, "this$0");
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                // With these two extras false, the picker lists neither a silent entry nor a
                // default entry.
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", false);
                // 7 is RingtoneManager.TYPE_ALL, the OR of ringtone (1), notification (2) and
                // alarm (4), so sounds of all three types are listed.
                intent.putExtra("android.intent.extra.ringtone.TYPE", 7);
                // the request code tells which reminder slot the picked ringtone is for
                switch (intValue) {
                    case 1: {
                        // The request code equals the choice: choice 1 uses code 1 and choice 6
                        // uses code 6, one above the slot index kinds 0 and 1 use.
                        host.Z(intent, 1);
                        break;
                    }
                    case 2: {
                        host.Z(intent, 2);
                        break;
                    }
                    case 3: {
                        host.Z(intent, 3);
                        break;
                    }
                    case 4: {
                        host.Z(intent, 4);
                        break;
                    }
                    case 5: {
                        host.Z(intent, 5);
                        break;
                    }
                    case 6: {
                        host.Z(intent, 6);
                        break;
                    }
                    // An out-of-range choice starts no picker, and the call returns at once.
                    default:
                        break;
                }
                return unit;
            }
            // Any kind other than 0, 1 or 2 ends up here, so kind 3 and every higher value take
            // this path.
            default: {
                int initialIndex = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
                ma.d_2.n(host, "this$0");
                SettingsPrefs prefs = host.prefsManager;
                // A null prefsManager throws before either the picker or the subscription screen
                // can start.
                if (prefs == null) {
                    ma.d_2.E("prefsManager");
                    throw null;
                }
                // choosing an own audio file is only open to subscribers, others get the subscription screen
                if (prefs.isPremium()) {
                    Intent openDocument = new Intent("android.intent.action.OPEN_DOCUMENT");
                    openDocument.addCategory("android.intent.category.OPENABLE");
                    openDocument.setType("audio/*");
                    switch (intValue) {
                        case 1: {
                            // Codes 11 to 16 are the choice plus 10, which keeps them apart from
                            // the ringtone picker's 1 to 6. For example, choice 4 gives code 14,
                            // which is slot 3.
                            host.Z(openDocument, 11);
                            break;
                        }
                        case 2: {
                            host.Z(openDocument, 12);
                            break;
                        }
                        case 3: {
                            host.Z(openDocument, 13);
                            break;
                        }
                        case 4: {
                            host.Z(openDocument, 14);
                            break;
                        }
                        case 5: {
                            host.Z(openDocument, 15);
                            break;
                        }
                        case 6: {
                            host.Z(openDocument, 16);
                            break;
                        }
                        // Other choices start nothing, even for premium users.
                        default:
                            break;
                    }
                } else {
                    // If host.i() yields null, no screen starts and the call still returns Unit.
                    androidx.fragment.app.FragmentActivity activity = host.i();
                    if (activity != null) {
                        // Non-premium users reach the subscription screen whatever the choice
                        // value, including one outside 1 to 6.
                        SubscriptionActivity.start(activity, false, null);
                    }
                }
                return unit;
            }
        }
    }

}
