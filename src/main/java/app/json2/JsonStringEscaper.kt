/*
 * Escapes strings for JSON output using lookup tables indexed by character code, covering control
 * characters, the double quote and the backslash; all other characters are copied unchanged.
 */
package app.json2

val escapeTable: Array<String?> = Array<String?>(0x5d) { i ->
    if (i < 0x20) {
        "\\u${hexDigit(i shr 12)}${hexDigit(i shr 8)}${hexDigit(i shr 4)}${hexDigit(i)}"
    } else null
}.apply {
    this['"'.code] = "\\\""
    this['\\'.code] = "\\\\"
    this[0x9] = "\\t"
    this[0x8] = "\\b"
    this[0xa] = "\\n"
    this[0xd] = "\\r"
    this[0xc] = "\\f"
}

val escapeFlags: ByteArray = ByteArray(0x5d).apply {
    for (i in 0x00..<0x20) {
        this[i] = 1
    }

    this['"'.code] = '"'.code.toByte()
    this['\\'.code] = '\\'.code.toByte()

    this[0x9] = 't'.code.toByte()
    this[0x8] = 'b'.code.toByte()
    this[0xa] = 'n'.code.toByte()
    this[0xd] = 'r'.code.toByte()
    this[0xc] = 'f'.code.toByte()
}

fun hexDigit(x: Int): Char = if ((x and 0xf) < 10) ('0' + (x and 0xf)) else ('a' + (x and 0xf) - 10)

/**
 * Copies unescaped runs in bulk: for a"b it appends a, then the quote escape, then b. start stays
 * 0 only when nothing was escaped, so the whole value is appended at once.
 */
fun writeEscapedString(value: String, builder: StringBuilder) {
    builder.append('"')
    var start = 0
    for (i in 0..<value.length) {
        val c = value[i]
        if (c.code >= escapeTable.size) {
            continue
        }
        val esc = escapeTable[c.code]
        if (esc == null) {
            continue
        }
        builder.append(value, start, i).append(esc)
        start = i + 1
    }
    if (start != 0) {
        builder.append(value, start, value.length)
    } else {
        builder.append(value)
    }
    builder.append('"')
}
