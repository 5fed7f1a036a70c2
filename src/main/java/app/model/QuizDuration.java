/*
 * Immutable duration split into hours, minutes and seconds. No fields are range-checked or
 * normalized, so (0, 60, 0) is not equal to (1, 0, 0).
 */
package app.model;

public final class QuizDuration {
    public final int hours;
    public final int minutes;
    public final int seconds;

    public QuizDuration(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuizDuration)) {
            return false;
        }
        QuizDuration quizDuration = (QuizDuration) obj;
        // The fields are compared in the order hours, minutes, seconds, and the first mismatch
        // returns false.
        if (this.hours != quizDuration.hours) {
            return false;
        }
        if (this.minutes != quizDuration.minutes) {
            return false;
        }
        return this.seconds == quizDuration.seconds;
    }

    public final int hashCode() {
        // Integer.hashCode returns its argument, so the hash is (hours*31 + minutes)*31 + seconds.
        // For (1, 2, 3) that gives (31+2)*31+3 = 1026.
        return Integer.hashCode(this.seconds) + (Integer.hashCode(this.minutes) + Integer.hashCode(this.hours) * 31) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("QuizDuration(hours=");
        sb.append(this.hours);
        sb.append(", minutes=");
        sb.append(this.minutes);
        sb.append(", seconds=");
        return sb.append(this.seconds).append(")").toString();
    }
}
