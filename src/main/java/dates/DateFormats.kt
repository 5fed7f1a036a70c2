package dates

import java.time.format.DateTimeFormatter

object DateFormats {
    /** Text form of the date-times the app writes to parcels (ISO local date-time, e.g. 2024-03-02T10:15:30). */
    val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    /** Date of an event property such as the sunset date (ISO local date, e.g. 2024-03-02). */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
}
