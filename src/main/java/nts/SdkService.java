/*
 * Keeps one process-wide service state. initialize stores the context, config and listeners once
 * and then runs the security checks; their findings are stored as warnings and passed to the
 * security listener as they occur. config acts as the initialized flag: createTransaction,
 * cleanup, getSDKVersion and getWarnings throw when it is null, and initialize throws when it is
 * set. cleanup nulls config, so initialize may be called again afterwards. The public methods
 * synchronize on the instance.
 */
package nts;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alrovan.ipworks3ds.sdk.BuildConfig;
import com.alrovan.ipworks3ds.sdk.ClientEventListener;
import com.alrovan.ipworks3ds.sdk.ConfigParameters;
import com.alrovan.ipworks3ds.sdk.ConfigParameters.Builder;
import com.alrovan.ipworks3ds.sdk.SecurityEventListener;
import com.alrovan.ipworks3ds.sdk.Severity;
import com.alrovan.ipworks3ds.sdk.ThreeDS2Service;
import com.alrovan.ipworks3ds.sdk.Transaction;
import com.alrovan.ipworks3ds.sdk.Warning;
import com.alrovan.ipworks3ds.sdk.customization.UiCustomization;
import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;
import com.alrovan.ipworks3ds.sdk.exception.SDKAlreadyInitializedException;
import com.alrovan.ipworks3ds.sdk.exception.SDKNotInitializedException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The SDK service behind ThreeDS2Service.INSTANCE: its configuration, listeners and security warnings. */
public final class SdkService implements ThreeDS2Service {
    public static final SdkService INSTANCE = new SdkService();

    Context context;
    /** The config; null while the service is not initialized. */
    ConfigParameters config;
    String locale;
    UiCustomization uiCustomization;
    ClientEventListener clientListener;
    SecurityEventListener securityListener;
    final List<Warning> warnings = new ArrayList<>();

    @Override
    public synchronized void initialize(Context context, ConfigParameters configParameters, String locale, UiCustomization uiCustomization,
                                        ClientEventListener clientEventListener, SecurityEventListener securityEventListener) {
        if (context == null || configParameters == null) {
            throw new InvalidInputException("context and configParameters are required");
        }
        // This is checked after the argument check, so a null context fails with
        // InvalidInputException even on a service that is already initialized.
        if (config != null) {
            throw new SDKAlreadyInitializedException("the service is initialized already");
        }
        this.context = context;
        this.config = configParameters;
        this.locale = locale;
        this.uiCustomization = uiCustomization;
        this.clientListener = clientEventListener;
        this.securityListener = securityEventListener;
        // Runs on the caller's thread after the listeners are stored, so warnings from this first
        // check already reach securityListener.
        checkSecurity();
    }

    /** The checks that the config's groups name; each finding becomes a warning. */
    void checkSecurity() {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        List<String> stores = config.getParamNamesInGroup(Builder.GROUP_TRUSTED_APP_STORES);
        // An empty trusted-store group skips the check; otherwise an installer that is not one of
        // the listed names raises the warning.
        if (!stores.isEmpty() && !stores.contains(pm.getInstallerPackageName(pkg))) {
            warn("SM01", "The app was not installed from a trusted app store", Severity.MEDIUM);
        }
        for (String app : config.getParamNamesInGroup(Builder.GROUP_MALICIOUS_APPS)) {
            try {
                // If getPackageInfo returns normally, the package is installed; the exception
                // means it is not, and nothing is recorded.
                pm.getPackageInfo(app, 0);
                warn("SM02", "A malicious app is installed: " + app, Severity.HIGH);
            } catch (PackageManager.NameNotFoundException absent) {
                // not installed
            }
        }
        String signature = config.getParamValue(null, Builder.APP_SIGNATURE);
        // An unset or empty expected signature skips the check. The comparison ignores case, and a
        // failed lookup yields "", which never matches a non-empty value.
        if (signature != null && signature.length() > 0 && !signature.equalsIgnoreCase(appSignature(pm, pkg))) {
            warn("SM03", "The app's signature does not match", Severity.HIGH);
        }
        String hash = config.getParamValue(null, Builder.APP_SHA256_HASH_VALUE);
        // The hash follows the same rule. appHash reads the whole package file into memory and
        // yields "" on any failure, which then raises the warning.
        if (hash != null && hash.length() > 0 && !hash.equalsIgnoreCase(appHash())) {
            warn("SM04", "The app's SHA-256 hash does not match", Severity.HIGH);
        }
    }

    /** The running app's signing certificate in the platform's text form, or "". */
    static String appSignature(PackageManager pm, String pkg) {
        try {
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            // Only the first signer is compared when several are present.
            return info.signatures == null || info.signatures.length == 0 ? "" : info.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SHA-256 of the running app's package file, in hex, or "" when it can't be read. */
    String appHash() {
        try {
            return Jose.hex(Jose.sha256(Files.readAllBytes(new File(context.getApplicationInfo().sourceDir).toPath())));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds the warning under the instance lock and calls the listener while that lock is still
     * held.
     */
    synchronized void warn(String id, String message, Severity severity) {
        Warning warning = new Warning(id, message, severity);
        warnings.add(warning);
        if (securityListener != null) {
            securityListener.onWarning(warning);
        }
    }

    void requireInitialized() {
        if (config == null) {
            throw new SDKNotInitializedException("the service is not initialized");
        }
    }

    @Override
    public synchronized Transaction createTransaction(String directoryServerID, String messageVersion) {
        requireInitialized();
        // A null id skips the lookup. Both a null id and an id with no entry in the key group fail
        // at the check below.
        String key = directoryServerID == null ? null : config.getParamValue(Builder.GROUP_DIRECTORY_SERVER_KEY, directoryServerID);
        if (key == null || key.length() == 0) {
            throw new InvalidInputException("no directory server key for " + directoryServerID);
        }
        if (messageVersion == null || messageVersion.length() == 0) {
            throw new InvalidInputException("messageVersion is required");
        }
        // The transaction keeps this service and reads its context, config and client listener
        // later.
        return new SdkTransaction(this, directoryServerID, messageVersion, key);
    }

    @Override
    public synchronized void cleanup(Context context) {
        requireInitialized();
        this.context = null;
        config = null;
        clientListener = null;
        securityListener = null;
        warnings.clear();
    }

    @Override
    public synchronized String getSDKVersion() {
        requireInitialized();
        // The version is the build's version code as decimal text.
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    @Override
    public synchronized List<Warning> getWarnings() {
        requireInitialized();
        // Returns a copy, so callers can't change the stored list and later warnings don't appear
        // in it.
        return new ArrayList<>(warnings);
    }
}
