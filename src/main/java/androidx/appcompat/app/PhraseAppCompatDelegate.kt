/*
 * Wraps an existing AppCompatDelegate and takes over view and menu inflation for its activity.
 * Views are first requested from AppCompat through the base delegate. When that yields nothing,
 * the platform inflater builds them, or LegacyLayoutInflater does below API 29. Every view created
 * here, except a WebView, then passes through one ViewTransformer along with its attributes. The
 * context handed to the activity is also passed through the supplied wrapper function.
 */
package androidx.appcompat.app

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.webkit.WebView

import androidx.core.view.LayoutInflaterCompat

import com.ixmevel.android.sdk.inject.LegacyLayoutInflater
import com.ixmevel.android.sdk.inject.PhraseMenuInflater
import com.ixmevel.android.sdk.inject.ViewTransformer

internal class PhraseAppCompatDelegate(
    private val baseDelegate: AppCompatDelegate,
    private val baseContext: Context,
    private val wrapper: (Context) -> Context
) : PhraseBaseAppCompatDelegate(baseDelegate) {

    private val viewTransformer = ViewTransformer()

    /**
     * Both Factory2 overloads go to createView; the parent-less overload passes a null parent.
     */
    private val layoutFactory = object : LayoutInflater.Factory2 {
        override fun onCreateView(
                parent: View?,
                name: String,
                context: Context,
                attrs: AttributeSet
        ): View? {
            return createView(parent, name, context, attrs)
        }

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return createView(null, name, context, attrs)
        }
    }

    /**
     * super returns the base delegate's attached context, so wrapper is applied last and ends up
     * as the outermost layer.
     */
    override fun attachBaseContext2(context: Context) =
        wrapper(super.attachBaseContext2(context))

    override fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        //Create WebViews with the context as attached by the base delegate
        if (name == "WebView") {
            // A WebView is returned at once, so it is never passed to viewTransformer.
            return WebView(baseDelegate.attachBaseContext2(context), attrs);
        }

        val supportView = super.createView(parent, name, context, attrs)

        // Any failure in the fallback gives null, which leaves creation to the inflater's own
        // default path.
        val view = supportView ?: try {
            //From API 29 onwards the platform LayoutInflater can create the view directly
            if (Build.VERSION.SDK_INT >= 29) {
                LayoutInflater.from(context).createView(context, name, null, attrs)
            } else {
                // ViewStub is not created manually; it is left to the standard inflater.
                if (name == "ViewStub") {
                    null
                } else {
                    LegacyLayoutInflater(context).createViewLegacy(context, name, attrs)
                }
            }
        } catch (e: Throwable) {
            null
        }

        // Views from the base delegate and from the fallback are transformed alike; a null result
        // is returned untouched.
        view?.let {
            viewTransformer.transformView(it, attrs)
        }

        return view
    }

    override fun getMenuInflater(): MenuInflater = PhraseMenuInflater(baseContext, super.getMenuInflater())

    override fun installViewFactory() {
        val layoutInflater = LayoutInflater.from(baseContext)
        // If a factory is already set, nothing is installed, so this createView is not reached
        // through this inflater.
        if (layoutInflater.factory == null) {
            LayoutInflaterCompat.setFactory2(layoutInflater, layoutFactory)
        }
    }
}
