package app.model;

// Maps PurchaseSource ordinals to the case numbers used by switches over PurchaseSource.
public abstract class PurchaseSourceMap {
    public static final int[] $SwitchMap$app$model$PurchaseSource;

    static {
        // Only GOOGLE and STRIPE get case numbers. Every other source stays 0 and falls to a
        // switch's default branch.
        int[] map = new int[PurchaseSource.values().length];
        try {
            // Each write has its own try, so a constant missing at run time leaves only its own
            // slot at 0.
            map[PurchaseSource.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PurchaseSource.STRIPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$model$PurchaseSource = map;
    }
}
