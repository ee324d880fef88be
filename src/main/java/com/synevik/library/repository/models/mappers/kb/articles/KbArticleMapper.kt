/*
 * Turns a network knowledge-base article into the UI article model for one given locale. map first
 * checks whether the article is translated into the locale's current language, then fills the
 * fields, replacing most missing text with an empty string and a missing rating with -1. The same
 * check chooses articleLocale: the given locale when translated, otherwise a new KbLocale built
 * from its default language. The raw language strings become availableLanguages through
 * NKbConfigLanguageMapper.
 */
package com.synevik.library.repository.models.mappers.kb.articles

import com.synevik.library.repository.models.mappers.kb.config.NKbConfigLanguageMapper
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.ui.models.knowledge_base.KbRatingsCount
import com.synevik.library.utils.Mapper

class KbArticleMapper(
    private val locale: KbLocale
) : Mapper<NKbArticle, KbArticle> {

    private suspend fun mapLanguages(list: List<String>?): List<KbConfigData.Language> {
        // A null or empty list returns an empty list without creating a language mapper.
        return if (list!=null && list.isNotEmpty()) {
            NKbConfigLanguageMapper().mapList(list)
        } else {
            emptyList()
        }
    }

    // A missing language list counts as translated; an empty one does not.
    private fun containsCurrentLocale(article: NKbArticle): Boolean {
        val languages = article.languages ?: return true
        // languages is already non-null here, so this only tests for emptiness; for example, []
        // gives false, and ["en", "de"] with current language "de" gives true.
        return if (languages.isNullOrEmpty()) {
            false
        } else {
            // The match is exact string equality, so a different spelling or case of the same
            // language counts as not translated.
            languages.any { it == locale.currentLanguage }
        }
    }

    override suspend fun map(article: NKbArticle): KbArticle {
        // This is computed once because it sets both isArticleTranslated and articleLocale, which
        // keeps the two consistent.
        val isArticleTranslated = containsCurrentLocale(article)
        return KbArticle(
            id = article.id,
            title = article.title ?: "",
            slug = article.slug ?: "",
            status = article.status ?: "",
            section = article.section?.let {
                // A missing section or category stays null rather than being defaulted, unlike the
                // text fields.
                KbArticle.Section(
                    id = it.id,
                    title = it.title,
                    position = it.position
                )
            },
            category = article.category?.let {
                KbArticle.Category(
                    id = it.id,
                    title = it.title,
                    position = it.position
                )
            },
            preview = article.preview ?: "",
            previewKey = article.previewKey ?: "",
            ratingsCount = article.ratingsCount?.let { KbRatingsCount(it) },
            rating = article.rating ?: -1,
            content = article.content ?: "",
            description = article.description ?: "",
            metaDescription = article.metaDescription,
            metaKeywords = article.metaKeywords,
            pageTitle = article.pageTitle ?: "",
            seoVisible = article.seoVisible == true,
            createdAt = "${article.createdAt}",
            updatedAt = article.updatedAt,
            ogTitle = article.ogTitle,
            ogDescription = article.ogDescription ?: "",
            ogImage = article.ogImage,
            viewers = article.viewers,
            availableLanguages = mapLanguages(article.languages),
            isArticleTranslated = isArticleTranslated,
            articleLocale = if(isArticleTranslated) locale else KbLocale(locale.defaultLanguage)
        )
    }
}
