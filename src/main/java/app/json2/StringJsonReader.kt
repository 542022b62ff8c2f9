/*
 * Reads JSON tokens directly from an in-memory string, tracking a cursor in position where -1
 * marks exhausted input. Whitespace skipping moves the cursor onto the next significant character,
 * while peekToken, expect and the escape-free path of parseString advance past what they read.
 * consumeKeyIfMatches only looks ahead and restores the cursor afterwards.
 */
package app.json2

internal class StringJsonReader(private val source: String) : JsonReader() {
    override fun peekToken(): Byte {
        // Returns token 10 at the end of input; the cursor ends past the returned character, so
        // this call consumes it.
        if (position == -1) return 10
        while (position < source.length) {
            val cur = JsonTokens.tokenOf(source[position])
            position++
            // Token 3 is whitespace and is skipped
            if (cur != 3.toByte()) {
                return cur
            }
        }
        return 10
    }

    override fun isNotEndOfValue(): Boolean {
        var cur = position
        if (cur == -1) return false
        while (cur < source.length) {
            val char = source[cur]
            if (char != ' ' && char != '\n' && char != '\r' && char != '\t') {
                position = cur
                // A closing bracket or brace, a colon or a comma ends the current value; the
                // cursor stays on that character.
                return !(char == '}' || char == ']' || char == ':' || char == ',')
            }
            cur++
        }
        position = cur
        return false
    }

    override fun consumeComma(): Boolean {
        val current = skipWhitespace()
        if (current == source.length || current == -1) return false
        if (source[current] == ',') {
            position++
            return true
        }
        return false
    }

    override fun skipWhitespace(): Int {
        var curr = position
        if (curr == -1) {
            return curr
        }
        while (curr < source.length) {
            val ch = source[curr]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                position = curr
                return position
            }
            curr++
        }
        position = curr
        return position
    }

    /**
     * Indices past the end map to -1, the same marker used for exhausted input.
     */
    override fun Int.getBoundedIndex(): Int = if (this >= source.length) -1 else this

    override fun expect(c: Char) {
        if (position == -1) throwExpected(c)
        while (position < source.length) {
            val char = source[position++]
            if (char != ' ' && char != '\n' && char != '\r' && char != '\t') {
                if (char != c) throwExpected(c)
                return
            }
        }
        throwExpected(c)
    }

    override fun parseString(): String {
        expect('"')
        val st = position
        val end = source.indexOf('"', st)
        if (end == -1) throwError(1)
        // An escaped quote stops indexOf early, but its backslash lies before it, so such strings
        // still take the escaped path, starting at the first backslash.
        for (i in st..<end) if (source[i] == '\\') return parseEscapedString(source, position, i)
        position = end + 1
        return source.substring(st, end)
    }

    override fun consumeKeyIfMatches(keyToMatch: String): String? {
        val start = position
        try {
            if (peekToken() != 6.toByte()) return null
            return parseKey()
                .takeIf { it == keyToMatch }
                ?.let { if (peekToken() != 5.toByte()) null else parseKey() }
        } finally {
            // Runs on every exit, so the lookahead never moves the cursor, whether or not the key
            // matched.
            position = start
        }
    }

    override fun getSource(): CharSequence {
        return source
    }
}
