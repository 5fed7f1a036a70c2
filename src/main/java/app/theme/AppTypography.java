/*
 * Builds the app's type scale once, during class initialization: a FontFamily is created for each
 * of eleven resource ids, the first is shared by all 28 TextStyle fields, and a Material 3
 * Typography is then assembled from two of those styles. Callers read the public static fields,
 * which stay fixed once the class has loaded.
 */
package app.theme;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.font.FontFamily;

/** Type tokens for the app's text styles. */
public abstract class AppTypography {
  public static final TextStyle displayLarge;

  public static final TextStyle displayMedium;

  public static final TextStyle displaySmall;

  public static final TextStyle headlineLarge;

  public static final TextStyle headlineMedium;

  public static final TextStyle headlineSmall;

  public static final TextStyle titleLarge;

  public static final TextStyle titleMedium;

  public static final TextStyle titleSmall;

  public static final TextStyle bodyLarge;

  public static final TextStyle bodyMedium;

  public static final TextStyle bodySmall;

  public static final TextStyle labelLarge;

  public static final TextStyle heroTitle;

  public static final TextStyle captionLarge;

  public static final TextStyle captionMedium;

  public static final TextStyle buttonLarge;

  public static final TextStyle overline;

  public static final TextStyle subtitleLarge;

  public static final TextStyle subtitleMedium;

  public static final TextStyle sectionTitle;

  public static final TextStyle captionSmall;

  public static final TextStyle buttonSmall;

  public static final TextStyle tabLabel;

  public static final TextStyle listTitle;

  public static final TextStyle appBarTitle;

  public static final TextStyle labelMedium;

  public static final TextStyle labelSmall;

  public static final Typography textStyles;

  static   {
    // Every style below reuses this family, so changing this one id changes the font of all 28
    // styles at once.
    FontFamily fontFamily = TypeTokens.family(2131296262);
    // Families are built for the other bundled fonts as well; only the first one is used below.
    TypeTokens.family(2131296263);
    TypeTokens.family(2131296269);
    TypeTokens.family(2131296265);
    TypeTokens.family(2131296266);
    TypeTokens.family(2131296267);
    TypeTokens.family(2131296268);
    TypeTokens.family(2131296270);
    TypeTokens.family(2131296271);
    TypeTokens.family(2131296272);
    TypeTokens.family(2131296273);
    // Each style gets the same argument order: size, weight, italic (mostly null), the shared
    // family, letter spacing and line height, all in sp.
    displayLarge = TypeTokens.style(15F, 700, null, fontFamily, 0.0F, 20.0F);
    displayMedium = TypeTokens.style(11F, 700, null, fontFamily, 1.0F, 22.0F);
    displaySmall = TypeTokens.style(11.5F, 500, null, fontFamily, 0.22F, 16.0F);
    headlineLarge = TypeTokens.style(12F, 500, null, fontFamily, 0.26F, 16.0F);
    headlineMedium = TypeTokens.style(15F, 600, null, fontFamily, 0.0F, 20.0F);
    headlineSmall = TypeTokens.style(16F, 700, null, fontFamily, 0.0F, 22.0F);
    titleLarge = TypeTokens.style(12F, 500, null, fontFamily, 0.0F, 16.0F);
    titleMedium = TypeTokens.style(13F, 500, null, fontFamily, 0.0F, 16.0F);
    titleSmall = TypeTokens.style(13.5F, 500, null, fontFamily, 0.0F, 14.0F);
    // bodyLarge and captionLarge share size 14 and line height 19 but differ in weight, 500
    // against 400, and spacing, 0 against 0.2.
    bodyLarge = TypeTokens.style(14F, 500, null, fontFamily, 0.0F, 19.0F);
    bodyMedium = TypeTokens.style(15F, 500, null, fontFamily, 0.0F, 22.0F);
    bodySmall = TypeTokens.style(17F, 500, null, fontFamily, 0.0F, 25.0F);
    // Negative spacing of -0.1 tightens characters; labelLarge, captionMedium, buttonLarge,
    // overline and subtitleMedium are the five styles that use it.
    labelLarge = TypeTokens.style(16F, 500, null, fontFamily, -0.1F, 22.0F);
    // heroTitle is the largest style at 26 sp, with appBarTitle next at 18; the body and caption
    // styles top out at 17.
    heroTitle = TypeTokens.style(26F, 600, null, fontFamily, 0.3F, 32.0F);
    captionLarge = TypeTokens.style(14F, 400, null, fontFamily, 0.2F, 19.0F);
    captionMedium = TypeTokens.style(16F, 400, null, fontFamily, -0.1F, 24.0F);
    buttonLarge = TypeTokens.style(15F, 600, null, fontFamily, -0.1F, 22.0F);
    // overline, subtitleLarge and subtitleMedium are the only styles that set the font style.
    overline = TypeTokens.style(15F, 400, true, fontFamily, -0.1F, 22.0F);
    subtitleLarge = TypeTokens.style(15.5F, 600, false, fontFamily, 0.0F, 24.0F);
    subtitleMedium = TypeTokens.style(16F, 700, false, fontFamily, -0.1F, 22.0F);
    // Like sectionTitle, labelSmall leaves the letter spacing unset.
    labelSmall = TypeTokens.style(16.5F, 400, null, fontFamily, null, 23.0F);
    // sectionTitle differs from labelSmall only in size, 16 against 16.5, and weight, 500 against
    // 400.
    sectionTitle = TypeTokens.style(16F, 500, null, fontFamily, null, 23.0F);
    captionSmall = TypeTokens.style(17F, 600, null, fontFamily, 0.0F, 25.0F);
    // buttonSmall and tabLabel differ only in letter spacing, 0.29 against 0.28, so each can be
    // adjusted without touching the other.
    buttonSmall = TypeTokens.style(16F, 700, null, fontFamily, 0.29F, 15.0F);
    tabLabel = TypeTokens.style(16F, 700, null, fontFamily, 0.28F, 15.0F);
    listTitle = TypeTokens.style(14F, 600, null, fontFamily, 0.28F, 19.0F);
    appBarTitle = TypeTokens.style(18F, 600, null, fontFamily, 0.28F, 25.0F);
    // labelMedium repeats the 0.28 spacing shared by tabLabel, listTitle and appBarTitle, but at
    // weight 500 instead of 600 or 700.
    labelMedium = TypeTokens.style(15F, 500, null, fontFamily, 0.28F, 20.0F);
    // Only displayLarge and labelSmall feed this Typography; the other styles reach callers solely
    // through their own fields. It reads both fields, so it must stay after their assignments.
    textStyles = TypeTokens.typography(displayLarge, labelSmall);
  }
}
