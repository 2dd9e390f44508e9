package app.decode

/** What a saved [TaggedRange] holds; the ordinal picks the restoring branch. */
enum class AnnotationKind { Paragraph, Span, VerbatimTag, UrlTag, UrlLink, Clickable, String }
