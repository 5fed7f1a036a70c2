/*
 * Holds typed references to the calendar layout's seven weekday header texts and fourteen day
 * cells, each found once by id. inflate merges the layout into a parent and hands that parent to
 * bind. bind resolves every view in a fixed order and builds the binding, or throws naming the
 * first id it could not find. Whatever view is bound as root must be a ConstraintLayout, because
 * bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.cyriro.android.widget.CalendarDateView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of view_calendar: the weekday header row and two weeks of day cells of CalendarView.
 */
public final class ActionRowBinding implements ViewBinding {
  /**
   * The view given to bind; when the binding comes from inflate, this is the caller's parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Weekday header labels, Sunday first, in the order bind resolves them.
   */
  @NonNull
  public final TextView headerSunday;

  @NonNull
  public final TextView headerMonday;

  @NonNull
  public final TextView headerTuesday;

  @NonNull
  public final TextView headerWednesday;

  @NonNull
  public final TextView headerThursday;

  @NonNull
  public final TextView headerFriday;

  @NonNull
  public final TextView headerSaturday;

  /**
   * Day cells numbered 1 to 14 across the two weeks. A view of another type under one of these ids
   * fails with a ClassCastException at assignment in bind, not with the missing-id error.
   */
  @NonNull
  public final CalendarDateView day1stRow;

  @NonNull
  public final CalendarDateView day2ndRow;

  @NonNull
  public final CalendarDateView day3rdRow;

  @NonNull
  public final CalendarDateView day4thRow;

  @NonNull
  public final CalendarDateView day5thRow;

  @NonNull
  public final CalendarDateView day6thRow;

  @NonNull
  public final CalendarDateView day7thRow;

  @NonNull
  public final CalendarDateView day8thRow;

  @NonNull
  public final CalendarDateView day9thRow;

  @NonNull
  public final CalendarDateView day10thRow;

  @NonNull
  public final CalendarDateView day11thRow;

  @NonNull
  public final CalendarDateView day12thRow;

  @NonNull
  public final CalendarDateView day13thRow;

  @NonNull
  public final CalendarDateView day14thRow;

  /**
   * Takes views that are already resolved and checks none of them. bind is the path that verifies
   * each one exists.
   */
  public ActionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerSunday,
      @NonNull TextView headerMonday,
      @NonNull TextView headerTuesday,
      @NonNull TextView headerWednesday,
      @NonNull TextView headerThursday,
      @NonNull TextView headerFriday,
      @NonNull TextView headerSaturday,
      @NonNull CalendarDateView day1stRow,
      @NonNull CalendarDateView day2ndRow,
      @NonNull CalendarDateView day3rdRow,
      @NonNull CalendarDateView day4thRow,
      @NonNull CalendarDateView day5thRow,
      @NonNull CalendarDateView day6thRow,
      @NonNull CalendarDateView day7thRow,
      @NonNull CalendarDateView day8thRow,
      @NonNull CalendarDateView day9thRow,
      @NonNull CalendarDateView day10thRow,
      @NonNull CalendarDateView day11thRow,
      @NonNull CalendarDateView day12thRow,
      @NonNull CalendarDateView day13thRow,
      @NonNull CalendarDateView day14thRow) {
    this.rootView = rootView;
    this.headerSunday = headerSunday;
    this.headerMonday = headerMonday;
    this.headerTuesday = headerTuesday;
    this.headerWednesday = headerWednesday;
    this.headerThursday = headerThursday;
    this.headerFriday = headerFriday;
    this.headerSaturday = headerSaturday;
    this.day1stRow = day1stRow;
    this.day2ndRow = day2ndRow;
    this.day3rdRow = day3rdRow;
    this.day4thRow = day4thRow;
    this.day5thRow = day5thRow;
    this.day6thRow = day6thRow;
    this.day7thRow = day7thRow;
    this.day8thRow = day8thRow;
    this.day9thRow = day9thRow;
    this.day10thRow = day10thRow;
    this.day11thRow = day11thRow;
    this.day12thRow = day12thRow;
    this.day13thRow = day13thRow;
    this.day14thRow = day14thRow;
  }

  /**
   * Returns the view passed to bind, which for inflate is the caller's parent rather than a view
   * this binding created.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a parent and no attach flag, inflate attaches the views to parent, which a merge root
    // needs because it has no view of its own. The returned view is not kept; parent is searched
    // directly.
    inflater.inflate(R.layout.view_calendar, parent);
    return bind(parent);
  }

  /**
   * Looks up each required view below rootView by id. Throws NullPointerException for the first
   * one missing, and ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path after it. The return
    // inside is reached only when all 21 views were found.
    missingId: {
      // Lookups follow constructor order, so when several ids are missing the error names the
      // earliest, starting with Sunday's header.
      id = R.id.header_sunday;
      TextView headerSunday = ViewBindings.findChildViewById(rootView, id);
      if (headerSunday == null) {
        break missingId;
      }

      id = R.id.header_monday;
      TextView headerMonday = ViewBindings.findChildViewById(rootView, id);
      if (headerMonday == null) {
        break missingId;
      }

      id = R.id.header_tuesday;
      TextView headerTuesday = ViewBindings.findChildViewById(rootView, id);
      if (headerTuesday == null) {
        break missingId;
      }

      id = R.id.header_wednesday;
      TextView headerWednesday = ViewBindings.findChildViewById(rootView, id);
      if (headerWednesday == null) {
        break missingId;
      }

      id = R.id.header_thursday;
      TextView headerThursday = ViewBindings.findChildViewById(rootView, id);
      if (headerThursday == null) {
        break missingId;
      }

      id = R.id.header_friday;
      TextView headerFriday = ViewBindings.findChildViewById(rootView, id);
      if (headerFriday == null) {
        break missingId;
      }

      id = R.id.header_saturday;
      TextView headerSaturday = ViewBindings.findChildViewById(rootView, id);
      if (headerSaturday == null) {
        break missingId;
      }

      // Day cells are checked only after all seven headers, so a layout missing both a header and
      // a cell reports the header.
      id = R.id.day_1st_row;
      CalendarDateView day1stRow = ViewBindings.findChildViewById(rootView, id);
      if (day1stRow == null) {
        break missingId;
      }

      id = R.id.day_2nd_row;
      CalendarDateView day2ndRow = ViewBindings.findChildViewById(rootView, id);
      if (day2ndRow == null) {
        break missingId;
      }

      id = R.id.day_3rd_row;
      CalendarDateView day3rdRow = ViewBindings.findChildViewById(rootView, id);
      if (day3rdRow == null) {
        break missingId;
      }

      id = R.id.day_4th_row;
      CalendarDateView day4thRow = ViewBindings.findChildViewById(rootView, id);
      if (day4thRow == null) {
        break missingId;
      }

      id = R.id.day_5th_row;
      CalendarDateView day5thRow = ViewBindings.findChildViewById(rootView, id);
      if (day5thRow == null) {
        break missingId;
      }

      id = R.id.day_6th_row;
      CalendarDateView day6thRow = ViewBindings.findChildViewById(rootView, id);
      if (day6thRow == null) {
        break missingId;
      }

      id = R.id.day_7th_row;
      CalendarDateView day7thRow = ViewBindings.findChildViewById(rootView, id);
      if (day7thRow == null) {
        break missingId;
      }

      id = R.id.day_8th_row;
      CalendarDateView day8thRow = ViewBindings.findChildViewById(rootView, id);
      if (day8thRow == null) {
        break missingId;
      }

      id = R.id.day_9th_row;
      CalendarDateView day9thRow = ViewBindings.findChildViewById(rootView, id);
      if (day9thRow == null) {
        break missingId;
      }

      id = R.id.day_10th_row;
      CalendarDateView day10thRow = ViewBindings.findChildViewById(rootView, id);
      if (day10thRow == null) {
        break missingId;
      }

      id = R.id.day_11th_row;
      CalendarDateView day11thRow = ViewBindings.findChildViewById(rootView, id);
      if (day11thRow == null) {
        break missingId;
      }

      id = R.id.day_12th_row;
      CalendarDateView day12thRow = ViewBindings.findChildViewById(rootView, id);
      if (day12thRow == null) {
        break missingId;
      }

      id = R.id.day_13th_row;
      CalendarDateView day13thRow = ViewBindings.findChildViewById(rootView, id);
      if (day13thRow == null) {
        break missingId;
      }

      id = R.id.day_14th_row;
      CalendarDateView day14thRow = ViewBindings.findChildViewById(rootView, id);
      if (day14thRow == null) {
        break missingId;
      }

      // The cast happens only after every view was found. A root of another ViewGroup type
      // therefore fails here, not with the missing-id error.
      return new ActionRowBinding((ConstraintLayout) rootView, headerSunday, headerMonday, headerTuesday, headerWednesday, headerThursday, headerFriday, headerSaturday, day1stRow, day2ndRow, day3rdRow, day4thRow, day5thRow, day6thRow, day7thRow, day8thRow, day9thRow, day10thRow, day11thRow, day12thRow, day13thRow, day14thRow);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message. An id
    // that resources do not know throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
