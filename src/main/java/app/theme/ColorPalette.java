/*
 * Defines a fixed set of public static long color values, each produced once, when the class is
 * first initialized, by passing a hex literal to W_2.d or W_2.c, or by copying v_2.j. The
 * initializers run in declaration order, so a field may read only fields declared above it, as
 * swatch67 does with swatch66. The values come from method calls, so no W_2-derived field is a
 * compile-time constant: other classes read them at run time rather than copying the numbers into
 * their own bytecode. Many literals recur, and each field is computed on its own, so editing one
 * entry never changes another that holds the same literal.
 */
package app.theme;

import s0.W_2;
import s0.v_2;

/**
 * Declared abstract with no constructor of its own, so it cannot be created with new; all its
 * members are static and are read through the class name.
 */
public abstract class ColorPalette {

    /**
     * Each W_2.d call takes a long literal. The L suffix keeps literals whose first hex digit is 8
     * or above positive: 0xFF475967L is 4282866023, while the same digits without L form an int,
     * which would be -12101273.
     */
    public static final long swatch1 = W_2.d(0xFF475967L);
    public static final long swatch2 = W_2.d(0xFFDFE3E7L);
    public static final long swatch3 = W_2.d(0xFFFFF6E5L);
    /**
     * W_2.c is given int literals instead. Each such literal in this class, as 0x4DFFCE74 here,
     * starts with a hex digit below 8, so it is a positive int and needs no L suffix.
     */
    public static final long swatch4 = W_2.c(0x4DFFCE74);
    public static final long swatch5 = W_2.d(0xFFFFCE74L);
    /**
     * Shares its last six hex digits with swatch4 and swatch5 but has a different leading pair;
     * like swatch4 it goes through W_2.c, while swatch5 goes through W_2.d.
     */
    public static final long swatch6 = W_2.c(0x66FFCE74);
    public static final long swatch7 = W_2.d(0xFF049875L);
    public static final long swatch8 = W_2.d(0xFF14CA9EL);
    /**
     * swatch7, swatch9 and swatch10 pass the same literal, but they are separate fields, so
     * changing one leaves the other two as they are.
     */
    public static final long swatch9 = W_2.d(0xFF049875L);
    public static final long swatch10 = W_2.d(0xFF049875L);
    /**
     * swatch11 and swatch12 both pass 0xFFFFFFFFL, which is 4294967295 as a long; the same digits
     * as an int literal would be -1.
     */
    public static final long swatch11 = W_2.d(0xFFFFFFFFL);
    public static final long swatch12 = W_2.d(0xFFFFFFFFL);
    public static final long swatch13 = W_2.d(0xFF475967L);
    public static final long swatch14 = W_2.d(0xFFDFE3E7L);
    public static final long swatch15 = W_2.d(0xFF66D96DFFL);
    public static final long swatch16 = W_2.d(0xFFD96DFFL);
    public static final long swatch17 = W_2.d(0xFFD96DFFL);
    public static final long swatch18 = W_2.d(0xFFD96DFFL);
    public static final long swatch19 = W_2.d(0xFFCFE1FFL);
    /**
     * swatch20 to swatch22 repeat one literal, and swatch19 uses the same literal as swatch116
     * further down.
     */
    public static final long swatch20 = W_2.d(0xFFA7C7FFL);
    public static final long swatch21 = W_2.d(0xFFA7C7FFL);
    public static final long swatch22 = W_2.d(0xFFA7C7FFL);
    public static final long swatch23 = W_2.d(0xFFFFEDCBL);
    public static final long swatch24 = W_2.d(0xFF30FFEDCBL);
    /**
     * 0xFFFFCE74L recurs in many fields across the class, for example swatch5, swatch25, swatch26,
     * swatch28 and swatch74; a change meant for all of them has to be made in each.
     */
    public static final long swatch25 = W_2.d(0xFFFFCE74L);
    public static final long swatch26 = W_2.d(0xFFFFCE74L);
    public static final long swatch27 = W_2.d(0xFF1F3545L);
    public static final long swatch28 = W_2.d(0xFFFFCE74L);
    public static final long swatch29 = W_2.d(0xFF1F3545L);
    public static final long swatch30 = W_2.d(0xFF000000L);
    public static final long swatch31 = W_2.d(0xFFDFE3E7L);
    public static final long swatch32 = W_2.d(0xFFEEEFF4L);
    public static final long swatch33 = W_2.d(0xFFE0E4E8L);
    public static final long swatch34 = W_2.d(0xFF660064FFL);
    public static final long swatch35 = W_2.d(0xFF66FFCE74L);
    /**
     * From swatch36 to swatch45 the literals 0xFF475967L, 0xFFDFE3E7L, 0xFF587183L and 0xFF88A3B6L
     * recur in short runs rather than each appearing once.
     */
    public static final long swatch36 = W_2.d(0xFF475967L);
    public static final long swatch37 = W_2.d(0xFFDFE3E7L);
    public static final long swatch38 = W_2.d(0xFF587183L);
    public static final long swatch39 = W_2.d(0xFF88A3B6L);
    public static final long swatch40 = W_2.d(0xFF475967L);
    public static final long swatch41 = W_2.d(0xFFDFE3E7L);
    public static final long swatch42 = W_2.d(0xFF587183L);
    public static final long swatch43 = W_2.d(0xFFDFE3E7L);
    public static final long swatch44 = W_2.d(0xFF587183L);
    public static final long swatch45 = W_2.d(0xFFDFE3E7L);
    public static final long swatch46 = W_2.d(0xFFFFFFFFL);
    public static final long swatch47 = W_2.d(0xFF1F3545L);
    public static final long swatch48 = W_2.d(0xFF4D88A3B6L);
    public static final long swatch49 = W_2.d(0xFFD988A3B6L);
    public static final long swatch50 = W_2.d(0xFFDFE3E7L);
    public static final long swatch51 = W_2.d(0xFF4D88A3B6L);
    public static final long swatch52 = W_2.d(0xFF30485AL);
    public static final long swatch53 = W_2.d(0xFFDFE3E7L);
    public static final long swatch54 = W_2.d(0xFFEDEEF3L);
    public static final long swatch55 = W_2.d(0xFF03101BL);
    public static final long swatch56 = W_2.d(0xFF587183L);
    public static final long swatch57 = W_2.d(0xFF88A3B6L);
    public static final long swatch58 = W_2.d(0xFF293E4EL);
    public static final long swatch59 = W_2.d(0xFFDFE3E7L);
    public static final long swatch60 = W_2.d(0xFF1F3545L);
    public static final long swatch61 = W_2.d(0xFFFBFBFDL);
    public static final long swatch62 = W_2.d(0xFF1F3545L);
    public static final long swatch63 = W_2.d(0xFF03101BL);
    public static final long swatch64 = W_2.d(0xFFFFE4B6L);
    public static final long swatch65 = W_2.d(0xFFFFBD47L);
    /**
     * Copies v_2.j as read while this class initializes; its value comes from v_2, not from a
     * literal in this class.
     */
    public static final long swatch66 = v_2.j;
    /**
     * Reads swatch66, which is declared directly above and so already assigned. If this line came
     * before swatch66, the compiler would reject it as an illegal forward reference.
     */
    public static final long swatch67 = swatch66;
    /**
     * Most W_2.d literals in this class start with FF; this one and those of swatch120 and
     * swatch121 do not.
     */
    public static final long swatch68 = W_2.d(0xB2FFFFFFL);
    public static final long swatch69 = W_2.d(0xFFB2FFFFFFL);
    public static final long swatch70 = W_2.d(0xFFFFFFFFL);
    public static final long swatch71 = W_2.d(0xFFFBFBFDL);
    public static final long swatch72 = W_2.d(0xFF30485AL);
    public static final long swatch73 = W_2.d(0xFF1F3545L);
    public static final long swatch74 = W_2.d(0xFFFFCE74L);
    public static final long swatch75 = W_2.d(0xFFFFCE74L);
    /**
     * Goes through W_2.c with an int literal, while swatch77 on the next line passes a different
     * long literal to W_2.d.
     */
    public static final long swatch76 = W_2.c(0x33FFCE74);
    public static final long swatch77 = W_2.d(0xFF33FFCE74L);
    public static final long swatch78 = W_2.d(0xFFFBFBFDL);
    public static final long swatch79 = W_2.d(0xFFFBFBFDL);
    public static final long swatch80 = W_2.d(0xFFFBFBFDL);
    public static final long swatch81 = W_2.d(0xFFF4F5F9L);
    public static final long swatch82 = W_2.d(0xFFDFE3E7L);
    public static final long swatch83 = W_2.d(0xFF30485AL);
    public static final long swatch84 = W_2.d(0xFFFFCE74L);
    public static final long swatch85 = W_2.d(0xFFFFCE74L);
    public static final long swatch86 = W_2.d(0xFFD988A3B6L);
    public static final long swatch87 = W_2.d(0xFF587183L);
    public static final long swatch88 = W_2.d(0xFFCE8500L);
    public static final long swatch89 = W_2.d(0xFFFFA400L);
    public static final long swatch90 = W_2.d(0xFFFFEDCBL);
    /**
     * Passes to W_2.c the last six hex digits of the literal in swatch90, with a leading pair
     * below 80 so that it fits a positive int.
     */
    public static final long swatch91 = W_2.c(0x33FFEDCB);
    public static final long swatch92 = W_2.d(0xFFFFCE74L);
    public static final long swatch93 = W_2.d(0xFFFFCE74L);
    public static final long swatch94 = W_2.d(0xFF1F3545L);
    public static final long swatch95 = W_2.d(0xFFFFFFFFL);
    public static final long swatch96 = W_2.d(0xFF475967L);
    public static final long swatch97 = W_2.d(0xFFDFE3E7L);
    public static final long swatch98 = W_2.d(0xFF475967L);
    public static final long swatch99 = W_2.d(0xFFDFE3E7L);
    public static final long swatch100 = W_2.d(0xFF475967L);
    public static final long swatch101 = W_2.d(0xFF88A3B6L);
    public static final long swatch102 = W_2.d(0xFF475967L);
    public static final long swatch103 = W_2.d(0xFFDFE3E7L);
    public static final long swatch104 = W_2.d(0xFF30485AL);
    public static final long swatch105 = W_2.d(0xFFDFE3E7L);
    public static final long swatch106 = W_2.d(0xFF1F3545L);
    public static final long swatch107 = W_2.d(0xFFFFFFFFL);
    public static final long swatch108 = W_2.d(0xFF1F3545L);
    public static final long swatch109 = W_2.d(0xFFDFE3E7L);
    public static final long swatch110 = W_2.c(0x4D88A3B6);
    public static final long swatch111 = W_2.d(0xFF03101BL);
    public static final long swatch112 = W_2.d(0xFFDFE3E7L);
    public static final long swatch113 = W_2.d(0xFF88A3B6L);
    public static final long swatch114 = W_2.d(0xFF0064FFL);
    public static final long swatch115 = W_2.d(0xFFFFCE74L);
    public static final long swatch116 = W_2.d(0xFFCFE1FFL);
    public static final long swatch117 = W_2.d(0xFF587183L);
    public static final long swatch118 = W_2.d(0xFFFFEFEFL);
    public static final long swatch119 = W_2.c(0x4DFF6363);
    /**
     * Besides swatch68, these two are the W_2.d literals here that do not begin with FF.
     */
    public static final long swatch120 = W_2.d(0x80DD0000L);
    public static final long swatch121 = W_2.d(0x80FF889DL);
    public static final long swatch122 = W_2.d(0xFF1F3545L);
    public static final long swatch123 = W_2.d(0xFF30485AL);
    public static final long swatch124 = W_2.d(0xFF1F3545L);
    public static final long swatch125 = W_2.d(0xFF708A9DL);
    public static final long swatch126 = W_2.d(0xFF88A3B6L);
    public static final long swatch127 = W_2.d(0xFFEDEEF3L);
    public static final long swatch128 = W_2.d(0xFF1F3545L);
    public static final long swatch129 = W_2.d(0xFFF4F5F9L);
    public static final long swatch130 = W_2.d(0xFF0F1D28L);
    public static final long swatch131 = W_2.d(0xFF708A9DL);
    public static final long swatch132 = W_2.d(0xFF88A3B6L);
    public static final long swatch133 = W_2.d(0xFF708A9DL);
    public static final long swatch134 = W_2.d(0xFF88A3B6L);
    /**
     * From swatch135 to swatch150 the fields fall into groups of four: swatch136, 140, 144 and 148
     * each hold 0xFFFFFFFFL, and swatch137, 141, 145 and 149 reuse the same literals as swatch243,
     * 247, 251 and 255.
     */
    public static final long swatch135 = W_2.d(0xFF0064FFL);
    public static final long swatch136 = W_2.d(0xFFFFFFFFL);
    public static final long swatch137 = W_2.d(0xFFD6E3FFL);
    public static final long swatch138 = W_2.d(0xFF001B3EL);
    public static final long swatch139 = W_2.d(0xFF293E4EL);
    public static final long swatch140 = W_2.d(0xFFFFFFFFL);
    public static final long swatch141 = W_2.d(0xFFDAE2F9L);
    public static final long swatch142 = W_2.d(0xFF131C2BL);
    public static final long swatch143 = W_2.d(0xFFDFE3E7L);
    public static final long swatch144 = W_2.d(0xFFFFFFFFL);
    public static final long swatch145 = W_2.d(0xFFFAD8FDL);
    public static final long swatch146 = W_2.d(0xFF28132EL);
    public static final long swatch147 = W_2.d(0xFFDD0000L);
    public static final long swatch148 = W_2.d(0xFFFFFFFFL);
    public static final long swatch149 = W_2.d(0xFFFFDAD6L);
    public static final long swatch150 = W_2.d(0xFF410002L);
    public static final long swatch151 = W_2.d(0xFFFFFFFFL);
    public static final long swatch152 = W_2.d(0xFF1F3545L);
    public static final long swatch153 = W_2.d(0xFFFFF6E5L);
    public static final long swatch154 = W_2.d(0xFF1F3545L);
    public static final long swatch155 = W_2.d(0xFF587183L);
    public static final long swatch156 = W_2.d(0xFF1F3545L);
    public static final long swatch157 = W_2.d(0xFFDFE3E7L);
    public static final long swatch158 = W_2.d(0xFFC4C6D0L);
    /**
     * swatch159 to swatch169 repeat in the same order as swatch194 to swatch204, so a change meant
     * for both runs has to be made in each.
     */
    public static final long swatch159 = W_2.d(0xFF000000L);
    public static final long swatch160 = W_2.d(0xFF2E3036L);
    public static final long swatch161 = W_2.d(0xFFF0F0F7L);
    public static final long swatch162 = W_2.d(0xFFAAC7FFL);
    public static final long swatch163 = W_2.d(0xFFD9D9E0L);
    public static final long swatch164 = W_2.d(0xFFF9F9FFL);
    public static final long swatch165 = W_2.d(0xFFFFFFFFL);
    public static final long swatch166 = W_2.d(0xFFF3F3FAL);
    public static final long swatch167 = W_2.d(0xFFEDEDF4L);
    public static final long swatch168 = W_2.d(0xFFE7E8EEL);
    public static final long swatch169 = W_2.d(0xFFE2E2E9L);
    /**
     * From here to swatch185, the odd-numbered fields swatch171, 173 and so on up to swatch185
     * each hold 0xFFFFFFFFL, and each follows a field with its own literal.
     */
    public static final long swatch170 = W_2.d(0xFF234373L);
    public static final long swatch171 = W_2.d(0xFFFFFFFFL);
    public static final long swatch172 = W_2.d(0xFF5875A8L);
    public static final long swatch173 = W_2.d(0xFFFFFFFFL);
    public static final long swatch174 = W_2.d(0xFF3A4354L);
    public static final long swatch175 = W_2.d(0xFFFFFFFFL);
    public static final long swatch176 = W_2.d(0xFF6C7588L);
    public static final long swatch177 = W_2.d(0xFFFFFFFFL);
    public static final long swatch178 = W_2.d(0xFF523A58L);
    public static final long swatch179 = W_2.d(0xFFFFFFFFL);
    public static final long swatch180 = W_2.d(0xFF876B8CL);
    public static final long swatch181 = W_2.d(0xFFFFFFFFL);
    public static final long swatch182 = W_2.d(0xFF8C0009L);
    public static final long swatch183 = W_2.d(0xFFFFFFFFL);
    public static final long swatch184 = W_2.d(0xFFDA342EL);
    public static final long swatch185 = W_2.d(0xFFFFFFFFL);
    /**
     * swatch186 to swatch189 alternate between two literals, and the pattern reappears at
     * swatch221 to swatch223.
     */
    public static final long swatch186 = W_2.d(0xFFF9F9FFL);
    public static final long swatch187 = W_2.d(0xFF191C20L);
    public static final long swatch188 = W_2.d(0xFFF9F9FFL);
    public static final long swatch189 = W_2.d(0xFF191C20L);
    public static final long swatch190 = W_2.d(0xFFE0E2ECL);
    public static final long swatch191 = W_2.d(0xFF40434AL);
    public static final long swatch192 = W_2.d(0xFF5C5F67L);
    public static final long swatch193 = W_2.d(0xFF787A83L);
    public static final long swatch194 = W_2.d(0xFF000000L);
    public static final long swatch195 = W_2.d(0xFF2E3036L);
    public static final long swatch196 = W_2.d(0xFFF0F0F7L);
    public static final long swatch197 = W_2.d(0xFFAAC7FFL);
    public static final long swatch198 = W_2.d(0xFFD9D9E0L);
    public static final long swatch199 = W_2.d(0xFFF9F9FFL);
    public static final long swatch200 = W_2.d(0xFFFFFFFFL);
    public static final long swatch201 = W_2.d(0xFFF3F3FAL);
    public static final long swatch202 = W_2.d(0xFFEDEDF4L);
    public static final long swatch203 = W_2.d(0xFFE7E8EEL);
    public static final long swatch204 = W_2.d(0xFFE2E2E9L);
    /**
     * Same alternation as the swatch170 run but shifted by one, so here the even-numbered fields
     * swatch206 to swatch220 hold 0xFFFFFFFFL. swatch207, 211, 215 and 219 reuse the literals of
     * swatch170, 174, 178 and 182.
     */
    public static final long swatch205 = W_2.d(0xFF00214AL);
    public static final long swatch206 = W_2.d(0xFFFFFFFFL);
    public static final long swatch207 = W_2.d(0xFF234373L);
    public static final long swatch208 = W_2.d(0xFFFFFFFFL);
    public static final long swatch209 = W_2.d(0xFF192232L);
    public static final long swatch210 = W_2.d(0xFFFFFFFFL);
    public static final long swatch211 = W_2.d(0xFF3A4354L);
    public static final long swatch212 = W_2.d(0xFFFFFFFFL);
    public static final long swatch213 = W_2.d(0xFF301A35L);
    public static final long swatch214 = W_2.d(0xFFFFFFFFL);
    public static final long swatch215 = W_2.d(0xFF523A58L);
    public static final long swatch216 = W_2.d(0xFFFFFFFFL);
    public static final long swatch217 = W_2.d(0xFF4E0002L);
    public static final long swatch218 = W_2.d(0xFFFFFFFFL);
    public static final long swatch219 = W_2.d(0xFF8C0009L);
    public static final long swatch220 = W_2.d(0xFFFFFFFFL);
    public static final long swatch221 = W_2.d(0xFFF9F9FFL);
    public static final long swatch222 = W_2.d(0xFF191C20L);
    public static final long swatch223 = W_2.d(0xFFF9F9FFL);
    public static final long swatch224 = W_2.d(0xFF000000L);
    public static final long swatch225 = W_2.d(0xFFE0E2ECL);
    public static final long swatch226 = W_2.d(0xFF21242BL);
    public static final long swatch227 = W_2.d(0xFF40434AL);
    public static final long swatch228 = W_2.d(0xFF40434AL);
    /**
     * swatch229 to swatch239 match swatch194 to swatch204, except that swatch231 and swatch232
     * take 0xFFFFFFFFL and 0xFFE5ECFFL.
     */
    public static final long swatch229 = W_2.d(0xFF000000L);
    public static final long swatch230 = W_2.d(0xFF2E3036L);
    public static final long swatch231 = W_2.d(0xFFFFFFFFL);
    public static final long swatch232 = W_2.d(0xFFE5ECFFL);
    public static final long swatch233 = W_2.d(0xFFD9D9E0L);
    public static final long swatch234 = W_2.d(0xFFF9F9FFL);
    public static final long swatch235 = W_2.d(0xFFFFFFFFL);
    public static final long swatch236 = W_2.d(0xFFF3F3FAL);
    public static final long swatch237 = W_2.d(0xFFEDEDF4L);
    public static final long swatch238 = W_2.d(0xFFE7E8EEL);
    public static final long swatch239 = W_2.d(0xFFE2E2E9L);
    public static final long swatch240 = W_2.d(0xFFFFCE74L);
    public static final long swatch241 = W_2.d(0xFF1F3545L);
    public static final long swatch242 = W_2.d(0xFF284777L);
    public static final long swatch243 = W_2.d(0xFFD6E3FFL);
    public static final long swatch244 = W_2.d(0xFFFFFFFFL);
    public static final long swatch245 = W_2.d(0xFF1F3545L);
    public static final long swatch246 = W_2.d(0xFF3E4759L);
    public static final long swatch247 = W_2.d(0xFFDAE2F9L);
    public static final long swatch248 = W_2.d(0xFF3A4D5BL);
    public static final long swatch249 = W_2.d(0xFF3F2844L);
    public static final long swatch250 = W_2.d(0xFF573E5CL);
    public static final long swatch251 = W_2.d(0xFFFAD8FDL);
    public static final long swatch252 = W_2.d(0xFFFF889DL);
    public static final long swatch253 = W_2.d(0xFF1F3545L);
    public static final long swatch254 = W_2.d(0xFF93000AL);
    public static final long swatch255 = W_2.d(0xFFFFDAD6L);
    public static final long swatch256 = W_2.d(0xFF1F3545L);
    public static final long swatch257 = W_2.d(0xFFFBFBFDL);
    public static final long swatch258 = W_2.d(0xFF1F3545L);
    public static final long swatch259 = W_2.d(0xFFFFFFFFL);
    public static final long swatch260 = W_2.d(0xFFFFFFFFL);
    public static final long swatch261 = W_2.d(0xFF1F3545L);
    public static final long swatch262 = W_2.d(0xFF587183L);
    public static final long swatch263 = W_2.d(0xFF44474EL);
    public static final long swatch264 = W_2.d(0xFF000000L);
    public static final long swatch265 = W_2.d(0xFFE2E2E9L);
    public static final long swatch266 = W_2.d(0xFF2E3036L);
    public static final long swatch267 = W_2.d(0xFF415F91L);
    /**
     * The seven literals of swatch268 to swatch274 recur in the same order at swatch303 to
     * swatch309 and at swatch338 to swatch344.
     */
    public static final long swatch268 = W_2.d(0xFF111318L);
    public static final long swatch269 = W_2.d(0xFF37393EL);
    public static final long swatch270 = W_2.d(0xFF0C0E13L);
    public static final long swatch271 = W_2.d(0xFF191C20L);
    public static final long swatch272 = W_2.d(0xFF1D2024L);
    public static final long swatch273 = W_2.d(0xFF282A2FL);
    public static final long swatch274 = W_2.d(0xFF33353AL);
    /**
     * From here to swatch290 the fields form four groups of four, each ending in 0xFF000000L:
     * swatch278, 282, 286 and 290.
     */
    public static final long swatch275 = W_2.d(0xFFB1CBFFL);
    public static final long swatch276 = W_2.d(0xFF001634L);
    public static final long swatch277 = W_2.d(0xFF7491C7L);
    public static final long swatch278 = W_2.d(0xFF000000L);
    public static final long swatch279 = W_2.d(0xFFC2CBE0L);
    public static final long swatch280 = W_2.d(0xFF0D1626L);
    public static final long swatch281 = W_2.d(0xFF8891A5L);
    public static final long swatch282 = W_2.d(0xFF000000L);
    public static final long swatch283 = W_2.d(0xFFE1C0E5L);
    public static final long swatch284 = W_2.d(0xFF230E29L);
    public static final long swatch285 = W_2.d(0xFFA487A9L);
    public static final long swatch286 = W_2.d(0xFF000000L);
    public static final long swatch287 = W_2.d(0xFFFFBAB1L);
    public static final long swatch288 = W_2.d(0xFF370001L);
    public static final long swatch289 = W_2.d(0xFFFF5449L);
    public static final long swatch290 = W_2.d(0xFF000000L);
    public static final long swatch291 = W_2.d(0xFF111318L);
    public static final long swatch292 = W_2.d(0xFFE2E2E9L);
    public static final long swatch293 = W_2.d(0xFF111318L);
    public static final long swatch294 = W_2.d(0xFFFBFAFFL);
    public static final long swatch295 = W_2.d(0xFF44474EL);
    public static final long swatch296 = W_2.d(0xFFC8CAD4L);
    public static final long swatch297 = W_2.d(0xFFA0A3ACL);
    public static final long swatch298 = W_2.d(0xFF80838CL);
    public static final long swatch299 = W_2.d(0xFF000000L);
    public static final long swatch300 = W_2.d(0xFFE2E2E9L);
    public static final long swatch301 = W_2.d(0xFF282A2FL);
    public static final long swatch302 = W_2.d(0xFF294878L);
    public static final long swatch303 = W_2.d(0xFF111318L);
    public static final long swatch304 = W_2.d(0xFF37393EL);
    public static final long swatch305 = W_2.d(0xFF0C0E13L);
    public static final long swatch306 = W_2.d(0xFF191C20L);
    public static final long swatch307 = W_2.d(0xFF1D2024L);
    public static final long swatch308 = W_2.d(0xFF282A2FL);
    public static final long swatch309 = W_2.d(0xFF33353AL);
    /**
     * The odd-numbered fields swatch311 to swatch325 each hold 0xFF000000L, and swatch312, 316,
     * 320 and 324 reuse the first literal of each four-field group that starts at swatch275.
     */
    public static final long swatch310 = W_2.d(0xFFFBFAFFL);
    public static final long swatch311 = W_2.d(0xFF000000L);
    public static final long swatch312 = W_2.d(0xFFB1CBFFL);
    public static final long swatch313 = W_2.d(0xFF000000L);
    public static final long swatch314 = W_2.d(0xFFFBFAFFL);
    public static final long swatch315 = W_2.d(0xFF000000L);
    public static final long swatch316 = W_2.d(0xFFC2CBE0L);
    public static final long swatch317 = W_2.d(0xFF000000L);
    public static final long swatch318 = W_2.d(0xFFFFF9FAL);
    public static final long swatch319 = W_2.d(0xFF000000L);
    public static final long swatch320 = W_2.d(0xFFE1C0E5L);
    public static final long swatch321 = W_2.d(0xFF000000L);
    public static final long swatch322 = W_2.d(0xFFFFF9F9L);
    public static final long swatch323 = W_2.d(0xFF000000L);
    public static final long swatch324 = W_2.d(0xFFFFBAB1L);
    public static final long swatch325 = W_2.d(0xFF000000L);
    /**
     * Starts with the same three literals as swatch291 to swatch293, then differs: swatch329 takes
     * 0xFFFFFFFFL where swatch294 takes 0xFFFBFAFFL.
     */
    public static final long swatch326 = W_2.d(0xFF111318L);
    public static final long swatch327 = W_2.d(0xFFE2E2E9L);
    public static final long swatch328 = W_2.d(0xFF111318L);
    public static final long swatch329 = W_2.d(0xFFFFFFFFL);
    public static final long swatch330 = W_2.d(0xFF44474EL);
    public static final long swatch331 = W_2.d(0xFFFBFAFFL);
    public static final long swatch332 = W_2.d(0xFFC8CAD4L);
    public static final long swatch333 = W_2.d(0xFFC8CAD4L);
    /**
     * swatch334 and swatch335 pair 0xFF000000L with 0xFFE2E2E9L, as swatch264 to swatch265 and
     * swatch299 to swatch300 also do.
     */
    public static final long swatch334 = W_2.d(0xFF000000L);
    public static final long swatch335 = W_2.d(0xFFE2E2E9L);
    public static final long swatch336 = W_2.d(0xFF000000L);
    public static final long swatch337 = W_2.d(0xFF002959L);
    public static final long swatch338 = W_2.d(0xFF111318L);
    public static final long swatch339 = W_2.d(0xFF37393EL);
    public static final long swatch340 = W_2.d(0xFF0C0E13L);
    public static final long swatch341 = W_2.d(0xFF191C20L);
    public static final long swatch342 = W_2.d(0xFF1D2024L);
    public static final long swatch343 = W_2.d(0xFF282A2FL);
    public static final long swatch344 = W_2.d(0xFF33353AL);

}
