/*
 * Holds the loaded product list with lookup maps by category, by key, and by SKU for products and
 * variants.
 */
package com.eldevio.pos.core.models

class ProductsCache {
    var items: List<Product> = emptyList()
    var itemsByCategory: Map<String, List<Product>> = emptyMap()
    var allItemsMap: Map<String, Product> = emptyMap()
    var itemsBySku: Map<String, Product> = emptyMap()
    var variantsBySku: Map<String, ProductVariant> = emptyMap()
}
