package app.theme;

import textstyle.TypographyStyle;

import material.TypographySet;

import typeface.ImageView2;
import typeface.LocalDateTimeState;
import typeface.ReviewRepository;

import units.BundleUtils;

import fontfamily.FontFamilies;

import fontres.Fonts;

/** Type tokens for the app's text styles. */
public abstract class AppTypography {
  /**
   * Every field below is static final and assigned only in the static block, so a new style field
   * must also get an assignment there or the class will not compile.
   */
  public static final TypographyStyle displayLarge;

  public static final TypographyStyle displayMedium;

  public static final TypographyStyle displaySmall;

  public static final TypographyStyle headlineLarge;

  public static final TypographyStyle headlineMedium;

  public static final TypographyStyle headlineSmall;

  public static final TypographyStyle titleLarge;

  public static final TypographyStyle titleMedium;

  public static final TypographyStyle titleSmall;

  public static final TypographyStyle bodyLarge;

  public static final TypographyStyle bodyMedium;

  public static final TypographyStyle bodySmall;

  public static final TypographyStyle labelLarge;

  public static final TypographyStyle heroTitle;

  public static final TypographyStyle captionLarge;

  public static final TypographyStyle captionMedium;

  public static final TypographyStyle buttonLarge;

  public static final TypographyStyle overline;

  public static final TypographyStyle subtitleLarge;

  public static final TypographyStyle subtitleMedium;

  public static final TypographyStyle sectionTitle;

  public static final TypographyStyle captionSmall;

  public static final TypographyStyle buttonSmall;

  public static final TypographyStyle tabLabel;

  public static final TypographyStyle listTitle;

  public static final TypographyStyle appBarTitle;

  public static final TypographyStyle labelMedium;

  public static final TypographySet textStyles;

  static   {
    // All styles share this one family, built from the first bundled font resource.
    LocalDateTimeState fontFamily = FontFamilies.familyOf(Fonts.fromResource(2131296262));
    // Families are built for the other bundled fonts as well; only the first one is used below.
    FontFamilies.familyOf(Fonts.fromResource(2131296263));
    FontFamilies.familyOf(Fonts.fromResource(2131296269));
    FontFamilies.familyOf(Fonts.fromResource(2131296265));
    FontFamilies.familyOf(Fonts.fromResource(2131296266));
    FontFamilies.familyOf(Fonts.fromResource(2131296267));
    FontFamilies.familyOf(Fonts.fromResource(2131296268));
    FontFamilies.familyOf(Fonts.fromResource(2131296270));
    FontFamilies.familyOf(Fonts.fromResource(2131296271));
    FontFamilies.familyOf(Fonts.fromResource(2131296272));
    FontFamilies.familyOf(Fonts.fromResource(2131296273));
    // Each style gets the same argument order: size, weight, an optional fourth argument (mostly
    // null), the shared family, letter spacing, 0, line height and a trailing mask. Only size,
    // weight, spacing, line height and the mask vary between styles.
    displayLarge = new TypographyStyle(0L, BundleUtils.sizeFromInt(15), new ImageView2(700), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 20.0F), 16645977);
    displayMedium = new TypographyStyle(0L, BundleUtils.sizeFromInt(11), new ImageView2(700), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 1.0F), 0, BundleUtils.packUnit(4294967296L, 22.0F), 16645977);
    // sizeFromDouble is used wherever the size has a half step, such as 11.5, and sizeFromInt is
    // used for whole numbers.
    displaySmall = new TypographyStyle(0L, BundleUtils.sizeFromDouble(11.5D), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.22F), 0, BundleUtils.packUnit(4294967296L, 16.0F), 16645977);
    headlineLarge = new TypographyStyle(0L, BundleUtils.sizeFromInt(12), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.26F), 0, BundleUtils.packUnit(4294967296L, 16.0F), 16645977);
    headlineMedium = new TypographyStyle(0L, BundleUtils.sizeFromInt(15), new ImageView2(600), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 20.0F), 16645977);
    headlineSmall = new TypographyStyle(0L, BundleUtils.sizeFromInt(16), new ImageView2(700), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 22.0F), 16645977);
    titleLarge = new TypographyStyle(0L, BundleUtils.sizeFromInt(12), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 16.0F), 16645977);
    titleMedium = new TypographyStyle(0L, BundleUtils.sizeFromInt(13), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 16.0F), 16645977);
    titleSmall = new TypographyStyle(0L, BundleUtils.sizeFromDouble(13.5D), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 14.0F), 16645977);
    bodyLarge = new TypographyStyle(0L, BundleUtils.sizeFromInt(14), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 19.0F), 16645977);
    bodyMedium = new TypographyStyle(0L, BundleUtils.sizeFromInt(15), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 22.0F), 16645977);
    bodySmall = new TypographyStyle(0L, BundleUtils.sizeFromInt(17), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 25.0F), 16645977);
    // A negative spacing such as -0.1F is passed through unchanged, as in labelLarge,
    // captionMedium, buttonLarge, overline and subtitleMedium.
    labelLarge = new TypographyStyle(0L, BundleUtils.sizeFromInt(16), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, -0.1F), 0, BundleUtils.packUnit(4294967296L, 22.0F), 16645977);
    heroTitle = new TypographyStyle(0L, BundleUtils.sizeFromInt(26), new ImageView2(600), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.3F), 0, BundleUtils.packUnit(4294967296L, 32.0F), 16645977);
    captionLarge = new TypographyStyle(0L, BundleUtils.sizeFromInt(14), new ImageView2(400), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.2F), 0, BundleUtils.packUnit(4294967296L, 19.0F), 16645977);
    captionMedium = new TypographyStyle(0L, BundleUtils.sizeFromInt(16), new ImageView2(400), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, -0.1F), 0, BundleUtils.packUnit(4294967296L, 24.0F), 16645977);
    buttonLarge = new TypographyStyle(0L, BundleUtils.sizeFromInt(15), new ImageView2(600), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, -0.1F), 0, BundleUtils.packUnit(4294967296L, 22.0F), 16645977);
    // overline, subtitleLarge and subtitleMedium are the only styles with a non-null fourth
    // argument, and they also use mask 16645969 instead of 16645977. Keep the two changes together
    // when editing any of these three.
    overline = new TypographyStyle(0L, BundleUtils.sizeFromInt(15), new ImageView2(400), new ReviewRepository(1), fontFamily, BundleUtils.packUnit(4294967296L, -0.1F), 0, BundleUtils.packUnit(4294967296L, 22.0F), 16645969);
    subtitleLarge = new TypographyStyle(0L, BundleUtils.sizeFromDouble(15.5D), new ImageView2(600), new ReviewRepository(0), fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 24.0F), 16645969);
    subtitleMedium = new TypographyStyle(0L, BundleUtils.sizeFromInt(16), new ImageView2(700), new ReviewRepository(0), fontFamily, BundleUtils.packUnit(4294967296L, -0.1F), 0, BundleUtils.packUnit(4294967296L, 22.0F), 16645969);
    // labelSmall is local and is only read by textStyles. Like sectionTitle, it passes 0L in place
    // of a packed spacing value and uses mask 16646105.
    TypographyStyle labelSmall = new TypographyStyle(0L, BundleUtils.sizeFromDouble(16.5D), new ImageView2(400), (ReviewRepository)null, fontFamily, 0L, 0, BundleUtils.packUnit(4294967296L, 23.0F), 16646105);
    sectionTitle = new TypographyStyle(0L, BundleUtils.sizeFromInt(16), new ImageView2(500), (ReviewRepository)null, fontFamily, 0L, 0, BundleUtils.packUnit(4294967296L, 23.0F), 16646105);
    captionSmall = new TypographyStyle(0L, BundleUtils.sizeFromInt(17), new ImageView2(600), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.0F), 0, BundleUtils.packUnit(4294967296L, 25.0F), 16645977);
    buttonSmall = new TypographyStyle(0L, BundleUtils.sizeFromInt(16), new ImageView2(700), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.29F), 0, BundleUtils.packUnit(4294967296L, 15.0F), 16645977);
    tabLabel = new TypographyStyle(0L, BundleUtils.sizeFromInt(16), new ImageView2(700), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.28F), 0, BundleUtils.packUnit(4294967296L, 15.0F), 16645977);
    listTitle = new TypographyStyle(0L, BundleUtils.sizeFromInt(14), new ImageView2(600), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.28F), 0, BundleUtils.packUnit(4294967296L, 19.0F), 16645977);
    appBarTitle = new TypographyStyle(0L, BundleUtils.sizeFromInt(18), new ImageView2(600), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.28F), 0, BundleUtils.packUnit(4294967296L, 25.0F), 16645977);
    labelMedium = new TypographyStyle(0L, BundleUtils.sizeFromInt(15), new ImageView2(500), (ReviewRepository)null, fontFamily, BundleUtils.packUnit(4294967296L, 0.28F), 0, BundleUtils.packUnit(4294967296L, 20.0F), 16645977);
    // This must stay last because it reads displayLarge and labelSmall, and both are assigned
    // above.
    textStyles = new TypographySet(displayLarge, labelSmall, 31231);
  }
}
