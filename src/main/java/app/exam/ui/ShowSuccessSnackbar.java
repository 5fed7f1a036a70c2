/*
 * SettingsEvent that carries an int message resource and is compared and hashed by that value.
 */
package app.exam.ui;

import format.FormatUtils;

public final class ShowSuccessSnackbar extends SettingsEvent {
    public final int messageRes;

    public ShowSuccessSnackbar(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public final boolean equals(Object other) {
        // Null fails the instanceof test, so it is never equal.
        boolean equal = this == other || other instanceof ShowSuccessSnackbar && this.messageRes == ((ShowSuccessSnackbar)other).messageRes;
        return equal;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.messageRes);
    }

    @Override
    public final String toString() {
        // Passes the prefix, the id and the closing parenthesis to FormatUtils.appendAndBuild.
        return FormatUtils.appendAndBuild(new StringBuilder("ShowSuccessSnackbar(messageRes="), this.messageRes, ")");
    }
}
