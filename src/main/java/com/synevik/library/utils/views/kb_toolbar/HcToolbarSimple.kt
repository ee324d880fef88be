/*
 * Builds a toolbar from an inflated layout with a title, a home icon, an outline strip and a
 * container of icon buttons, and recolors all of them when a ThemeController reports a change.
 * Menus are stored as item lists keyed by an int id. showMenu picks one, rebuilds the button views
 * in list order and reports taps through onMenuItemClick with the tapped item's id. A centered
 * title gets margins computed from the measured widths of the home icon and the button container,
 * so centering waits for layout when those widths are not yet current.
 */
package com.synevik.library.utils.views.kb_toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.getContrastingTextColor
import com.synevik.library.utils.extensions.getSecondaryContrastingTextColor
import com.synevik.library.utils.extensions.showAnimated
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.theme_controller.ThemeController

class HcToolbarSimple(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ThemeController.Listener {

    private val titleView: TextView
    private val homeIcon: ImageView
    private val buttonsContainer: LinearLayout
    private val toolbarOutline: View
    /**
     * Receives the tapped item's own id, not the id of the menu that holds it.
     */
    var onMenuItemClick: (id: Int) -> Unit = { }
    private var rippleDrawable: Drawable? = null
    /**
     * Each read builds a new drawable from the shared constant state, so views do not share one
     * ripple's state; it is null while rippleDrawable is null.
     */
    private val rippleDrawableNew: Drawable?
        get() = rippleDrawable?.mutate()?.constantState?.newDrawable()
    /**
     * Maps a menu id to its items; registering a list under an existing id replaces the old list.
     */
    private val menuItems = LinkedHashMap<Int, List<HcToolbarMenuItem>>()
    /**
     * The exact list instance last rendered; showMenu compares it by identity to decide whether to
     * rebuild.
     */
    private var shownItems: List<HcToolbarMenuItem>? = null
    /**
     * Starts at 0, so showMenu(0) before anything is registered finds null === null and returns
     * without touching the views.
     */
    private var currentMenuId = 0
    /**
     * Stays white until the first onThemeChanged; it tints any tintable item that has no tintColor
     * of its own.
     */
    private var iconColor = Color.WHITE
    /**
     * Keyed by menu item id and kept across menu switches, so a custom icon survives rebuilds and
     * overrides iconRes.
     */
    private val customIcons = SparseArray<Drawable>()

    /**
     * START sets a fixed 16dp start margin; CENTER derives both margins in centerTitle, which
     * reads zero widths until layout has run.
     */
    var titleGravity = TitleGravity.START
        set(value) {
            field = value
            when (value) {
                TitleGravity.START -> {
                    val params = titleView.layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = context.dpToPxInt(16)
                    params.marginEnd = 0
                    titleView.layoutParams = params
                    titleView.gravity = Gravity.START
                }

                TitleGravity.CENTER -> {
                    titleView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
                    centerTitle()
                }
            }
        }

    /**
     * When true, showMenu reveals the rebuilt buttons with showAnimated over 250; otherwise they
     * become visible at once.
     */
    var needToShowAnimation: Boolean = true

    var title: CharSequence = ""
        set(value) {
            field = value
            titleView.text = value
        }

    fun setTitleNoAnim(@StringRes id: Int) {
        setTitleNoAnim(context.getString(id))
    }

    fun setHomeIcon(@DrawableRes id: Int) {
        homeIcon.setImageResource(id)
    }

    var onTitleClick: () -> Unit = { }
    var onHomeClick: () -> Unit = { }

    /**
     * Raised only while setTitleNoAnim assigns the title, then lowered again.
     */
    var forceStopAnimation = false

    init {
        // Inflates into this view, so the lookups below find the children; setupListeners and
        // applyAttributes need those fields and must run after them.
        inflate(context, R.layout.layout_hc_toolbar_simple, this)

        titleView = findViewById(R.id.hc_toolbar_title)
        homeIcon = findViewById(R.id.hc_home)
        buttonsContainer = findViewById(R.id.hc_buttons_container)
        toolbarOutline = findViewById(R.id.toolbar_outline)

        setupListeners()
        applyAttributes(attrs)
    }

    override fun onThemeChanged(themeController: ThemeController) {
        val mainColor = when (themeController.usesCustomMainColor2()) {
            true -> themeController.getMainColor()
            false -> themeController.getChatAreaColor("toolbarArea.backgroundColor")
        }

        toolbarOutline.setBackgroundColor(themeController.getChatAreaColor("toolbarArea.toolbarOutline"))
        iconColor = mainColor.getContrastingTextColor()

        setBackgroundColor(mainColor)
        titleView.setTextColor(mainColor.getSecondaryContrastingTextColor())
        homeIcon.apply {
            setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            background = rippleDrawableNew
        }

        // Recolors the existing buttons in place, matching view i to item i because
        // createMenuItemView adds them in list order. A view with no matching item gets iconColor,
        // while a non-tintable item keeps its own colors.
        if (buttonsContainer.childCount > 0) {
            val currentMenu = menuItems[currentMenuId]
            for (i in 0 until buttonsContainer.childCount) {
                val item = currentMenu?.getOrNull(i)
                buttonsContainer.getChildAt(i).findViewById<ImageView>(R.id.icon).apply {
                    if (item == null || item.isTintable) {
                        setColorFilter(item?.tintColor ?: iconColor)
                    }
                    background = rippleDrawableNew
                }
            }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        // Only toolbar_title and home_icon are read; any other attribute in the set is ignored.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.Toolbar)
        if (typedArray != null) {
            for (i in 0 until typedArray.indexCount) {
                val attr = typedArray.getIndex(i)
                if (attr == R.styleable.Toolbar_toolbar_title) {
                    titleView.text = typedArray.getText(attr)
                } else if (attr == R.styleable.Toolbar_home_icon) {
                    // -1 marks an unresolved reference, in which case the layout's default icon
                    // stays.
                    val res = typedArray.getResourceId(attr, -1)
                    if (res != -1) {
                        homeIcon.setImageResource(res)
                    }
                }
            }
            typedArray.recycle()
        }
    }

    private fun setupListeners() {
        homeIcon.setOnClickListener { onHomeClick() }
        titleView.setOnClickListener { onTitleClick() }

        // Self-assignment runs the setter, so the initial START margin and gravity are applied to
        // titleView.
        titleGravity = titleGravity // from initialized state
    }

    fun setTitleNoAnim(toolbarTitle: String) {
        forceStopAnimation = true
        title = toolbarTitle
        forceStopAnimation = false
    }

    /**
     * Pads the narrower side so both sides reserve the same width. With a visible 48px home icon
     * and a 96px button container, minWidth is 96, marginStart is 48 and marginEnd is 0. A GONE
     * home icon counts as 0.
     */
    private fun centerTitle() {
        val homeIconWidth = if (homeIcon.visibility == VISIBLE) {
            homeIcon.width
        } else {
            0
        }
        val logoutIconWidth = buttonsContainer.width
        val minWidth = homeIconWidth.coerceAtLeast(logoutIconWidth)
        val params = titleView.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = minWidth - homeIconWidth
        params.marginEnd = minWidth - logoutIconWidth
        titleView.layoutParams = params
    }

    fun setHomeButtonVisible(visible: Boolean) {
        homeIcon.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The default show is true only while no menu is registered, so the first menu shows itself;
     * it is evaluated before the insert.
     */
    fun setMenu(id: Int, menu: List<HcToolbarMenuItem>, show: Boolean = menuItems.isEmpty()) {
        menuItems[id] = menu
        if (show) showMenu(id)
    }

    fun setMenuItem(
        id: Int,
        menuItem: HcToolbarMenuItem,
        show: Boolean = menuItems.isEmpty()
    ) {
        menuItems[id] = listOf(menuItem)
        if (show) showMenu(id)
    }

    fun setSingleMenuItem(menuItem: HcToolbarMenuItem, show: Boolean = true) {
        // fixed key for the single-item menu
        val menuId = 1
        menuItems[menuId] = listOf(menuItem)
        if (show) showMenu(menuId)
    }

    /**
     * The icon is always stored. It is applied now only if the item is in the current menu and has
     * a view, since indexOfFirst's -1 fails the range check; otherwise it is used when the item is
     * next built.
     */
    fun setMenuItemIcon(id: Int, icon: Drawable) {
        customIcons.put(id, icon)
        menuItems[currentMenuId]?.let { currentMenu ->
            val index = currentMenu.indexOfFirst { it.id == id }
            if (index in 0..<buttonsContainer.childCount) {
                buttonsContainer.getChildAt(index).findViewById<ImageView>(R.id.icon).apply {
                    setImageDrawable(icon)
                }
            }
        }
    }

    fun showMenu(menuId: Int) {
        // Showing the shown menu again does nothing; registering a new list under its id, or
        // showing a menu not yet shown (id 0 included), rebuilds the views.
        if (currentMenuId == menuId && menuItems[menuId] === shownItems)
            return

        currentMenuId = menuId
        shownItems = menuItems[menuId]

        buttonsContainer.run {
            removeAllViews()
            // Hidden while rebuilding. If no menu is registered under menuId, the return exits
            // showMenu and leaves the container empty and GONE.
            visibility = GONE

            val items = menuItems[menuId] ?: return
            items.forEach {
                createMenuItemView(it)?.let(::addView)
            }

            if (needToShowAnimation) {
                showAnimated(this, 250)
            } else {
                visibility = VISIBLE
            }

            if (titleGravity == TitleGravity.CENTER) {

                // Widths are trusted only after a completed layout with none pending; otherwise a
                // one-shot listener removes itself and centers after the next layout pass.
                if (isLaidOut && !isLayoutRequested) {
                    centerTitle()
                } else {
                    addOnLayoutChangeListener(object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v?.removeOnLayoutChangeListener(this)
                            centerTitle()
                        }
                    })
                }
            }
        }
    }

    private fun createMenuItemView(menuItem: HcToolbarMenuItem): View? {
        // Inflated with no root, so it has no layout params until the FrameLayout params are
        // assigned below.
        val view = inflate(context, R.layout.layout_hc_toolbar_menu_item, null)

        val btnSize = view.context.resources.getDimensionPixelSize(R.dimen.hc_icon_toolbar_size)
        val params =
            FrameLayout.LayoutParams(btnSize, btnSize, Gravity.CENTER_VERTICAL)

        val iconView = view.findViewById<ImageView>(R.id.icon)
        // A custom drawable for this item id takes precedence over the item's iconRes.
        customIcons.get(menuItem.id)
            ?.also(iconView::setImageDrawable)
            ?: iconView.setImageResource(menuItem.iconRes)
        iconView.background = rippleDrawableNew
        iconView.setOnClickListener { onMenuItemClick(menuItem.id) }

        if (menuItem.isTintable) {
            iconView.setColorFilter(menuItem.tintColor ?: iconColor)
        }
        view.findViewById<View>(R.id.new_indicator)
            .visibility = if (menuItem.showNewIndicator) View.VISIBLE else View.GONE

        view.layoutParams = params
        // A long press shows the tooltip as a toast and returns true to consume the event; items
        // without a tooltip get no long-click handler.
        menuItem.tooltip?.let { tooltipMessage ->
            view.setOnLongClickListener {
                view.context.showToast(tooltipMessage.toString())
                true
            }
        }

        return view
    }

    enum class TitleGravity {
        START, CENTER
    }
}
