package app.content.cache

// Library-internal copies: the `when` branches of MediaFileTask whose kind no app code constructs
// (branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import java.io.File

object MediaFileTaskLibraryCopies {
    fun mediaFileTaskKinds0To4(file: File, kind: Int): Any? = when (kind) {
			0 -> androidx.appcompat.app.a_2.x(file)
			1 -> H6.l_2.J0(file)
			2 -> H6.l_2.J0(file)
			3 -> H6.l_2.J0(file)
			4 -> H6.l_2.L0(file)
        else -> null
    }
}
