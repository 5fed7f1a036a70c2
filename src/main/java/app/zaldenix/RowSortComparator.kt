package app.zaldenix

/**
 * Orders version rows newest version first.
 */
object RowSortComparator : Comparator<VersionRow> {
  override fun compare(a: VersionRow, b: VersionRow): Int =
    b.examMetadata.compositeKey.examVersion.compareTo(a.examMetadata.compositeKey.examVersion)
}
