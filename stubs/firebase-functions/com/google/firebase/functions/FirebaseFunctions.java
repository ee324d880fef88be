// Stand-in for Cloud Functions for Firebase's FirebaseFunctions (firebase-functions is not served): callables run in-process handlers.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's server is not here: each callable name runs the handler registered for it in this
 * process; a name with no handler fails with NOT_FOUND. Licence functions (registerSubscription*,
 * registerFreeTrial*, createCheckoutSession*) always refuse and take no handler.
 */
public class FirebaseFunctions {

    /** The work of one callable function; its Task's result becomes HttpsCallableResult.getData(). */
    public interface Handler {
        Task<Object> call(Object data);
    }

    private static final String[] LICENCE_FUNCTIONS =
            {"registerSubscription", "registerFreeTrial", "createCheckoutSession"};

    private static FirebaseFunctions instance;

    private final Map<String, Handler> handlers = new HashMap<>();

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    /** Plugs in the work of the function {@code name}; null removes it. */
    public synchronized void register(String name, Handler handler) {
        if (isLicenceFunction(name)) {
            throw new IllegalArgumentException(name + " is a licence function: the stand-in refuses it");
        }
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    Task<HttpsCallableResult> call(String name, Object data) {
        if (isLicenceFunction(name)) {
            return Tasks.forException(new FirebaseFunctionsException(
                    "PERMISSION_DENIED", FirebaseFunctionsException.Code.PERMISSION_DENIED, null));
        }
        Handler handler;
        synchronized (this) {
            handler = handlers.get(name);
        }
        if (handler == null) {
            handler = handlerClass(name);
        }
        if (handler == null) {
            return Tasks.forException(new FirebaseFunctionsException(
                    "NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null));
        }
        Task<Object> work;
        try {
            work = handler.call(data);
        } catch (RuntimeException e) {
            work = Tasks.forException(e);
        }
        return work.continueWithTask(task -> {
            if (task.isSuccessful()) {
                return Tasks.forResult(new HttpsCallableResult(task.getResult()));
            }
            Exception e = task.getException();
            return Tasks.forException(e instanceof FirebaseFunctionsException ? e
                    : new FirebaseFunctionsException(
                    e != null && e.getMessage() != null ? e.getMessage() : "INTERNAL",
                    FirebaseFunctionsException.Code.INTERNAL, null, e));
        });
    }

    /**
     * A function with no registered handler runs the class handlers.Name (its name with the first
     * letter upper-case) when the stand-in has one; it is then registered.
     */
    private Handler handlerClass(String name) {
        try {
            Handler handler = (Handler) Class.forName(FirebaseFunctions.class.getPackage().getName() + ".handlers."
                    + Character.toUpperCase(name.charAt(0)) + name.substring(1)).getDeclaredConstructor().newInstance();
            register(name, handler);
            return handler;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static boolean isLicenceFunction(String name) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        for (String licence : LICENCE_FUNCTIONS) {
            if (lower.startsWith(licence.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
