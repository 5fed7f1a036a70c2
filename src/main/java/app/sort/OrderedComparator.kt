/*
 * Bundles many unrelated ordering rules into one Comparator, with kind selecting the branch on
 * every call. Each branch casts both arguments to the type it expects and compares one or more of
 * their fields. Kinds 7 and 8 are also created inside kind 5 to pick the best score of each list
 * and to order those scores. A wrong argument type for the chosen kind fails at the cast.
 */
package app.sort

import androidx.compose.ui.node.LayoutNode

import com.google.common.collect.ComparisonChain as ActiveChain
import com.google.common.collect.ComparisonChain as CompareChain

import kotlin.Pair as ValuePair

import ranking.RankedItem

import reports.KeyedEntry

import androidx.compose.runtime.Invalidation as RuntimeEntry

import samples.WeightedSample

import selection.CandidateScore

import androidx.compose.ui.semantics.SemanticsNode as SemanticsItem
import androidx.compose.ui.semantics.SemanticsProperties as SemanticsKeys

import storage.FileStore

import text.StringUtils

import timeline.SampleEntry
import timeline.TimedEntry

import tracks.ScoredTrack
import tracks.TrackCandidate
import tracks.TrackEntry
import tracks.TrackOrderings
import tracks.TrackScore

import java.io.File
import java.util.Collections
import java.util.Comparator

class OrderedComparator(val kind: Int) : Comparator<Any?> {

  override fun compare(left: Any?, right: Any?): Int {
    return when (kind) {
      0 -> {
        // Kind 0 returns 0 for identical references and places null after every non-null value.
        if (left === right) return 0
        if (left == null) return 1
        if (right == null) return -1
        (left as Comparable<Any>).compareTo(right)
      }
      1 -> {
        val left = left as androidx.media3.common.b_2
        val right = right as androidx.media3.common.b_2
        right.i - left.i
      }
      2 -> {
        val left = left as Int
        val right = right as Int
        // Kind 2 puts -1 before every other value and orders the rest by subtraction, e.g. (-1, 5)
        // gives -1 and (3, 5) gives -2.
        if (left == -1) {
          if (right == -1) return 0
          return -1
        }
        if (right == -1) return 1
        left - right
      }
      3 -> {
        val list0 = left as List<*>
        val list1 = right as List<*>
        // Both lists must be non-empty, because only their first elements' order values are
        // compared.
        Integer.compare((list0[0] as TrackEntry).order, (list1[0] as TrackEntry).order)
      }
      4 -> {
        val list0 = left as List<ScoredTrack>
        val list1 = right as List<ScoredTrack>
        Collections.max(list0).compareScore(Collections.max(list1))
      }
      5 -> {
        val list0 = left as List<*>
        val list1 = right as List<*>
        // Kind 5 first compares the best score of each list under compareDefault, then the list
        // sizes, then the best of each list under kind 8, which also compares them.
        CompareChain.fromResult(
          TrackScore.compareDefault(
            Collections.max(list0, OrderedComparator(7)) as TrackScore,
            Collections.max(list1, OrderedComparator(7)) as TrackScore,
          )
        ).compareInts(list0.size, list1.size)
          .compareWith(
            Collections.max(list0, OrderedComparator(8)) as TrackScore,
            Collections.max(list1, OrderedComparator(8)) as TrackScore,
            OrderedComparator(8),
          )
          .result()
      }
      6 -> {
        val list0 = left as List<*>
        val list1 = right as List<*>
        (list0[0] as TrackCandidate).compareQuality(list1[0] as TrackCandidate)
      }
      7 -> TrackScore.compareDefault(left as TrackScore, right as TrackScore)
      8 -> {
        val left = left as TrackScore
        val right = right as TrackScore
        var obj = TrackOrderings.valueOrdering
        // The value ordering is reversed for both fields when the left score is outside its limits
        // or unsupported, so the direction depends only on the left argument.
        if (!left.isWithinLimits || !left.isSupported) {
          obj = obj.reverse()
        }
        ActiveChain.instance.compareWith(left.primaryValue, right.primaryValue, obj)
          .compareWith(left.secondaryValue, right.secondaryValue, obj)
          .result()
      }
      9 -> {
        val left = left as WeightedSample
        val right = right as WeightedSample
        left.index - right.index
      }
      10 -> {
        val left = left as WeightedSample
        val right = right as WeightedSample
        java.lang.Float.compare(left.value, right.value)
      }
      11 -> LayoutNode.a(left as LayoutNode, right as LayoutNode)
      12 -> {
        val left = left as ByteArray
        val right = right as ByteArray
        // Kind 12 orders shorter arrays first, then by the first differing signed byte, e.g. [1,
        // -1] against [1, 2] returns -3.
        if (left.size != right.size) return left.size - right.size
        for (i in left.indices) {
          val b0 = left[i]
          val b1 = right[i]
          if (b0 != b1)
            return b0 - b1
        }
        0
      }
      13 -> {
        val left = left as SemanticsItem
        val right = right as SemanticsItem
        val key = SemanticsKeys.sortKey
        val value0 = left.config.values.get(key)
        val value1 = right.config.values.get(key)
        // A node without a sort key counts as 0.0.
        java.lang.Float.compare(
          ((value0 ?: 0.0f) as Number).toFloat(),
          ((value1 ?: 0.0f) as Number).toFloat(),
        )
      }
      14 -> {
        val left = left as ValuePair<*, *>
        val right = right as ValuePair<*, *>
        ((left.second as Number).toInt() - (left.first as Number).toInt()) -
          ((right.second as Number).toInt() - (right.first as Number).toInt())
      }
      15 -> {
        val left = left as RuntimeEntry
        val right = right as RuntimeEntry
        compareValues(left.position, right.position)
      }
      // Kinds 16, 18 and 19 swap the operands for descending order: newest file, highest rank and
      // names from Z to A come first.
      16 -> (right as File).lastModified().compareTo((left as File).lastModified())
      17 -> (left as KeyedEntry).key.compareTo((right as KeyedEntry).key)
      18 -> Integer.compare((right as RankedItem).rank, (left as RankedItem).rank)
      19 -> (right as File).name.compareTo((left as File).name)
      20 -> {
        val left = left as File
        val right = right as File
        val maxFiles = FileStore.MAX_FILES
        // Kind 20 compares only the first FileStore.MAX_FILES characters of each name, and
        // substring throws when a name is shorter than that.
        left.name.substring(0, maxFiles).compareTo(right.name.substring(0, maxFiles))
      }
      21 -> {
        val left = left as SampleEntry
        val right = right as SampleEntry
        Integer.compare(left.info.order, right.info.order)
      }
      22 -> {
        val left = left as TimedEntry
        val right = right as TimedEntry
        java.lang.Long.compare(left.timestamp, right.timestamp)
      }
      23 -> {
        val left = left as CandidateScore
        val right = right as CandidateScore
        // Kind 23 puts the higher secondaryScore first and breaks ties by label, then variant,
        // ascending; kind 24 uses primaryScore and breaks ties by label and variant descending.
        val compare = Integer.compare(right.secondaryScore, left.secondaryScore)
        if (compare == 0) {
          left.label.compareTo(right.label).let { if (it == 0) left.variant.compareTo(right.variant) else it }
        } else compare
      }
      24 -> {
        val left = left as CandidateScore
        val right = right as CandidateScore
        val compare = Integer.compare(right.primaryScore, left.primaryScore)
        if (compare == 0) {
          right.label.compareTo(left.label).let { if (it == 0) right.variant.compareTo(left.variant) else it }
        } else compare
      }
      25 -> {
        val left = left as String
        val right = right as String
        // Kind 25 compares the integer before the first colon, e.g. "10:a" against "3:b" gives 7;
        // a non-numeric prefix throws NumberFormatException.
        left.split(":")[0].toInt() - right.split(":")[0].toInt()
      }
      else -> {
        val left = left as String
        val right = right as String
        // Any other kind puts a string that starts with the other first, as checked by
        // StringUtils.startsWith with true, e.g. "abc" against "ab" gives -1. Otherwise the two
        // strings count as equal.
        if (StringUtils.startsWith(left, right, true)) return -1
        if (StringUtils.startsWith(right, left, true)) return 1
        0
      }
    }
  }
}
