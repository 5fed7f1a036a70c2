package app.tasks2

import app.model.DateRange

// Treats any two ranges as different
class NeverEqualComparator : (DateRange?, DateRange?) -> Boolean {
    override fun invoke(dateRange: DateRange?, dateRange2: DateRange?): Boolean {
        return false
    }
}
