/*
 * Opens one knowledge base article by id in an article fragment filling the activity's content
 * area. The article address is built from the stored domain and the domain suffix; newIntent
 * carries the id as an int extra.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.di.domainSuffix
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseArticleFragment
import com.synevik.library.utils.getKoinInstance

/**
 * One knowledge base article on its own screen.
 */
internal class HcKbArticleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding again
        // would stack a second one.
        if (savedInstanceState == null) {
            val domain = getKoinInstance().get<DomainRepository>().get().orEmpty()
            // Id 42 ends the path in /kb/articles/42; a missing extra puts -1 there, and a missing
            // domain leaves the host's first label empty.
            val url = "https://$domain.synevik.${domainSuffix()}/kb/articles/${intent.getIntExtra(EXTRA_ID, -1)}"
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HcKbBaseArticleFragment.forArticleUrl(url))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_ID = "article_id"

        fun newIntent(context: Context, id: Int): Intent =
            Intent(context, HcKbArticleActivity::class.java).putExtra(EXTRA_ID, id)
    }
}
