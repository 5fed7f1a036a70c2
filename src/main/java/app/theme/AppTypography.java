package app.theme;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.font.FontFamilyKt;

import androidx.compose.ui.text.font.FontKt;

/** Type tokens for the app's text styles. */
public abstract class AppTypography {
  /**
   * Every field below is static final and assigned only in the static block, so a new style field
   * must also get an assignment there or the class will not compile.
   */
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

  public static final Typography textStyles;

  static   {
    // All styles share this one family, built from the first bundled font resource.
    FontFamily fontFamily = FontFamilyKt.familyOf(FontKt.fromResource(2131296262));
    // Families are built for the other bundled fonts as well; only the first one is used below.
    FontFamilyKt.familyOf(FontKt.fromResource(2131296263));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296269));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296265));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296266));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296267));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296268));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296270));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296271));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296272));
    FontFamilyKt.familyOf(FontKt.fromResource(2131296273));
    // Each style gets the same argument order: size, weight, an optional fourth argument (mostly
    // null), the shared family, letter spacing, 0, line height and a trailing mask. Only size,
    // weight, spacing, line height and the mask vary between styles.
    displayLarge = new TextStyle(0L, TextUnitKt.sizeFromInt(15), new FontWeight(700), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 20.0F), 16645977);
    displayMedium = new TextStyle(0L, TextUnitKt.sizeFromInt(11), new FontWeight(700), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 1.0F), 0, TextUnitKt.packUnit(4294967296L, 22.0F), 16645977);
    // sizeFromDouble is used wherever the size has a half step, such as 11.5, and sizeFromInt is
    // used for whole numbers.
    displaySmall = new TextStyle(0L, TextUnitKt.sizeFromDouble(11.5D), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.22F), 0, TextUnitKt.packUnit(4294967296L, 16.0F), 16645977);
    headlineLarge = new TextStyle(0L, TextUnitKt.sizeFromInt(12), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.26F), 0, TextUnitKt.packUnit(4294967296L, 16.0F), 16645977);
    headlineMedium = new TextStyle(0L, TextUnitKt.sizeFromInt(15), new FontWeight(600), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 20.0F), 16645977);
    headlineSmall = new TextStyle(0L, TextUnitKt.sizeFromInt(16), new FontWeight(700), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 22.0F), 16645977);
    titleLarge = new TextStyle(0L, TextUnitKt.sizeFromInt(12), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 16.0F), 16645977);
    titleMedium = new TextStyle(0L, TextUnitKt.sizeFromInt(13), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 16.0F), 16645977);
    titleSmall = new TextStyle(0L, TextUnitKt.sizeFromDouble(13.5D), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 14.0F), 16645977);
    bodyLarge = new TextStyle(0L, TextUnitKt.sizeFromInt(14), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 19.0F), 16645977);
    bodyMedium = new TextStyle(0L, TextUnitKt.sizeFromInt(15), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 22.0F), 16645977);
    bodySmall = new TextStyle(0L, TextUnitKt.sizeFromInt(17), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 25.0F), 16645977);
    // A negative spacing such as -0.1F is passed through unchanged, as in labelLarge,
    // captionMedium, buttonLarge, overline and subtitleMedium.
    labelLarge = new TextStyle(0L, TextUnitKt.sizeFromInt(16), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, -0.1F), 0, TextUnitKt.packUnit(4294967296L, 22.0F), 16645977);
    heroTitle = new TextStyle(0L, TextUnitKt.sizeFromInt(26), new FontWeight(600), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.3F), 0, TextUnitKt.packUnit(4294967296L, 32.0F), 16645977);
    captionLarge = new TextStyle(0L, TextUnitKt.sizeFromInt(14), new FontWeight(400), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.2F), 0, TextUnitKt.packUnit(4294967296L, 19.0F), 16645977);
    captionMedium = new TextStyle(0L, TextUnitKt.sizeFromInt(16), new FontWeight(400), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, -0.1F), 0, TextUnitKt.packUnit(4294967296L, 24.0F), 16645977);
    buttonLarge = new TextStyle(0L, TextUnitKt.sizeFromInt(15), new FontWeight(600), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, -0.1F), 0, TextUnitKt.packUnit(4294967296L, 22.0F), 16645977);
    // overline, subtitleLarge and subtitleMedium are the only styles with a non-null fourth
    // argument, and they also use mask 16645969 instead of 16645977. Keep the two changes together
    // when editing any of these three.
    overline = new TextStyle(0L, TextUnitKt.sizeFromInt(15), new FontWeight(400), new FontStyle(1), fontFamily, TextUnitKt.packUnit(4294967296L, -0.1F), 0, TextUnitKt.packUnit(4294967296L, 22.0F), 16645969);
    subtitleLarge = new TextStyle(0L, TextUnitKt.sizeFromDouble(15.5D), new FontWeight(600), new FontStyle(0), fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 24.0F), 16645969);
    subtitleMedium = new TextStyle(0L, TextUnitKt.sizeFromInt(16), new FontWeight(700), new FontStyle(0), fontFamily, TextUnitKt.packUnit(4294967296L, -0.1F), 0, TextUnitKt.packUnit(4294967296L, 22.0F), 16645969);
    // labelSmall is local and is only read by textStyles. Like sectionTitle, it passes 0L in place
    // of a packed spacing value and uses mask 16646105.
    TextStyle labelSmall = new TextStyle(0L, TextUnitKt.sizeFromDouble(16.5D), new FontWeight(400), (FontStyle)null, fontFamily, 0L, 0, TextUnitKt.packUnit(4294967296L, 23.0F), 16646105);
    sectionTitle = new TextStyle(0L, TextUnitKt.sizeFromInt(16), new FontWeight(500), (FontStyle)null, fontFamily, 0L, 0, TextUnitKt.packUnit(4294967296L, 23.0F), 16646105);
    captionSmall = new TextStyle(0L, TextUnitKt.sizeFromInt(17), new FontWeight(600), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.0F), 0, TextUnitKt.packUnit(4294967296L, 25.0F), 16645977);
    buttonSmall = new TextStyle(0L, TextUnitKt.sizeFromInt(16), new FontWeight(700), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.29F), 0, TextUnitKt.packUnit(4294967296L, 15.0F), 16645977);
    tabLabel = new TextStyle(0L, TextUnitKt.sizeFromInt(16), new FontWeight(700), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.28F), 0, TextUnitKt.packUnit(4294967296L, 15.0F), 16645977);
    listTitle = new TextStyle(0L, TextUnitKt.sizeFromInt(14), new FontWeight(600), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.28F), 0, TextUnitKt.packUnit(4294967296L, 19.0F), 16645977);
    appBarTitle = new TextStyle(0L, TextUnitKt.sizeFromInt(18), new FontWeight(600), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.28F), 0, TextUnitKt.packUnit(4294967296L, 25.0F), 16645977);
    labelMedium = new TextStyle(0L, TextUnitKt.sizeFromInt(15), new FontWeight(500), (FontStyle)null, fontFamily, TextUnitKt.packUnit(4294967296L, 0.28F), 0, TextUnitKt.packUnit(4294967296L, 20.0F), 16645977);
    // This must stay last because it reads displayLarge and labelSmall, and both are assigned
    // above.
    textStyles = new Typography(displayLarge, labelSmall, 31231);
  }
}
