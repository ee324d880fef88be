package com.eldevio.pos.core.utils

import java.security.SecureRandom

class Uid {
    companion object {
        private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()

        /**
         * A new document id: 20 random letters and digits, as Firestore gives its own ids.
         */
        fun newId(): String {
            val sb = StringBuilder(20)
            repeat(20) { sb.append(CHARS[random.nextInt(CHARS.length)]) }
            return sb.toString()
        }
    }
}
