/*
 * Looks up a public static field by name on the class named in BuildConfigClassPath and returns
 * its value as text.
 */
package com.eldevio.pos.core.utils

import java.lang.reflect.Field

object AppUtil {
    var BuildConfigClassPath = ""
    var synevikRegistrationDone = true



    fun getBuildConfigValue(fieldName: String?): String? {
        try {
            val clazz = Class.forName(BuildConfigClassPath)
            val field: Field = clazz.getField(fieldName!!)
            // Passing null reads the static field; a missing class or field, or denied access, is
            // printed and yields null.
            val value:Any? = field[null]
            return if (value != null) value.toString() else null
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }
}
