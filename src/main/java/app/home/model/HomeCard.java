/*
 * An abstract base for home cards that pins the row viewType to 6.
 */
package app.home.model;

public abstract class HomeCard extends SettingsRow {

    public HomeCard() {
        super(6);
    }
}
