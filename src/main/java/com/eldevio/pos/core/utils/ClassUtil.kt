/*
 * Maps Kotlin properties and Java fields to stored property names, preferring a Firestore
 * PropertyName annotation value over the field's own name.
 */
package com.eldevio.pos.core.utils

import com.google.firebase.firestore.PropertyName
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import kotlin.reflect.KProperty1

class ClassUtil {



    fun propertyFromField(field: Field): String {
        // Look for the name in an annotation to start,
        // if no annotation value is found, return the field name
        return annotatedName(field) ?: field.name
    }

    /**
     * Finds the field declared on T with the property's name, printing T and its declared fields
     * first; an inherited or absent field throws NoSuchFieldException.
     */
    @Throws(NoSuchFieldException::class)
    inline fun <V, reified T> propertyName( property: KProperty1<T, V>): String {
        property.name
        println(T::class.java.toString())
        T::class.java.declaredFields.forEach {
            println(it.name)
        }
        val field = T::class.java.getDeclaredField(property.name)
        return propertyFromField(field)
    }

    /**
     * Null here means no annotation, so the caller falls back to the field name.
     */
    private fun annotatedName(element: AccessibleObject): String? {
        if (element.isAnnotationPresent(PropertyName::class.java)) {
            val annotation: PropertyName =
                element.getAnnotation(PropertyName::class.java)!!
            return annotation.value
        }
        return null
    }
}
