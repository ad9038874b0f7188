/*
 * Holds analytics event id strings, each built by appending a fixed suffix to one prefix read from
 * a string resource. All ids are computed once, in declaration order, when the class is first
 * initialized. None is a compile-time constant, so other classes read them at run time instead of
 * inlining them. For every numbered field the suffix is an underscore plus the number in its name,
 * and the few named fields use the lower-cased rest of their name, so an id's text leads back to
 * its field.
 */
package com.prinolix.vodcy.util;

import com.prinolix.vodcy.R;

/**
 * 统计事件ID常量，均以 BASE_PREFIX 为前缀
 */
public class AnalyticsEvents {
    /**
     * Must stay the first field: static initializers run top to bottom, so an EVENT field declared
     * above it would see null and build ids starting with "null". It is resolved through
     * ResourceUtils at class load, so that lookup has to work the first time any field here is
     * touched. It is not final, but reassigning it later changes none of the ids below, which
     * already hold the value it had during initialization.
     */
    public static String BASE_PREFIX = ResourceUtils.getString(R.string.base_prefix);
    /**
     * For a prefix P this is P followed by "_1". Every field below has the same shape, and all the
     * resulting values are distinct.
     */
    public static final String EVENT_1 = BASE_PREFIX + "_1";
    public static final String EVENT_2 = BASE_PREFIX + "_2";
    public static final String EVENT_3 = BASE_PREFIX + "_3";
    public static final String EVENT_5 = BASE_PREFIX + "_5";
    public static final String EVENT_8 = BASE_PREFIX + "_8";
    public static final String EVENT_11 = BASE_PREFIX + "_11";
    public static final String EVENT_12 = BASE_PREFIX + "_12";
    public static final String EVENT_13 = BASE_PREFIX + "_13";
    public static final String EVENT_14 = BASE_PREFIX + "_14";
    public static final String EVENT_15 = BASE_PREFIX + "_15";
    public static final String EVENT_16 = BASE_PREFIX + "_16";
    public static final String EVENT_24 = BASE_PREFIX + "_24";
    public static final String EVENT_25 = BASE_PREFIX + "_25";
    public static final String EVENT_31 = BASE_PREFIX + "_31";
    public static final String EVENT_32 = BASE_PREFIX + "_32";
    public static final String EVENT_33 = BASE_PREFIX + "_33";
    public static final String EVENT_34 = BASE_PREFIX + "_34";
    public static final String EVENT_36 = BASE_PREFIX + "_36";
    /**
     * Declaration order does not change values: 138 sits among the thirties yet yields P + "_138",
     * since each field depends only on BASE_PREFIX.
     */
    public static final String EVENT_138 = BASE_PREFIX + "_138";
    public static final String EVENT_39 = BASE_PREFIX + "_39";
    public static final String EVENT_40 = BASE_PREFIX + "_40";
    public static final String EVENT_41 = BASE_PREFIX + "_41";
    public static final String EVENT_42 = BASE_PREFIX + "_42";
    public static final String EVENT_43 = BASE_PREFIX + "_43";
    public static final String EVENT_46 = BASE_PREFIX + "_46";
    public static final String EVENT_47 = BASE_PREFIX + "_47";
    public static final String EVENT_48 = BASE_PREFIX + "_48";
    public static final String EVENT_49 = BASE_PREFIX + "_49";
    public static final String EVENT_50 = BASE_PREFIX + "_50";
    public static final String EVENT_51 = BASE_PREFIX + "_51";
    public static final String EVENT_52 = BASE_PREFIX + "_52";
    public static final String EVENT_53 = BASE_PREFIX + "_53";
    public static final String EVENT_54 = BASE_PREFIX + "_54";
    public static final String EVENT_55 = BASE_PREFIX + "_55";
    public static final String EVENT_56 = BASE_PREFIX + "_56";
    public static final String EVENT_57 = BASE_PREFIX + "_57";
    public static final String EVENT_58 = BASE_PREFIX + "_58";
    public static final String EVENT_59 = BASE_PREFIX + "_59";
    public static final String EVENT_60 = BASE_PREFIX + "_60";
    public static final String EVENT_61 = BASE_PREFIX + "_61";
    public static final String EVENT_63 = BASE_PREFIX + "_63";
    public static final String EVENT_65 = BASE_PREFIX + "_65";
    public static final String EVENT_66 = BASE_PREFIX + "_66";
    public static final String EVENT_68 = BASE_PREFIX + "_68";
    public static final String EVENT_70 = BASE_PREFIX + "_70";
    public static final String EVENT_72 = BASE_PREFIX + "_72";
    public static final String EVENT_74 = BASE_PREFIX + "_74";
    public static final String EVENT_75 = BASE_PREFIX + "_75";
    public static final String EVENT_77 = BASE_PREFIX + "_77";
    public static final String EVENT_78 = BASE_PREFIX + "_78";
    public static final String EVENT_79 = BASE_PREFIX + "_79";
    public static final String EVENT_80 = BASE_PREFIX + "_80";
    public static final String EVENT_82 = BASE_PREFIX + "_82";
    public static final String EVENT_83 = BASE_PREFIX + "_83";
    public static final String EVENT_84 = BASE_PREFIX + "_84";
    public static final String EVENT_85 = BASE_PREFIX + "_85";
    public static final String EVENT_86 = BASE_PREFIX + "_86";
    public static final String EVENT_90 = BASE_PREFIX + "_90";
    /**
     * 90 comes before 88 here, and as above the order matters only relative to BASE_PREFIX.
     */
    public static final String EVENT_88 = BASE_PREFIX + "_88";
    public static final String EVENT_94 = BASE_PREFIX + "_94";
    public static final String EVENT_96 = BASE_PREFIX + "_96";
    public static final String EVENT_99 = BASE_PREFIX + "_99";
    public static final String EVENT_102 = BASE_PREFIX + "_102";
    public static final String EVENT_103 = BASE_PREFIX + "_103";
    public static final String EVENT_105 = BASE_PREFIX + "_105";
    public static final String EVENT_106 = BASE_PREFIX + "_106";
    public static final String EVENT_108 = BASE_PREFIX + "_108";
    public static final String EVENT_109 = BASE_PREFIX + "_109";
    /**
     * The suffix is text, not a number, and is used exactly as written in lower case.
     */
    public static final String EVENT_NSS_CL = BASE_PREFIX + "_nss_cl";
    public static final String EVENT_110 = BASE_PREFIX + "_110";
    public static final String EVENT_111 = BASE_PREFIX + "_111";
    public static final String EVENT_112 = BASE_PREFIX + "_112";
    public static final String EVENT_113 = BASE_PREFIX + "_113";
    public static final String EVENT_114 = BASE_PREFIX + "_114";
    public static final String EVENT_115 = BASE_PREFIX + "_115";
    public static final String EVENT_116 = BASE_PREFIX + "_116";
    public static final String EVENT_117 = BASE_PREFIX + "_117";
    public static final String EVENT_120 = BASE_PREFIX + "_120";
    public static final String EVENT_121 = BASE_PREFIX + "_121";
    public static final String EVENT_122 = BASE_PREFIX + "_122";
    public static final String EVENT_123 = BASE_PREFIX + "_123";
    public static final String EVENT_124 = BASE_PREFIX + "_124";
    public static final String EVENT_126 = BASE_PREFIX + "_126";
    public static final String EVENT_129 = BASE_PREFIX + "_129";
    public static final String EVENT_130 = BASE_PREFIX + "_130";
    public static final String EVENT_133 = BASE_PREFIX + "_133";
    public static final String EVENT_134 = BASE_PREFIX + "_134";
    public static final String EVENT_135 = BASE_PREFIX + "_135";
    public static final String EVENT_136 = BASE_PREFIX + "_136";
    public static final String EVENT_137 = BASE_PREFIX + "_137";
    public static final String EVENT_140 = BASE_PREFIX + "_140";
    public static final String EVENT_142 = BASE_PREFIX + "_142";
    public static final String EVENT_143 = BASE_PREFIX + "_143";
    public static final String EVENT_144 = BASE_PREFIX + "_144";
    /**
     * These two named ids differ only in their last segment, _sh and _cl, and take the prefix the
     * same way as the numbered ones.
     */
    public static final String EVENT_LOGIN_GUIDE_SH = BASE_PREFIX + "_login_guide_sh";
    public static final String EVENT_LOGIN_GUIDE_CL = BASE_PREFIX + "_login_guide_cl";
    /**
     * Numbers missing from this list, such as 4 or 148, have no field. A new one should follow the
     * BASE_PREFIX + "_n" form with a suffix not already used, or two fields would yield the same
     * id.
     */
    public static final String EVENT_149 = BASE_PREFIX + "_149";
    public static final String EVENT_147 = BASE_PREFIX + "_147";
    public static final String EVENT_146 = BASE_PREFIX + "_146";

    public static final String EVENT_150 = BASE_PREFIX + "_150";
    public static final String EVENT_151 = BASE_PREFIX + "_151";


    public static final String EVENT_154 = BASE_PREFIX + "_154";
}
