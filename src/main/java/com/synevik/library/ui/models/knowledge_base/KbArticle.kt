/*
 * Holds one knowledge-base article as an immutable Parcelable data class, so it can travel in
 * Bundles or Intents. Every property has a default, so KbArticle() with no arguments yields empty
 * strings, zero counts, no section, category or translations, and a locale built from "en".
 * Section and category are nested subclasses of the abstract Parent, each holding an id, name and
 * slug.
 */
package com.synevik.library.ui.models.knowledge_base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every primary-constructor property, so each property type must be one it can
 * write or a Parcelable.
 */
@Parcelize
data class KbArticle(
    val id: Int = 0,
    val title: String = "",
    val slug: String = "",
    val viewers: Int = 0,
    val section: Section? = null,
    val category: Category? = null,
    val preview: String = "",
    val author: Int = 0,
    val content: String = "",
    val createdAt: String = "",
    val description: String? = "",
    val metaDescription: String? = null,
    val metaKeywords: String? = null,
    val ogDescription: String? = null,
    val ogImage: String? = null,
    val ogTitle: String? = null,
    val pageTitle: String? = null,
    val previewKey: String = "",
    val seoVisible: Boolean = false,
    val status: String = "",
    val updatedAt: String = "",
    val ratingsCount: KbRatingsCount? = null,
    val rating: Int? = null,
    val translations: List<KbConfigData.Language> = listOf(),
    val isArticleTranslated: Boolean = false,
    val currentLocale: KbLocale = KbLocale("en"),
) : Parcelable {

    /**
     * Its fields are private, so id, name and slug cannot be read outside Parent.
     */
    abstract class Parent(
        private val id: Int,
        private val name: String?,
        private val slug: String?
    ): Parcelable

    /**
     * Section and Category re-declare the same private fields so Parcelize has constructor
     * properties to write.
     */
    @Parcelize
    class Section(
        private val id: Int,
        private val name: String?,
        private val slug: String?
    ): Parent(
        id = id,
        name = name,
        slug = slug
    )

    @Parcelize
    class Category(
        private val id: Int,
        private val name: String?,
        private val slug: String?
    ): Parent(
        id = id,
        name = name,
        slug = slug
    )
}
