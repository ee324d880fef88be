/*
 * Forwards each AppCompatDelegate operation to the wrapped baseDelegate, so a subclass overrides
 * only the calls it changes and inherits plain delegation for the rest. Two parts do more than
 * forward. attachBaseContext2 runs the default AppCompatDelegate handling first and then hands
 * that result to the base delegate. onCreate and onDestroy also maintain AppCompatDelegate's
 * record of active delegates, so that the wrapper is listed there in place of the delegate it
 * wraps.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar

/*
 * Routes all calls to the wrapped [AppCompatDelegate] object.
 */
internal open class PhraseBaseAppCompatDelegate(private val baseDelegate : AppCompatDelegate) : AppCompatDelegate() {

    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) = baseDelegate.addContentView(v, lp)

    override fun applyDayNight(): Boolean = baseDelegate.applyDayNight()

    /**
     * The context goes through AppCompatDelegate's own attachBaseContext2 first, and then the base
     * delegate applies its changes on top of that result.
     */
    override fun attachBaseContext2(context: Context): Context = baseDelegate.attachBaseContext2(super.attachBaseContext2(context))

    /**
     * Subclasses call super here to get AppCompat's view creation from the base delegate before
     * applying their own fallback.
     */
    override fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? = baseDelegate.createView(parent, name, context, attrs)

    override fun <T : View?> findViewById(id: Int): T? = baseDelegate.findViewById(id)

    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = baseDelegate.drawerToggleDelegate

    override fun getLocalNightMode(): Int = baseDelegate.localNightMode

    /**
     * Subclasses can wrap this inflater rather than replace it.
     */
    override fun getMenuInflater(): MenuInflater = baseDelegate.menuInflater

    override fun getSupportActionBar(): ActionBar? = baseDelegate.supportActionBar

    override fun hasWindowFeature(featureId: Int): Boolean = baseDelegate.hasWindowFeature(featureId)

    /**
     * Installs the base delegate's factory; a subclass that overrides this skips it entirely.
     */
    override fun installViewFactory() = baseDelegate.installViewFactory()

    override fun invalidateOptionsMenu() = baseDelegate.invalidateOptionsMenu()

    override fun isHandleNativeActionModesEnabled(): Boolean = baseDelegate.isHandleNativeActionModesEnabled

    override fun onConfigurationChanged(newConfig: Configuration?) = baseDelegate.onConfigurationChanged(newConfig)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate runs first, so any self-registration it performs has already happened
        // before it is removed on the next line.
        baseDelegate.onCreate(savedInstanceState)
        removeActivityDelegate(baseDelegate)
        // From here on the wrapper, not the base delegate, is the instance held as active.
        addActiveDelegate(this)
    }

    override fun onDestroy() {
        baseDelegate.onDestroy()
        // The wrapper is removed because onCreate registered it instead of the base delegate.
        removeActivityDelegate(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) = baseDelegate.onPostCreate(savedInstanceState)

    override fun onPostResume() = baseDelegate.onPostResume()

    override fun onSaveInstanceState(outState: Bundle?) = baseDelegate.onSaveInstanceState(outState)

    override fun onStart() = baseDelegate.onStart()

    override fun onStop() = baseDelegate.onStop()

    override fun requestWindowFeature(featureId: Int): Boolean = baseDelegate.requestWindowFeature(featureId)

    override fun setContentView(v: View?) = baseDelegate.setContentView(v)

    override fun setContentView(resId: Int) = baseDelegate.setContentView(resId)

    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) = baseDelegate.setContentView(v, lp)

    override fun setHandleNativeActionModesEnabled(enabled: Boolean) = baseDelegate.setHandleNativeActionModesEnabled(enabled)

    override fun setLocalNightMode(mode: Int) = baseDelegate.setLocalNightMode(mode)

    override fun setSupportActionBar(toolbar: Toolbar?) = baseDelegate.setSupportActionBar(toolbar)

    override fun setTheme(themeResId: Int) = baseDelegate.setTheme(themeResId)

    override fun setTitle(title: CharSequence?) = baseDelegate.setTitle(title)

    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? = baseDelegate.startSupportActionMode(callback)
}
