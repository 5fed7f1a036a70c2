/*
 * Sheet configuration carrying the fromQuizResults flag; the controller matches it by type and
 * stores the flag under "FromQuizResults" in the level-up sheet's arguments.
 */
package app.ralrotec;


public final class LevelUpConfigParams extends navigation.NavControllerFinder {

    public final boolean fromQuizResults;

    public LevelUpConfigParams(boolean fromQuizResults) {
        super(16);
        this.fromQuizResults = fromQuizResults;
    }

    public final boolean equals(Object obj) {
        // Equal only to another LevelUpConfigParams with the same flag.
        if (this != obj) {
            return (obj instanceof LevelUpConfigParams) && fromQuizResults == ((LevelUpConfigParams) obj).fromQuizResults;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(fromQuizResults);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("LevelUpConfigParams(fromQuizResults=");
        return builder.append(fromQuizResults).append(")").toString();
    }
}
