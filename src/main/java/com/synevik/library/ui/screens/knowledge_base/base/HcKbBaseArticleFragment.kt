package com.synevik.library.ui.screens.knowledge_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.synevik.library.di.domainSuffix
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.utils.getKoinInstance

/**
 * The knowledge base side of the chat screen: the organization's help center, or one article of
 * it, as its site shows it.
 */
internal class HcKbBaseArticleFragment : Fragment() {

    interface Listener {
        fun exitToChatsList()
    }

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            webViewClient = WebViewClient()
            webView = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBaseFragmentInit()
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    /**
     * Loads the article given, or the knowledge base's start page.
     */
    fun onBaseFragmentInit() {
        val web = webView ?: return
        if (web.url != null) return
        val domain = getKoinInstance().get<DomainRepository>().get() ?: return
        web.loadUrl(arguments?.getString(ARG_URL) ?: "https://$domain.synevik.${domainSuffix()}/kb")
    }

    /**
     * True while there is an earlier page to go back to; going back is then done here.
     */
    fun goBack(): Boolean {
        val web = webView ?: return false
        if (!web.canGoBack()) return childFragmentManager.backStackEntryCount > 0
        web.goBack()
        return true
    }

    companion object {
        private const val ARG_URL = "kb_article_url"

        fun newInstance() = HcKbBaseArticleFragment()

        fun forArticleUrl(url: String) = HcKbBaseArticleFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
