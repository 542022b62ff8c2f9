package chapter

/** The download settings of text chapters: [includeImages] = their pictures are downloaded too. */
class ChapterSettings(val includeImages: Boolean)
