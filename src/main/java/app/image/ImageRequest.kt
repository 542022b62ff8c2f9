package app.image

/** An image the loaders fetch into a file (the reader's page images implement it). */
interface ImageRequest
