package app.home;

// Cached composable lambda wrapping PaddedContent.
public abstract class ContentHolder {
    /**
     * Created once at class load with a fixed key and shared by every caller.
     */
    public static final g0.a_2 content;

    static {
        PaddedContent paddedContent = PaddedContent.INSTANCE;
        // The key passed here must stay the same so the composer can match this lambda across
        // recompositions.
        content = new g0.a_2(paddedContent, -2007891268, false);
    }
}
