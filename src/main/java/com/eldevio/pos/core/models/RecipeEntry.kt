/*
 * Records one ingredient and its quantity, serializable for Java object streams.
 */
package com.eldevio.pos.core.models

import java.io.Serializable

class RecipeEntry : Serializable {
    var qty: Double = 0.0
    var ingredientId: String = ""
    var ingredientName: String = ""

}
