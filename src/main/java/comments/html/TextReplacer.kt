package comments.html

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Decodes HTML entities left in comment text after parsing (text that was escaped twice):
 * named ones from [replacements], numeric ones (&#NN; and &#xNN;) by their code point.
 */
object TextReplacer {
    val pattern: Pattern = Pattern.compile("&(#[xX]?[0-9a-fA-F]+|[a-zA-Z]+);")

    val replacements: Map<String, String> = mapOf(
        "amp" to "&",
        "lt" to "<",
        "gt" to ">",
        "quot" to "\"",
        "apos" to "'",
        "nbsp" to "\u00a0"
    )

    /**
     * The text for the entity [matcher] stands on, quoted for Matcher.appendReplacement; an unknown
     * entity stays as it was.
     */
    fun replace(matcher: Matcher, map: MutableMap<String, String>): String {
        val name = matcher.group(1)
        val value = if (name.startsWith("#")) {
            val code = if (name.length > 1 && (name[1] == 'x' || name[1] == 'X')) {
                name.substring(2).toIntOrNull(16)
            } else {
                name.substring(1).toIntOrNull()
            }
            if (code != null && Character.isValidCodePoint(code)) String(Character.toChars(code)) else matcher.group()
        } else {
            map[name] ?: matcher.group()
        }
        return Matcher.quoteReplacement(value)
    }
}
