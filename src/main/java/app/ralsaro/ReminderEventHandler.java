/*
 * Turns a value from a reminder row into a change event on the adapter's streams, tagged with the
 * row's reminderType. The kind picks the stream: 0 emits SetReminderEnabled, 1 emits SetMessage,
 * and any other value emits SetReminderChecked. It always returns Unit.
 */
package app.ralsaro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles events on reminder row. The kind selects which change is emitted.
 */
public final class ReminderEventHandler implements Function1 {

  public final int kind;
  public final StudyReminderAdapter viewModel;
  public final StudyReminderRow uiState;

  /**
   * Standard constructor.
   */
  public ReminderEventHandler(
          StudyReminderAdapter vm,
          StudyReminderRow uiState,
          int kind
  ) {
    this.kind = kind;
    this.viewModel = vm;
    this.uiState = uiState;
  }

  /**
   * Handle the invocation.
   * @param value Passed in value.
   * @return Unit.
   */
  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        // Unboxing means value must be a non-null Boolean; null throws NullPointerException.
        boolean enabled = (Boolean) value;
        ReminderType reminderType = uiState.reminderType;
        viewModel.enabledChanges.emit(new SetReminderEnabled(reminderType, enabled));
        return Unit.INSTANCE;
      }
      case 1: {
        CharSequence seq = (CharSequence) value;
        ReminderType reminderType = uiState.reminderType;
        // A null text is sent as an empty string, e.g. null becomes SetMessage(type, "").
        viewModel.messageChanges.emit(new SetMessage(reminderType, seq == null ? "" : seq.toString()));
        return Unit.INSTANCE;
      }
      default: {
        boolean checked = (Boolean) value;
        ReminderType reminderType = uiState.reminderType;
        viewModel.checkedChanges.emit(new SetReminderChecked(reminderType, checked));
        return Unit.INSTANCE;
      }
    }
  }
}
