/*
 * FragmentManager helpers for adding, showing, removing and clearing fragments. Each one uses its
 * own committed transaction and applies the same animation to enter, exit and pop. Fragments are
 * found by tag, and the top fragment is the last entry in the manager's fragments list.
 * clearFragments removes each fragment in a separate transaction, then pops the back stack
 * inclusively from its first entry.
 */
package com.synevik.library.utils.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synevik.library.R

internal fun FragmentManager.showOrAddFragment(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    enterAnim: Int,
    exitAnim: Int,
): Fragment {
    val ft = this.beginTransaction()
    ft.setCustomAnimations(
        enterAnim, exitAnim,
        enterAnim, exitAnim
    )

    // The transaction joins the back stack whether it shows an existing fragment or adds a new
    // one.
    ft.addToBackStack(tag)

    // An already added fragment with this tag is shown instead of adding a new one
    val existingFragment: Fragment? = if (tag != null) findFragment<Fragment>(tag) else null
    if (existingFragment != null) {
        // Every current fragment is hidden, the existing one included, and then that one is shown
        // again, so it is the only one left visible.
        fragments.forEach(ft::hide)
        ft.show(existingFragment)
    } else {
        ft.add(containerId, fragment, tag)
    }

    ft.commit()

    // Callers receive the fragment that is actually displayed, which is not necessarily the one
    // passed in.
    return existingFragment ?: fragment
}

internal fun FragmentManager.getTopFragmentTag(): String? {
    return this.fragments.lastOrNull()?.tag
}

internal fun FragmentManager.clearFragments() {
    this.fragments.forEach {
        this.beginTransaction().remove(it).commit()
    }
    this.popFirstBackStackEntry()
}

internal fun FragmentManager.addFragment(
    containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    enterAnim: Int = R.anim.anim_hc_fade_in,
    exitAnim: Int = R.anim.anim_hc_fade_out,
) {
    beginTransaction()
        .apply {
            setCustomAnimations(
                enterAnim, exitAnim,
                enterAnim, exitAnim
            )
        }
        .addToBackStack(tag)
        .add(containerId, fragment, tag)
        .commit()
}

internal fun FragmentManager.removeFragment(
    fragment: Fragment,
    enterAnim: Int,
    exitAnim: Int,
) {
    beginTransaction()
        .apply {
            setCustomAnimations(
                enterAnim, exitAnim,
                enterAnim, exitAnim
            )
        }
        .remove(fragment)
        .commit()
}

internal fun FragmentManager.popFirstBackStackEntry() {
    if (backStackEntryCount > 0) {
        getBackStackEntryAt(0).also {
            popBackStack(it.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}

internal fun FragmentManager.getCurrentTagOrEmpty(): String {
    return getTopFragmentTag() ?: ""
}

@Suppress("UNCHECKED_CAST")
internal fun <T> FragmentManager.findFragment(tag: String): T? {
    return findFragmentByTag(tag) as T?
}
