/*
 * Holds the categories as a list and as an ID map, set independently of each other.
 */
package com.eldevio.pos.core.models

class CategoriesCache {
    var categories: List<Category> = listOf()
    var categoryById: Map<String, Category> = mapOf()
}
