package com.synevik.library.ui.screens.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.getKoinInstance
import com.synevik.library.utils.theme_controller.ThemeController
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class HCBaseActivity : AppCompatActivity(), KoinComponent {

    val themeController: ThemeController by inject()

    /**
     * inject() resolves through getKoin(), so themeController comes from getKoinInstance(), not
     * the global Koin context.
     */
    override fun getKoin(): Koin = getKoinInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before onThemeApplied so subclasses build views under the chat theme.
        setTheme(R.style.SynevikChatsTheme)
        onThemeApplied()
        onBindLiveData()
    }

    // Called right after the chat theme has been set in onCreate
    open fun onThemeApplied() {}

    // Called at the end of onCreate: observers of the screen's data are attached here
    open fun onBindLiveData() {}

    // Paints the screen in the theme's colors
    open fun applyTheme(theme: HCTheme) {}
}
