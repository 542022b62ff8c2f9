package api

/** The app's site settings under the name the FAQ/article jobs use: [SourceResolver.defaultSource]. */
typealias ApiSettings = SourceResolver
