package reminders

// The reschedule receiver names the reminder types so.
typealias ReminderType = app.ralsaro.ReminderType
