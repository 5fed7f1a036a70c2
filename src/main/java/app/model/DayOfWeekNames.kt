package app.model

// The reminder code names the reminder-day enum under these names too.
typealias DaysOfWeek = DayOfWeek

typealias DayOfWeek2 = DayOfWeek
