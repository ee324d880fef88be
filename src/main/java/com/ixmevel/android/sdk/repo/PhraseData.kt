package com.ixmevel.android.sdk.repo

import org.json.JSONObject

/**
 * One locale's translations, by resource name. The translations file is a JSON object:
 * {"strings": {name: text}, "arrays": {name: [text, ...]}, "plurals": {name: {quantity: text}}};
 * each part may be left out.
 */
internal class PhraseData(
    val strings: Map<String, String>,
    val arrays: Map<String, List<String>>,
    val plurals: Map<String, Map<String, String>>
) {
    companion object {
        /** Throws JSONException when the text is not such an object. */
        fun parse(json: String): PhraseData {
            val root = JSONObject(json)
            val strings = root.optJSONObject("strings")
            val arrays = root.optJSONObject("arrays")
            val plurals = root.optJSONObject("plurals")
            return PhraseData(
                strings?.let { s -> s.keys().asSequence().associateWith { s.getString(it) } } ?: emptyMap(),
                arrays?.let { a ->
                    a.keys().asSequence().associateWith { key ->
                        val items = a.getJSONArray(key)
                        List(items.length()) { items.getString(it) }
                    }
                } ?: emptyMap(),
                plurals?.let { p ->
                    p.keys().asSequence().associateWith { key ->
                        val forms = p.getJSONObject(key)
                        forms.keys().asSequence().associateWith { forms.getString(it) }
                    }
                } ?: emptyMap()
            )
        }
    }
}
