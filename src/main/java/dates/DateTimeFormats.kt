package dates

import java.time.format.DateTimeFormatter

/** Text form of the date-times the app writes to parcels (ISO local date-time, e.g. 2024-03-02T10:15:30). */
object DateTimeFormats {
    val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
}
