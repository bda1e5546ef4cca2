/*
 * Collects named int values into twelve static nested holder classes that other code reads
 * directly, as in ResourceIds.Attr.attr_a; there are no methods at all. In each of eleven groups
 * every value shares one upper 16 bits, from 0x7f01 in Anim up to 0x7f11 in Str, and no two groups
 * share a prefix, so a value from one of these groups never equals a value from another. Styleable
 * alone mixes small int fields, between 0 and 0x1d, with int arrays, and many of the arrays'
 * 0x7f04 elements are the very numbers held by Attr fields. The only state is these static fields;
 * nothing needs calling in any order, and each nested class initializes on its own first use.
 */
package app.res;

/**
 * The outer class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from other classes. It serves purely as a namespace, and every value is reached
 * through a nested class name. A new group would follow the same pattern. Values stay distinct
 * across groups only while its upper 16 bits differ from the eleven prefixes already in use.
 */
public final class ResourceIds {

    /**
     * The only constructor is empty and private, which blocks construction from outside and stops
     * the compiler from adding a public default one. Each nested holder below repeats this pattern
     * for the same reason.
     */
    private ResourceIds() {
    }

    /**
     * Holds ten values, anim_a through anim_j, that run consecutively from 0x7f010000 to
     * 0x7f010009. Here declaration order, name order and numeric order all agree. Most other
     * groups break that agreement, so no group's numeric order should be inferred from the order
     * of its declarations.
     */
    public static final class Anim {

        private Anim() {
        }

        /**
         * Like every field in this file, anim_a is public static but not final, so it is not a
         * compile-time constant. Code that reads it fetches the current value at run time, and it
         * cannot serve as a switch case label or an annotation element value. Any class may assign
         * it a new value, which every later reader then sees. As a decimal int, 0x7f010000 is
         * 2130706432 + 65536 = 2130771968, and it stays positive because the top byte 0x7f is
         * below 0x80.
         */
        public static int anim_a = 0x7f010000;
        public static int anim_b = 0x7f010001;
        public static int anim_c = 0x7f010002;
        public static int anim_d = 0x7f010003;
        public static int anim_e = 0x7f010004;
        public static int anim_f = 0x7f010005;
        public static int anim_g = 0x7f010006;
        public static int anim_h = 0x7f010007;
        public static int anim_i = 0x7f010008;
        /**
         * anim_j closes the group. Its 0x7f010009 minus anim_a's 0x7f010000 is 9, which matches
         * ten names with no unused low values between them.
         */
        public static int anim_j = 0x7f010009;
    }

    /**
     * Holds the largest set of scalars, all within 0x7f040000 to 0x7f040477. Declaration follows
     * name order: uppercase before lowercase, and each bare letter is followed by its
     * digit-suffixed forms. Numeric order instead forms bands: bare lowercase, then bare
     * uppercase, then lowercase and uppercase with suffix 0, then suffix 1, then suffix 2. Many of
     * these numbers reappear verbatim inside Styleable arrays, so after a change here the two
     * places no longer hold equal numbers.
     */
    public static final class Attr {

        private Attr() {
        }

        /**
         * attr_A is 0x7f04001b, one above attr_z at 0x7f04001a, so the bare uppercase names pick
         * up exactly where the bare lowercase ones stop. That run is not gap-free, however: attr_L
         * is 0x7f040029 and the next name, attr_M, jumps to 0x7f040036.
         */
        public static int attr_A = 0x7f04001b;
        /**
         * attr_A0 at 0x7f040110 opens the uppercase suffix-0 band. The lowercase suffix-0 band
         * ends lower, at attr_z0 = 0x7f040105, so low halves 0x0106 through 0x010f belong to no
         * field of this group.
         */
        public static int attr_A0 = 0x7f040110;
        public static int attr_A1 = 0x7f040321;
        public static int attr_A2 = 0x7f04041b;
        public static int attr_B = 0x7f04001c;
        public static int attr_B0 = 0x7f04012d;
        public static int attr_B1 = 0x7f040324;
        public static int attr_B2 = 0x7f040421;
        public static int attr_C = 0x7f04001e;
        public static int attr_C0 = 0x7f040135;
        public static int attr_C1 = 0x7f040327;
        public static int attr_C2 = 0x7f04042d;
        public static int attr_D = 0x7f04001f;
        public static int attr_D0 = 0x7f040141;
        public static int attr_D1 = 0x7f040328;
        public static int attr_D2 = 0x7f040432;
        public static int attr_E = 0x7f040020;
        public static int attr_E0 = 0x7f040142;
        public static int attr_E1 = 0x7f040329;
        public static int attr_E2 = 0x7f040433;
        public static int attr_F = 0x7f040021;
        public static int attr_F0 = 0x7f040145;
        public static int attr_F1 = 0x7f04033d;
        public static int attr_F2 = 0x7f040434;
        public static int attr_G = 0x7f040023;
        public static int attr_G0 = 0x7f040146;
        public static int attr_G1 = 0x7f04033e;
        public static int attr_G2 = 0x7f040435;
        public static int attr_H = 0x7f040024;
        public static int attr_H0 = 0x7f040148;
        public static int attr_H1 = 0x7f04033f;
        public static int attr_H2 = 0x7f040436;
        public static int attr_I = 0x7f040026;
        public static int attr_I0 = 0x7f04014b;
        public static int attr_I1 = 0x7f04034d;
        public static int attr_I2 = 0x7f040438;
        public static int attr_J = 0x7f040027;
        public static int attr_J0 = 0x7f04014d;
        public static int attr_J1 = 0x7f04034f;
        public static int attr_J2 = 0x7f040439;
        public static int attr_K = 0x7f040028;
        public static int attr_K0 = 0x7f040156;
        public static int attr_K1 = 0x7f040350;
        public static int attr_K2 = 0x7f04043a;
        public static int attr_L = 0x7f040029;
        public static int attr_L0 = 0x7f04015b;
        public static int attr_L1 = 0x7f040351;
        public static int attr_L2 = 0x7f04043c;
        /**
         * attr_M (0x7f040036) and attr_N (0x7f040037) are the first two elements of styleable_E0.
         * That array is built entirely from numbers that also appear as Attr fields.
         */
        public static int attr_M = 0x7f040036;
        public static int attr_M0 = 0x7f04015e;
        public static int attr_M1 = 0x7f040352;
        public static int attr_M2 = 0x7f04043d;
        public static int attr_N = 0x7f040037;
        public static int attr_N0 = 0x7f04015f;
        public static int attr_N1 = 0x7f040354;
        public static int attr_N2 = 0x7f040449;
        public static int attr_O = 0x7f040039;
        public static int attr_O0 = 0x7f040163;
        public static int attr_O1 = 0x7f040356;
        public static int attr_O2 = 0x7f040466;
        public static int attr_P = 0x7f040040;
        public static int attr_P0 = 0x7f040164;
        public static int attr_P1 = 0x7f04035e;
        public static int attr_P2 = 0x7f04046e;
        public static int attr_Q = 0x7f040047;
        public static int attr_Q0 = 0x7f040166;
        public static int attr_Q1 = 0x7f040368;
        public static int attr_Q2 = 0x7f04046f;
        public static int attr_R = 0x7f040048;
        public static int attr_R0 = 0x7f040167;
        public static int attr_R1 = 0x7f040369;
        public static int attr_R2 = 0x7f040470;
        /**
         * attr_S (0x7f040049) and attr_T (0x7f04004a) reappear as the last two elements of
         * styleable_c4. There they follow a single 0x0101-prefixed value.
         */
        public static int attr_S = 0x7f040049;
        public static int attr_S0 = 0x7f040181;
        public static int attr_S1 = 0x7f04036a;
        public static int attr_S2 = 0x7f040471;
        public static int attr_T = 0x7f04004a;
        public static int attr_T0 = 0x7f0401d1;
        public static int attr_T1 = 0x7f04036f;
        public static int attr_T2 = 0x7f040472;
        public static int attr_U = 0x7f040053;
        public static int attr_U0 = 0x7f0401d4;
        public static int attr_U1 = 0x7f040370;
        public static int attr_U2 = 0x7f040473;
        public static int attr_V = 0x7f040069;
        public static int attr_V0 = 0x7f0401d8;
        public static int attr_V1 = 0x7f040380;
        public static int attr_V2 = 0x7f040474;
        public static int attr_W = 0x7f04007b;
        public static int attr_W0 = 0x7f0401df;
        public static int attr_W1 = 0x7f040382;
        public static int attr_W2 = 0x7f040475;
        public static int attr_X = 0x7f04007c;
        public static int attr_X0 = 0x7f0401e5;
        public static int attr_X1 = 0x7f040386;
        public static int attr_X2 = 0x7f040476;
        public static int attr_Y = 0x7f04007d;
        public static int attr_Y0 = 0x7f0401e6;
        public static int attr_Y1 = 0x7f040389;
        /**
         * attr_Y2 holds the largest value in the group. Splitting it shows how every entry here is
         * built: 0x7f040477 >>> 16 gives the shared 0x7f04, and 0x7f040477 & 0xffff gives the
         * entry-specific 0x0477.
         */
        public static int attr_Y2 = 0x7f040477;
        public static int attr_Z = 0x7f04007e;
        public static int attr_Z0 = 0x7f0401ea;
        public static int attr_Z1 = 0x7f040392;
        /**
         * attr_a holds the group's lowest value, 0x7f040000, which is 2130706432 + 262144 =
         * 2130968576 in decimal. attr_b through attr_r follow it one step at a time, up to
         * 0x7f040011.
         */
        public static int attr_a = 0x7f040000;
        /**
         * attr_a0 at 0x7f04007f sits one above attr_Z (0x7f04007e), so the suffix-0 band begins
         * directly after the bare uppercase names end.
         */
        public static int attr_a0 = 0x7f04007f;
        public static int attr_a1 = 0x7f0401f3;
        public static int attr_a2 = 0x7f040393;
        public static int attr_b = 0x7f040001;
        public static int attr_b0 = 0x7f040083;
        public static int attr_b1 = 0x7f0401f8;
        public static int attr_b2 = 0x7f040394;
        public static int attr_c = 0x7f040002;
        public static int attr_c0 = 0x7f040085;
        public static int attr_c1 = 0x7f0401fe;
        public static int attr_c2 = 0x7f040395;
        public static int attr_d = 0x7f040003;
        public static int attr_d0 = 0x7f040086;
        public static int attr_d1 = 0x7f040201;
        public static int attr_d2 = 0x7f040396;
        public static int attr_e = 0x7f040004;
        public static int attr_e0 = 0x7f040087;
        public static int attr_e1 = 0x7f040210;
        public static int attr_e2 = 0x7f040399;
        public static int attr_f = 0x7f040005;
        public static int attr_f0 = 0x7f040088;
        public static int attr_f1 = 0x7f04022e;
        public static int attr_f2 = 0x7f0403a0;
        public static int attr_g = 0x7f040006;
        public static int attr_g0 = 0x7f040097;
        public static int attr_g1 = 0x7f040231;
        public static int attr_g2 = 0x7f0403b0;
        public static int attr_h = 0x7f040007;
        public static int attr_h0 = 0x7f0400a0;
        public static int attr_h1 = 0x7f040276;
        public static int attr_h2 = 0x7f0403b1;
        public static int attr_i = 0x7f040008;
        public static int attr_i0 = 0x7f0400bd;
        public static int attr_i1 = 0x7f040279;
        public static int attr_i2 = 0x7f0403b3;
        public static int attr_j = 0x7f040009;
        public static int attr_j0 = 0x7f0400c4;
        public static int attr_j1 = 0x7f04027a;
        public static int attr_j2 = 0x7f0403b4;
        public static int attr_k = 0x7f04000a;
        public static int attr_k0 = 0x7f0400c5;
        public static int attr_k1 = 0x7f04027b;
        public static int attr_k2 = 0x7f0403b5;
        public static int attr_l = 0x7f04000b;
        public static int attr_l0 = 0x7f0400c6;
        public static int attr_l1 = 0x7f04027d;
        public static int attr_l2 = 0x7f0403b9;
        public static int attr_m = 0x7f04000c;
        public static int attr_m0 = 0x7f0400d0;
        public static int attr_m1 = 0x7f04027e;
        public static int attr_m2 = 0x7f0403be;
        public static int attr_n = 0x7f04000d;
        public static int attr_n0 = 0x7f0400d1;
        public static int attr_n1 = 0x7f04027f;
        public static int attr_n2 = 0x7f0403bf;
        public static int attr_o = 0x7f04000e;
        public static int attr_o0 = 0x7f0400d3;
        public static int attr_o1 = 0x7f040280;
        public static int attr_o2 = 0x7f0403c2;
        public static int attr_p = 0x7f04000f;
        public static int attr_p0 = 0x7f0400d5;
        public static int attr_p1 = 0x7f040282;
        public static int attr_p2 = 0x7f0403c3;
        public static int attr_q = 0x7f040010;
        public static int attr_q0 = 0x7f0400d6;
        public static int attr_q1 = 0x7f040283;
        public static int attr_q2 = 0x7f0403e6;
        public static int attr_r = 0x7f040011;
        public static int attr_r0 = 0x7f0400d7;
        public static int attr_r1 = 0x7f040285;
        public static int attr_r2 = 0x7f0403fd;
        /**
         * attr_s breaks the unit steps of the bare lowercase names. It is 0x7f040013 while attr_r
         * is 0x7f040011, so low half 0x0012 belongs to no name, and attr_t through attr_z then
         * resume single steps to 0x7f04001a.
         */
        public static int attr_s = 0x7f040013;
        public static int attr_s0 = 0x7f0400e9;
        public static int attr_s1 = 0x7f040286;
        public static int attr_s2 = 0x7f0403ff;
        public static int attr_t = 0x7f040014;
        public static int attr_t0 = 0x7f0400eb;
        public static int attr_t1 = 0x7f0402b1;
        public static int attr_t2 = 0x7f040401;
        public static int attr_u = 0x7f040015;
        public static int attr_u0 = 0x7f0400f6;
        public static int attr_u1 = 0x7f0402d5;
        public static int attr_u2 = 0x7f040404;
        public static int attr_v = 0x7f040016;
        public static int attr_v0 = 0x7f0400f9;
        public static int attr_v1 = 0x7f040307;
        public static int attr_v2 = 0x7f040405;
        public static int attr_w = 0x7f040017;
        public static int attr_w0 = 0x7f040101;
        public static int attr_w1 = 0x7f040308;
        public static int attr_w2 = 0x7f040406;
        public static int attr_x = 0x7f040018;
        public static int attr_x0 = 0x7f040103;
        public static int attr_x1 = 0x7f040309;
        public static int attr_x2 = 0x7f04040c;
        public static int attr_y = 0x7f040019;
        public static int attr_y0 = 0x7f040104;
        public static int attr_y1 = 0x7f04030b;
        public static int attr_y2 = 0x7f04040d;
        public static int attr_z = 0x7f04001a;
        public static int attr_z0 = 0x7f040105;
        public static int attr_z1 = 0x7f04031d;
        public static int attr_z2 = 0x7f040419;
    }

    /**
     * Despite the group name, both fields are ints rather than booleans. They hold 0x7f050000 and
     * 0x7f050001, consecutive, so declaration, name and numeric order match.
     */
    public static final class Bool {

        private Bool() {
        }

        public static int bool_a = 0x7f050000;
        public static int bool_b = 0x7f050001;
    }

    /**
     * Declaration lists uppercase names first, yet numerically the lowercase names come lowest.
     * color2_a through color2_z span 0x7f060000 to 0x7f060027, the uppercase names continue from
     * 0x7f060028 to 0x7f06024f, and the suffix-0 names color2_a0 through color2_o0 take 0x7f060250
     * to 0x7f060275.
     */
    public static final class Color2 {

        private Color2() {
        }

        /**
         * color2_A at 0x7f060028 directly follows color2_z (0x7f060027). The next uppercase name,
         * color2_B, then jumps to 0x7f060064, so the uppercase run has wide gaps.
         */
        public static int color2_A = 0x7f060028;
        public static int color2_B = 0x7f060064;
        public static int color2_C = 0x7f060065;
        public static int color2_D = 0x7f060066;
        public static int color2_E = 0x7f060067;
        public static int color2_F = 0x7f06006a;
        public static int color2_G = 0x7f06006b;
        public static int color2_H = 0x7f06006c;
        public static int color2_I = 0x7f06006d;
        public static int color2_J = 0x7f0601a9;
        public static int color2_K = 0x7f0601aa;
        public static int color2_L = 0x7f0601ab;
        public static int color2_M = 0x7f0601ad;
        public static int color2_N = 0x7f0601ae;
        public static int color2_O = 0x7f0601f1;
        public static int color2_P = 0x7f0601f2;
        public static int color2_Q = 0x7f0601f3;
        public static int color2_R = 0x7f0601f4;
        public static int color2_S = 0x7f0601f5;
        public static int color2_T = 0x7f0601f6;
        public static int color2_U = 0x7f0601f7;
        public static int color2_V = 0x7f06024b;
        public static int color2_W = 0x7f06024c;
        public static int color2_X = 0x7f06024d;
        public static int color2_Y = 0x7f06024e;
        public static int color2_Z = 0x7f06024f;
        /**
         * color2_a is the smallest value, 0x7f060000, and color2_b is 0x7f060001. After that the
         * lowercase run skips ahead: color2_c is 0x7f060004 and color2_d is 0x7f060009.
         */
        public static int color2_a = 0x7f060000;
        public static int color2_a0 = 0x7f060250;
        public static int color2_b = 0x7f060001;
        public static int color2_b0 = 0x7f060251;
        public static int color2_c = 0x7f060004;
        public static int color2_c0 = 0x7f060252;
        public static int color2_d = 0x7f060009;
        /**
         * color2_d0 jumps from color2_c0's 0x7f060252 to 0x7f06026a. From there color2_e0 through
         * color2_o0 climb one step at a time to 0x7f060275, the highest value in this group.
         */
        public static int color2_d0 = 0x7f06026a;
        public static int color2_e = 0x7f06000a;
        public static int color2_e0 = 0x7f06026b;
        public static int color2_f = 0x7f06000b;
        public static int color2_f0 = 0x7f06026c;
        public static int color2_g = 0x7f06000c;
        public static int color2_g0 = 0x7f06026d;
        public static int color2_h = 0x7f06000d;
        public static int color2_h0 = 0x7f06026e;
        public static int color2_i = 0x7f06000e;
        public static int color2_i0 = 0x7f06026f;
        public static int color2_j = 0x7f06000f;
        public static int color2_j0 = 0x7f060270;
        public static int color2_k = 0x7f060010;
        public static int color2_k0 = 0x7f060271;
        public static int color2_l = 0x7f060011;
        public static int color2_l0 = 0x7f060272;
        public static int color2_m = 0x7f060012;
        public static int color2_m0 = 0x7f060273;
        public static int color2_n = 0x7f060019;
        public static int color2_n0 = 0x7f060274;
        public static int color2_o = 0x7f06001a;
        public static int color2_o0 = 0x7f060275;
        /**
         * color2_p through color2_z form an unbroken run, 0x7f06001d to 0x7f060027. That run is
         * what lets color2_A at 0x7f060028 continue the sequence without a gap.
         */
        public static int color2_p = 0x7f06001d;
        public static int color2_q = 0x7f06001e;
        public static int color2_r = 0x7f06001f;
        public static int color2_s = 0x7f060020;
        public static int color2_t = 0x7f060021;
        public static int color2_u = 0x7f060022;
        public static int color2_v = 0x7f060023;
        public static int color2_w = 0x7f060024;
        public static int color2_x = 0x7f060025;
        public static int color2_y = 0x7f060026;
        public static int color2_z = 0x7f060027;
    }

    /**
     * Follows the same numeric banding as Color2. Lowercase names span 0x7f070000 to 0x7f070024,
     * uppercase names continue from dimen_A at 0x7f070025 to dimen_Z at 0x7f07004b, and the
     * suffix-0 names dimen_a0 through dimen_n0 run from 0x7f07004c up to 0x7f07025b.
     */
    public static final class Dimen {

        private Dimen() {
        }

        public static int dimen_A = 0x7f070025;
        public static int dimen_B = 0x7f070027;
        public static int dimen_C = 0x7f070028;
        public static int dimen_D = 0x7f070029;
        public static int dimen_E = 0x7f07002a;
        public static int dimen_F = 0x7f07002b;
        public static int dimen_G = 0x7f07002c;
        public static int dimen_H = 0x7f07002d;
        public static int dimen_I = 0x7f07002e;
        public static int dimen_J = 0x7f07002f;
        public static int dimen_K = 0x7f070033;
        public static int dimen_L = 0x7f070034;
        public static int dimen_M = 0x7f070037;
        public static int dimen_N = 0x7f07003e;
        public static int dimen_O = 0x7f07003f;
        public static int dimen_P = 0x7f070040;
        public static int dimen_Q = 0x7f070041;
        public static int dimen_R = 0x7f070042;
        public static int dimen_S = 0x7f070043;
        public static int dimen_T = 0x7f070044;
        public static int dimen_U = 0x7f070045;
        public static int dimen_V = 0x7f070046;
        public static int dimen_W = 0x7f070047;
        public static int dimen_X = 0x7f070048;
        public static int dimen_Y = 0x7f070049;
        public static int dimen_Z = 0x7f07004b;
        /**
         * dimen_a is 0x7f070000 but dimen_b is 0x7f070002, so the lowercase run skips 0x0001 at
         * its very start. Later names skip further values, such as 0x0005 between dimen_d and
         * dimen_e.
         */
        public static int dimen_a = 0x7f070000;
        public static int dimen_a0 = 0x7f07004c;
        public static int dimen_b = 0x7f070002;
        public static int dimen_b0 = 0x7f07004d;
        public static int dimen_c = 0x7f070003;
        public static int dimen_c0 = 0x7f07004e;
        public static int dimen_d = 0x7f070004;
        public static int dimen_d0 = 0x7f07004f;
        public static int dimen_e = 0x7f070006;
        public static int dimen_e0 = 0x7f070050;
        public static int dimen_f = 0x7f070007;
        public static int dimen_f0 = 0x7f070093;
        public static int dimen_g = 0x7f070008;
        public static int dimen_g0 = 0x7f070094;
        public static int dimen_h = 0x7f070009;
        public static int dimen_h0 = 0x7f070099;
        public static int dimen_i = 0x7f07000a;
        public static int dimen_i0 = 0x7f07009a;
        public static int dimen_j = 0x7f07000b;
        public static int dimen_j0 = 0x7f07009b;
        public static int dimen_k = 0x7f07000c;
        public static int dimen_k0 = 0x7f0700a0;
        public static int dimen_l = 0x7f07000d;
        /**
         * dimen_l0 jumps from dimen_k0's 0x7f0700a0 to 0x7f070253. Together with dimen_n0 at
         * 0x7f07025b, it makes the suffix-0 band far wider than its fourteen names.
         */
        public static int dimen_l0 = 0x7f070253;
        public static int dimen_m = 0x7f07000e;
        public static int dimen_m0 = 0x7f070254;
        public static int dimen_n = 0x7f07000f;
        public static int dimen_n0 = 0x7f07025b;
        public static int dimen_o = 0x7f070010;
        public static int dimen_p = 0x7f070012;
        public static int dimen_q = 0x7f070013;
        public static int dimen_r = 0x7f070014;
        public static int dimen_s = 0x7f070015;
        public static int dimen_t = 0x7f070017;
        public static int dimen_u = 0x7f070018;
        public static int dimen_v = 0x7f070019;
        public static int dimen_w = 0x7f07001a;
        public static int dimen_x = 0x7f070022;
        public static int dimen_y = 0x7f070023;
        public static int dimen_z = 0x7f070024;
    }

    /**
     * Has no digit-suffixed names. Lowercase names span 0x7f080006 to 0x7f080029 and uppercase
     * names 0x7f08002b to 0x7f080149. Unlike Anim, Attr or Dimen, the group's smallest value does
     * not have a low half of 0x0000.
     */
    public static final class Drawable2 {

        private Drawable2() {
        }

        public static int drawable2_A = 0x7f08002b;
        public static int drawable2_B = 0x7f08002c;
        public static int drawable2_C = 0x7f08002d;
        public static int drawable2_D = 0x7f08002e;
        public static int drawable2_E = 0x7f08002f;
        public static int drawable2_F = 0x7f080030;
        public static int drawable2_G = 0x7f080031;
        public static int drawable2_H = 0x7f080032;
        public static int drawable2_I = 0x7f080033;
        public static int drawable2_J = 0x7f080034;
        public static int drawable2_K = 0x7f080035;
        public static int drawable2_L = 0x7f080036;
        public static int drawable2_M = 0x7f080037;
        public static int drawable2_N = 0x7f080043;
        public static int drawable2_O = 0x7f080044;
        public static int drawable2_P = 0x7f080047;
        public static int drawable2_Q = 0x7f080048;
        public static int drawable2_R = 0x7f080049;
        public static int drawable2_S = 0x7f08004a;
        public static int drawable2_T = 0x7f08004b;
        public static int drawable2_U = 0x7f08004f;
        public static int drawable2_V = 0x7f080050;
        public static int drawable2_W = 0x7f080051;
        public static int drawable2_X = 0x7f080052;
        public static int drawable2_Y = 0x7f080053;
        /**
         * drawable2_Z jumps from drawable2_Y's 0x7f080053 to 0x7f080149. It is the largest value
         * in the group by a wide margin, so the group's low halves are not a dense range.
         */
        public static int drawable2_Z = 0x7f080149;
        /**
         * drawable2_a opens the group at 0x7f080006 rather than 0x7f080000. drawable2_b through
         * drawable2_d follow one step apart, and then drawable2_e skips to 0x7f08000b.
         */
        public static int drawable2_a = 0x7f080006;
        public static int drawable2_b = 0x7f080007;
        public static int drawable2_c = 0x7f080008;
        public static int drawable2_d = 0x7f080009;
        public static int drawable2_e = 0x7f08000b;
        public static int drawable2_f = 0x7f08000c;
        public static int drawable2_g = 0x7f08000d;
        public static int drawable2_h = 0x7f08000e;
        public static int drawable2_i = 0x7f08000f;
        public static int drawable2_j = 0x7f080011;
        public static int drawable2_k = 0x7f080012;
        public static int drawable2_l = 0x7f080013;
        public static int drawable2_m = 0x7f080014;
        public static int drawable2_n = 0x7f080015;
        public static int drawable2_o = 0x7f080016;
        public static int drawable2_p = 0x7f080017;
        public static int drawable2_q = 0x7f080018;
        public static int drawable2_r = 0x7f08001a;
        public static int drawable2_s = 0x7f08001e;
        public static int drawable2_t = 0x7f080020;
        public static int drawable2_u = 0x7f080021;
        public static int drawable2_v = 0x7f080023;
        public static int drawable2_w = 0x7f080024;
        public static int drawable2_x = 0x7f080025;
        public static int drawable2_y = 0x7f080028;
        public static int drawable2_z = 0x7f080029;
    }

    /**
     * Interleaves names in declaration (id_A, id_A0, id_B, id_B0), but the values sit in separate
     * bands. Lowercase names span 0x7f090031 to 0x7f09009b, uppercase 0x7f09009d to 0x7f090243,
     * lowercase suffix-0 0x7f090254 to 0x7f0902d2, and uppercase suffix-0 0x7f0902d6 to
     * 0x7f09035b. So id_A (0x7f09009d) and the next-declared id_A0 (0x7f0902d6) are far apart.
     */
    public static final class Id {

        private Id() {
        }

        public static int id_A = 0x7f09009d;
        public static int id_A0 = 0x7f0902d6;
        public static int id_B = 0x7f0900b9;
        public static int id_B0 = 0x7f0902db;
        public static int id_C = 0x7f0900ba;
        public static int id_C0 = 0x7f0902ee;
        public static int id_D = 0x7f0900cc;
        public static int id_D0 = 0x7f0902f0;
        public static int id_E = 0x7f0900e8;
        public static int id_E0 = 0x7f0902f2;
        public static int id_F = 0x7f0900ea;
        public static int id_F0 = 0x7f090335;
        public static int id_G = 0x7f0900ec;
        public static int id_G0 = 0x7f090336;
        public static int id_H = 0x7f0900f0;
        public static int id_H0 = 0x7f090338;
        public static int id_I = 0x7f0900f2;
        public static int id_I0 = 0x7f09033d;
        public static int id_J = 0x7f09011b;
        public static int id_J0 = 0x7f09034a;
        public static int id_K = 0x7f09011d;
        public static int id_K0 = 0x7f09034b;
        public static int id_L = 0x7f090120;
        public static int id_L0 = 0x7f090358;
        public static int id_M = 0x7f090124;
        /**
         * id_M0 holds the group's largest value, 0x7f09035b. The uppercase suffix-0 names stop at
         * M, so this name ends both the band and the declarations that interleave with it.
         */
        public static int id_M0 = 0x7f09035b;
        public static int id_N = 0x7f090127;
        public static int id_O = 0x7f09019f;
        public static int id_P = 0x7f0901a3;
        public static int id_Q = 0x7f0901ab;
        public static int id_R = 0x7f0901ac;
        public static int id_S = 0x7f0901e2;
        public static int id_T = 0x7f0901e6;
        public static int id_U = 0x7f09020e;
        public static int id_V = 0x7f090218;
        public static int id_W = 0x7f090238;
        public static int id_X = 0x7f090240;
        public static int id_Y = 0x7f090242;
        public static int id_Z = 0x7f090243;
        /**
         * id_a is the group's smallest value, 0x7f090031. id_a through id_h step by one to
         * 0x7f090038, and then id_i skips to 0x7f09003a.
         */
        public static int id_a = 0x7f090031;
        public static int id_a0 = 0x7f090254;
        public static int id_b = 0x7f090032;
        public static int id_b0 = 0x7f090266;
        public static int id_c = 0x7f090033;
        public static int id_c0 = 0x7f090267;
        public static int id_d = 0x7f090034;
        public static int id_d0 = 0x7f090268;
        public static int id_e = 0x7f090035;
        public static int id_e0 = 0x7f090295;
        public static int id_f = 0x7f090036;
        public static int id_f0 = 0x7f090299;
        public static int id_g = 0x7f090037;
        public static int id_g0 = 0x7f09029e;
        public static int id_h = 0x7f090038;
        public static int id_h0 = 0x7f09029f;
        public static int id_i = 0x7f09003a;
        public static int id_i0 = 0x7f0902a0;
        public static int id_j = 0x7f09003b;
        public static int id_j0 = 0x7f0902a1;
        public static int id_k = 0x7f09003d;
        public static int id_k0 = 0x7f0902a2;
        public static int id_l = 0x7f09003e;
        public static int id_l0 = 0x7f0902a3;
        public static int id_m = 0x7f09003f;
        public static int id_m0 = 0x7f0902a4;
        public static int id_n = 0x7f090040;
        public static int id_n0 = 0x7f0902a5;
        public static int id_o = 0x7f090041;
        public static int id_o0 = 0x7f0902a6;
        public static int id_p = 0x7f090044;
        public static int id_p0 = 0x7f0902a7;
        public static int id_q = 0x7f09004d;
        public static int id_q0 = 0x7f0902ac;
        public static int id_r = 0x7f090050;
        public static int id_r0 = 0x7f0902b1;
        public static int id_s = 0x7f090061;
        public static int id_s0 = 0x7f0902b2;
        public static int id_t = 0x7f090067;
        public static int id_t0 = 0x7f0902b3;
        public static int id_u = 0x7f090071;
        public static int id_u0 = 0x7f0902b4;
        public static int id_v = 0x7f090081;
        public static int id_v0 = 0x7f0902c4;
        public static int id_w = 0x7f090088;
        public static int id_w0 = 0x7f0902c8;
        public static int id_x = 0x7f09008f;
        public static int id_x0 = 0x7f0902c9;
        public static int id_y = 0x7f090096;
        public static int id_y0 = 0x7f0902ca;
        public static int id_z = 0x7f09009b;
        public static int id_z0 = 0x7f0902d2;
    }

    /**
     * Because this nested class is named Integer, it shadows java.lang.Integer anywhere inside
     * ResourceIds. Code in the outer class or in a sibling group that writes Integer gets this
     * holder, so boxing or parsing there must spell out java.lang.Integer. Outside ResourceIds the
     * simple name still means java.lang.Integer unless this class is imported.
     */
    public static final class Integer {

        private Integer() {
        }

        /**
         * The four values climb in declaration order, from 0x7f0a0000 through 0x7f0a0001 and
         * 0x7f0a0004 to 0x7f0a002e, so the group leaves gaps but keeps numeric order.
         */
        public static int integer_a = 0x7f0a0000;
        public static int integer_b = 0x7f0a0001;
        public static int integer_c = 0x7f0a0004;
        public static int integer_d = 0x7f0a002e;
    }

    /**
     * Declares the uppercase names first even though they hold the highest values. layout_a
     * through layout_w span 0x7f0c0000 to 0x7f0c001a, layout_x through layout_z span 0x7f0c00b2 to
     * 0x7f0c00b4, and layout_A through layout_H span 0x7f0c00b6 to 0x7f0c00d3.
     */
    public static final class Layout {

        private Layout() {
        }

        public static int layout_A = 0x7f0c00b6;
        public static int layout_B = 0x7f0c00bb;
        public static int layout_C = 0x7f0c00bd;
        public static int layout_D = 0x7f0c00be;
        public static int layout_E = 0x7f0c00cf;
        public static int layout_F = 0x7f0c00d0;
        public static int layout_G = 0x7f0c00d1;
        public static int layout_H = 0x7f0c00d3;
        public static int layout_a = 0x7f0c0000;
        public static int layout_b = 0x7f0c0001;
        public static int layout_c = 0x7f0c0002;
        public static int layout_d = 0x7f0c0003;
        public static int layout_e = 0x7f0c0004;
        public static int layout_f = 0x7f0c0005;
        public static int layout_g = 0x7f0c0006;
        public static int layout_h = 0x7f0c0007;
        /**
         * layout_i is 0x7f0c0009 while layout_h is 0x7f0c0007, so 0x0008 is skipped. layout_j then
         * skips again to 0x7f0c000c, and the rest of the lowercase names step by one up to
         * layout_w.
         */
        public static int layout_i = 0x7f0c0009;
        public static int layout_j = 0x7f0c000c;
        public static int layout_k = 0x7f0c000d;
        public static int layout_l = 0x7f0c000e;
        public static int layout_m = 0x7f0c000f;
        public static int layout_n = 0x7f0c0010;
        public static int layout_o = 0x7f0c0011;
        public static int layout_p = 0x7f0c0013;
        public static int layout_q = 0x7f0c0014;
        public static int layout_r = 0x7f0c0015;
        public static int layout_s = 0x7f0c0016;
        public static int layout_t = 0x7f0c0017;
        public static int layout_u = 0x7f0c0018;
        public static int layout_v = 0x7f0c0019;
        public static int layout_w = 0x7f0c001a;
        /**
         * layout_x jumps from layout_w's 0x7f0c001a to 0x7f0c00b2, which leaves a large unused
         * stretch in the middle of the lowercase names.
         */
        public static int layout_x = 0x7f0c00b2;
        public static int layout_y = 0x7f0c00b3;
        public static int layout_z = 0x7f0c00b4;
    }

    /**
     * Values rise strictly in declaration order, from mipmap_a at 0x7f100000 to mipmap_q at
     * 0x7f10011e. As in Anim and Integer, name order here is also numeric order.
     */
    public static final class Mipmap {

        private Mipmap() {
        }

        public static int mipmap_a = 0x7f100000;
        public static int mipmap_b = 0x7f100001;
        public static int mipmap_c = 0x7f100002;
        public static int mipmap_d = 0x7f100003;
        public static int mipmap_e = 0x7f100004;
        public static int mipmap_f = 0x7f100005;
        /**
         * mipmap_g jumps from mipmap_f's 0x7f100005 to 0x7f100012. mipmap_g through mipmap_o then
         * run unbroken to 0x7f10001a.
         */
        public static int mipmap_g = 0x7f100012;
        public static int mipmap_h = 0x7f100013;
        public static int mipmap_i = 0x7f100014;
        public static int mipmap_j = 0x7f100015;
        public static int mipmap_k = 0x7f100016;
        public static int mipmap_l = 0x7f100017;
        public static int mipmap_m = 0x7f100018;
        public static int mipmap_n = 0x7f100019;
        public static int mipmap_o = 0x7f10001a;
        public static int mipmap_p = 0x7f100022;
        /**
         * mipmap_q ends the group at 0x7f10011e, far above mipmap_p's 0x7f100022, so the low
         * halves are sparse at the top end.
         */
        public static int mipmap_q = 0x7f10011e;
    }

    /**
     * Digit suffixes reach 4 here, against 2 in Attr, and the numeric bands are only roughly
     * ordered. Bare lowercase names start at 0x7f110000, bare uppercase names follow, and each
     * higher suffix tends to sit higher. There are exceptions, so no name's position predicts its
     * value. The group tops out at str_B4 = 0x7f11031c.
     */
    public static final class Str {

        private Str() {
        }

        public static int str_A = 0x7f110026;
        public static int str_A0 = 0x7f1100a6;
        public static int str_A1 = 0x7f1100e7;
        /**
         * str_A2 (0x7f1101bc) follows right after str_z2 (0x7f1101bb). Yet uppercase suffix-2
         * names stretch up to str_Z2 = 0x7f11027a, well past where the lowercase suffix-3 names
         * begin (str_a3 = 0x7f11020d).
         */
        public static int str_A2 = 0x7f1101bc;
        public static int str_A3 = 0x7f1102e5;
        /**
         * str_A4 and str_B4, at 0x7f11031b and 0x7f11031c, are the only uppercase suffix-4 names.
         * They sit directly above str_z4 (0x7f11031a), the last of the lowercase suffix-4 run.
         */
        public static int str_A4 = 0x7f11031b;
        public static int str_B = 0x7f110027;
        public static int str_B0 = 0x7f1100a7;
        public static int str_B1 = 0x7f1100ea;
        public static int str_B2 = 0x7f1101bd;
        public static int str_B3 = 0x7f1102e6;
        public static int str_B4 = 0x7f11031c;
        public static int str_C = 0x7f110028;
        public static int str_C0 = 0x7f1100a8;
        public static int str_C1 = 0x7f1100eb;
        public static int str_C2 = 0x7f1101bf;
        public static int str_C3 = 0x7f1102e0;
        public static int str_D = 0x7f110029;
        public static int str_D0 = 0x7f1100b2;
        public static int str_D1 = 0x7f1100ee;
        public static int str_D2 = 0x7f1101c0;
        public static int str_D3 = 0x7f1102e1;
        public static int str_E = 0x7f11002a;
        public static int str_E0 = 0x7f1100b3;
        public static int str_E1 = 0x7f1100ef;
        public static int str_E2 = 0x7f1101c1;
        public static int str_E3 = 0x7f1102e2;
        public static int str_F = 0x7f11002b;
        public static int str_F0 = 0x7f1100b4;
        public static int str_F1 = 0x7f1100f1;
        public static int str_F2 = 0x7f1101c2;
        public static int str_F3 = 0x7f1102e3;
        public static int str_G = 0x7f11002c;
        public static int str_G0 = 0x7f1100b5;
        public static int str_G1 = 0x7f1100f2;
        public static int str_G2 = 0x7f1101c3;
        public static int str_G3 = 0x7f1102e4;
        public static int str_H = 0x7f11002d;
        public static int str_H0 = 0x7f1100b7;
        public static int str_H1 = 0x7f1100f3;
        public static int str_H2 = 0x7f1101c4;
        public static int str_H3 = 0x7f1102e7;
        public static int str_I = 0x7f11002e;
        public static int str_I0 = 0x7f1100b8;
        public static int str_I1 = 0x7f110137;
        public static int str_I2 = 0x7f1101c5;
        public static int str_I3 = 0x7f1102e8;
        public static int str_J = 0x7f11002f;
        public static int str_J0 = 0x7f1100ba;
        public static int str_J1 = 0x7f110138;
        public static int str_J2 = 0x7f1101c6;
        public static int str_J3 = 0x7f1102e9;
        public static int str_K = 0x7f110030;
        public static int str_K0 = 0x7f1100bb;
        public static int str_K1 = 0x7f11013d;
        public static int str_K2 = 0x7f1101c7;
        public static int str_K3 = 0x7f1102ea;
        public static int str_L = 0x7f110032;
        public static int str_L0 = 0x7f1100bc;
        public static int str_L1 = 0x7f11013e;
        public static int str_L2 = 0x7f1101c8;
        public static int str_L3 = 0x7f1102eb;
        public static int str_M = 0x7f110033;
        public static int str_M0 = 0x7f1100bd;
        public static int str_M1 = 0x7f11013f;
        public static int str_M2 = 0x7f1101cb;
        public static int str_M3 = 0x7f1102ec;
        public static int str_N = 0x7f110034;
        public static int str_N0 = 0x7f1100be;
        public static int str_N1 = 0x7f110144;
        public static int str_N2 = 0x7f1101cc;
        public static int str_N3 = 0x7f1102ee;
        public static int str_O = 0x7f110035;
        public static int str_O0 = 0x7f1100bf;
        public static int str_O1 = 0x7f110164;
        public static int str_O2 = 0x7f1101ce;
        public static int str_O3 = 0x7f1102ef;
        public static int str_P = 0x7f110036;
        public static int str_P0 = 0x7f1100c0;
        public static int str_P1 = 0x7f110165;
        public static int str_P2 = 0x7f1101cf;
        public static int str_P3 = 0x7f1102f0;
        public static int str_Q = 0x7f110037;
        public static int str_Q0 = 0x7f1100c1;
        public static int str_Q1 = 0x7f110166;
        public static int str_Q2 = 0x7f1101d0;
        public static int str_Q3 = 0x7f1102f1;
        public static int str_R = 0x7f110038;
        public static int str_R0 = 0x7f1100c2;
        public static int str_R1 = 0x7f110167;
        public static int str_R2 = 0x7f1101d1;
        public static int str_R3 = 0x7f1102f2;
        public static int str_S = 0x7f110039;
        public static int str_S0 = 0x7f1100c3;
        public static int str_S1 = 0x7f110168;
        public static int str_S2 = 0x7f11020a;
        public static int str_S3 = 0x7f1102f3;
        public static int str_T = 0x7f11003c;
        public static int str_T0 = 0x7f1100c4;
        public static int str_T1 = 0x7f11016b;
        public static int str_T2 = 0x7f11020b;
        public static int str_T3 = 0x7f1102f4;
        public static int str_U = 0x7f11003d;
        public static int str_U0 = 0x7f1100c5;
        public static int str_U1 = 0x7f110172;
        public static int str_U2 = 0x7f11020c;
        public static int str_U3 = 0x7f1102f5;
        public static int str_V = 0x7f11003f;
        /**
         * str_V0 is 0x7f1100cb, which lies between str_b1 (0x7f1100ca) and str_c1 (0x7f1100cd). A
         * suffix-0 value can therefore fall inside the suffix-1 band, and neither suffix nor
         * letter is a reliable way to sort these values.
         */
        public static int str_V0 = 0x7f1100cb;
        public static int str_V1 = 0x7f11016d;
        public static int str_V2 = 0x7f110272;
        public static int str_V3 = 0x7f1102f6;
        public static int str_W = 0x7f110040;
        public static int str_W0 = 0x7f1100cc;
        public static int str_W1 = 0x7f11016e;
        public static int str_W2 = 0x7f110273;
        public static int str_W3 = 0x7f1102f7;
        public static int str_X = 0x7f110041;
        public static int str_X0 = 0x7f1100c6;
        public static int str_X1 = 0x7f11016f;
        public static int str_X2 = 0x7f110274;
        public static int str_X3 = 0x7f1102f8;
        public static int str_Y = 0x7f110042;
        public static int str_Y0 = 0x7f1100c7;
        public static int str_Y1 = 0x7f110170;
        public static int str_Y2 = 0x7f110275;
        public static int str_Y3 = 0x7f1102f9;
        public static int str_Z = 0x7f11004c;
        public static int str_Z0 = 0x7f1100c8;
        public static int str_Z1 = 0x7f110171;
        public static int str_Z2 = 0x7f11027a;
        public static int str_Z3 = 0x7f1102fa;
        /**
         * str_a holds the group's smallest value, 0x7f110000. str_b is 0x7f110001, and then str_c
         * skips to 0x7f110004.
         */
        public static int str_a = 0x7f110000;
        public static int str_a0 = 0x7f11004d;
        public static int str_a1 = 0x7f1100c9;
        public static int str_a2 = 0x7f1101a2;
        public static int str_a3 = 0x7f11020d;
        public static int str_a4 = 0x7f1102fb;
        public static int str_b = 0x7f110001;
        public static int str_b0 = 0x7f11004e;
        public static int str_b1 = 0x7f1100ca;
        public static int str_b2 = 0x7f1101a3;
        public static int str_b3 = 0x7f11020e;
        public static int str_b4 = 0x7f1102fc;
        public static int str_c = 0x7f110004;
        public static int str_c0 = 0x7f110076;
        public static int str_c1 = 0x7f1100cd;
        public static int str_c2 = 0x7f1101a4;
        public static int str_c3 = 0x7f110216;
        public static int str_c4 = 0x7f1102fd;
        public static int str_d = 0x7f110005;
        public static int str_d0 = 0x7f110077;
        public static int str_d1 = 0x7f1100ce;
        public static int str_d2 = 0x7f1101a5;
        public static int str_d3 = 0x7f110219;
        public static int str_d4 = 0x7f1102fe;
        public static int str_e = 0x7f11000b;
        public static int str_e0 = 0x7f110078;
        public static int str_e1 = 0x7f1100cf;
        public static int str_e2 = 0x7f1101a6;
        public static int str_e3 = 0x7f110217;
        public static int str_e4 = 0x7f1102ff;
        public static int str_f = 0x7f11000c;
        public static int str_f0 = 0x7f110079;
        public static int str_f1 = 0x7f1100d0;
        public static int str_f2 = 0x7f1101a7;
        public static int str_f3 = 0x7f110218;
        public static int str_f4 = 0x7f110300;
        public static int str_g = 0x7f11000d;
        public static int str_g0 = 0x7f11007c;
        public static int str_g1 = 0x7f1100d1;
        public static int str_g2 = 0x7f1101a8;
        public static int str_g3 = 0x7f11021b;
        public static int str_g4 = 0x7f110301;
        public static int str_h = 0x7f11000e;
        public static int str_h0 = 0x7f11004f;
        public static int str_h1 = 0x7f1100d2;
        public static int str_h2 = 0x7f1101a9;
        public static int str_h3 = 0x7f11021c;
        public static int str_h4 = 0x7f110302;
        /**
         * str_i is 0x7f110012 while the next-declared str_j is 0x7f110011, so even adjacent bare
         * names are not in numeric order. Sorting the fields by name and by value gives different
         * sequences.
         */
        public static int str_i = 0x7f110012;
        public static int str_i0 = 0x7f110050;
        public static int str_i1 = 0x7f1100d3;
        public static int str_i2 = 0x7f1101aa;
        public static int str_i3 = 0x7f11021d;
        public static int str_i4 = 0x7f110303;
        public static int str_j = 0x7f110011;
        public static int str_j0 = 0x7f110051;
        public static int str_j1 = 0x7f1100d5;
        public static int str_j2 = 0x7f1101ab;
        public static int str_j3 = 0x7f110220;
        public static int str_j4 = 0x7f110305;
        public static int str_k = 0x7f110016;
        public static int str_k0 = 0x7f110055;
        public static int str_k1 = 0x7f1100d6;
        public static int str_k2 = 0x7f1101ac;
        public static int str_k3 = 0x7f11021e;
        public static int str_k4 = 0x7f110306;
        public static int str_l = 0x7f110017;
        public static int str_l0 = 0x7f110052;
        public static int str_l1 = 0x7f1100d7;
        public static int str_l2 = 0x7f1101ad;
        public static int str_l3 = 0x7f11021f;
        public static int str_l4 = 0x7f110307;
        public static int str_m = 0x7f110018;
        public static int str_m0 = 0x7f110053;
        public static int str_m1 = 0x7f1100d8;
        public static int str_m2 = 0x7f1101ae;
        public static int str_m3 = 0x7f110221;
        public static int str_m4 = 0x7f110308;
        public static int str_n = 0x7f110019;
        public static int str_n0 = 0x7f110054;
        public static int str_n1 = 0x7f1100d9;
        public static int str_n2 = 0x7f1101af;
        public static int str_n3 = 0x7f110222;
        public static int str_n4 = 0x7f110309;
        public static int str_o = 0x7f11001a;
        public static int str_o0 = 0x7f110056;
        public static int str_o1 = 0x7f1100da;
        public static int str_o2 = 0x7f1101b0;
        /**
         * str_o3 drops to 0x7f1102d4 after str_n3's 0x7f110222, because the lowercase suffix-3
         * names split into two runs. The upper run, str_o3 through str_z3, sits just below str_C3
         * at 0x7f1102e0.
         */
        public static int str_o3 = 0x7f1102d4;
        public static int str_o4 = 0x7f11030a;
        public static int str_p = 0x7f11001b;
        public static int str_p0 = 0x7f110057;
        public static int str_p1 = 0x7f1100db;
        public static int str_p2 = 0x7f1101b1;
        public static int str_p3 = 0x7f1102d5;
        public static int str_p4 = 0x7f11030b;
        public static int str_q = 0x7f11001c;
        public static int str_q0 = 0x7f110058;
        public static int str_q1 = 0x7f1100dc;
        public static int str_q2 = 0x7f1101b2;
        public static int str_q3 = 0x7f1102d6;
        public static int str_q4 = 0x7f11030c;
        public static int str_r = 0x7f11001d;
        public static int str_r0 = 0x7f11005c;
        public static int str_r1 = 0x7f1100de;
        public static int str_r2 = 0x7f1101b3;
        public static int str_r3 = 0x7f1102d7;
        public static int str_r4 = 0x7f11030d;
        public static int str_s = 0x7f11001e;
        public static int str_s0 = 0x7f110059;
        public static int str_s1 = 0x7f1100df;
        public static int str_s2 = 0x7f1101b4;
        public static int str_s3 = 0x7f1102d8;
        public static int str_s4 = 0x7f11030e;
        public static int str_t = 0x7f11001f;
        public static int str_t0 = 0x7f11005a;
        public static int str_t1 = 0x7f1100e0;
        public static int str_t2 = 0x7f1101b5;
        public static int str_t3 = 0x7f1102d9;
        public static int str_t4 = 0x7f110311;
        public static int str_u = 0x7f110020;
        public static int str_u0 = 0x7f11005b;
        public static int str_u1 = 0x7f1100e1;
        public static int str_u2 = 0x7f1101b6;
        public static int str_u3 = 0x7f1102da;
        public static int str_u4 = 0x7f110312;
        public static int str_v = 0x7f110021;
        public static int str_v0 = 0x7f11009a;
        public static int str_v1 = 0x7f1100e2;
        public static int str_v2 = 0x7f1101b7;
        public static int str_v3 = 0x7f1102db;
        public static int str_v4 = 0x7f110315;
        public static int str_w = 0x7f110022;
        public static int str_w0 = 0x7f11009b;
        public static int str_w1 = 0x7f1100e3;
        public static int str_w2 = 0x7f1101b8;
        public static int str_w3 = 0x7f1102dc;
        public static int str_w4 = 0x7f110316;
        public static int str_x = 0x7f110023;
        public static int str_x0 = 0x7f11009c;
        public static int str_x1 = 0x7f1100e4;
        public static int str_x2 = 0x7f1101b9;
        public static int str_x3 = 0x7f1102dd;
        public static int str_x4 = 0x7f110317;
        public static int str_y = 0x7f110024;
        public static int str_y0 = 0x7f11009d;
        public static int str_y1 = 0x7f1100e5;
        public static int str_y2 = 0x7f1101ba;
        public static int str_y3 = 0x7f1102de;
        public static int str_y4 = 0x7f110318;
        public static int str_z = 0x7f110025;
        public static int str_z0 = 0x7f1100a5;
        public static int str_z1 = 0x7f1100e6;
        public static int str_z2 = 0x7f1101bb;
        public static int str_z3 = 0x7f1102df;
        public static int str_z4 = 0x7f11031a;
    }

    /**
     * Holds two kinds of members. The int fields hold small non-negative numbers, and the int[]
     * fields hold larger numbers with the 0x0101 or 0x7f04 upper half. Each int[] field refers to
     * one array object created during class initialization, so every reader gets the same array,
     * and a write to an element through any reader is seen by all others.
     */
    public static final class Styleable {

        private Styleable() {
        }

        /**
         * Every int field here lies between 0 and 0x1d (29) inclusive, and many repeat:
         * styleable_A0, styleable_F, styleable_F0 and styleable_G2 are all 0. So unlike in the
         * other groups, a value here does not identify its field. The longest array, styleable_r3,
         * has 30 elements, so 29 is exactly its last valid index.
         */
        public static int styleable_A = 0x19;
        public static int styleable_A0 = 0;
        public static int styleable_A1 = 0xd;
        public static int styleable_A2 = 0xc;
        public static int styleable_A3 = 0x8;
        public static int styleable_B = 0x1a;
        public static int styleable_B0 = 0x1;
        public static int styleable_B1 = 0xe;
        public static int styleable_B2 = 0xd;
        public static int styleable_B3 = 0x9;
        public static int styleable_C = 0x1b;
        public static int styleable_C0 = 0x2;
        public static int styleable_C1 = 0xf;
        public static int styleable_C2 = 0xe;
        public static int styleable_C3 = 0xa;
        public static int styleable_D = 0x1c;
        public static int styleable_D0 = 0x3;
        public static int styleable_D1 = 0x10;
        public static int styleable_D2 = 0xf;
        public static int styleable_D3 = 0xb;
        public static int styleable_E1 = 0x11;
        public static int styleable_E2 = 0x10;
        public static int styleable_E3 = 0xc;
        public static int styleable_F = 0;
        public static int styleable_F0 = 0;
        public static int styleable_F1 = 0x12;
        public static int styleable_F3 = 0xd;
        public static int styleable_G0 = 0x1;
        public static int styleable_G1 = 0x13;
        public static int styleable_G2 = 0;
        public static int styleable_G3 = 0xe;
        public static int styleable_H = 0;
        public static int styleable_H0 = 0x2;
        public static int styleable_H1 = 0x14;
        public static int styleable_H2 = 0x1;
        public static int styleable_H3 = 0xf;
        public static int styleable_I0 = 0x3;
        public static int styleable_I1 = 0x15;
        public static int styleable_I2 = 0x2;
        public static int styleable_I3 = 0x10;
        public static int styleable_J0 = 0x4;
        public static int styleable_J1 = 0x16;
        public static int styleable_J2 = 0x3;
        public static int styleable_J3 = 0x11;
        public static int styleable_K = 0;
        public static int styleable_K0 = 0x5;
        public static int styleable_K2 = 0x4;
        public static int styleable_K3 = 0x12;
        public static int styleable_L = 0x1;
        public static int styleable_L0 = 0x6;
        public static int styleable_L1 = 0;
        public static int styleable_L3 = 0x13;
        public static int styleable_M = 0x2;
        public static int styleable_M0 = 0x7;
        public static int styleable_M1 = 0x1;
        public static int styleable_M2 = 0;
        public static int styleable_M3 = 0x14;
        public static int styleable_N = 0x3;
        public static int styleable_N1 = 0x2;
        public static int styleable_N2 = 0x1;
        public static int styleable_N3 = 0x15;
        public static int styleable_O = 0x4;
        public static int styleable_O0 = 0;
        public static int styleable_O1 = 0x3;
        public static int styleable_O2 = 0x2;
        public static int styleable_O3 = 0x16;
        public static int styleable_P = 0x5;
        public static int styleable_P0 = 0x1;
        public static int styleable_P1 = 0x4;
        public static int styleable_P2 = 0x3;
        public static int styleable_P3 = 0x17;
        public static int styleable_Q0 = 0x2;
        public static int styleable_Q1 = 0x5;
        public static int styleable_Q2 = 0x4;
        public static int styleable_Q3 = 0x18;
        public static int styleable_R = 0;
        public static int styleable_R0 = 0x3;
        public static int styleable_R1 = 0x6;
        public static int styleable_R2 = 0x5;
        public static int styleable_R3 = 0x19;
        public static int styleable_S = 0x1;
        public static int styleable_S0 = 0x4;
        public static int styleable_S1 = 0x7;
        public static int styleable_S2 = 0x6;
        public static int styleable_S3 = 0x1a;
        public static int styleable_T0 = 0x5;
        public static int styleable_T1 = 0x8;
        public static int styleable_T2 = 0x7;
        public static int styleable_T3 = 0x1b;
        public static int styleable_U = 0;
        public static int styleable_U0 = 0x6;
        public static int styleable_U2 = 0x8;
        public static int styleable_U3 = 0x1c;
        public static int styleable_V = 0x1;
        public static int styleable_V0 = 0x7;
        public static int styleable_V1 = 0;
        public static int styleable_V2 = 0x9;
        public static int styleable_V3 = 0x1d;
        public static int styleable_W = 0x2;
        public static int styleable_W0 = 0x8;
        public static int styleable_W1 = 0x1;
        public static int styleable_W2 = 0xa;
        public static int styleable_X = 0x3;
        public static int styleable_X1 = 0x2;
        public static int styleable_X2 = 0xb;
        public static int styleable_X3 = 0;
        public static int styleable_Y = 0x4;
        public static int styleable_Y0 = 0;
        public static int styleable_Y2 = 0xc;
        public static int styleable_Y3 = 0x1;
        public static int styleable_Z = 0x5;
        public static int styleable_Z0 = 0x1;
        public static int styleable_Z1 = 0;
        public static int styleable_Z2 = 0xd;
        public static int styleable_Z3 = 0x2;
        public static int styleable_a0 = 0x6;
        public static int styleable_a1 = 0x2;
        public static int styleable_a4 = 0x3;
        public static int styleable_b = 0;
        public static int styleable_b0 = 0x7;
        public static int styleable_b1 = 0x3;
        public static int styleable_b2 = 0;
        public static int styleable_b3 = 0;
        public static int styleable_b4 = 0x4;
        public static int styleable_c = 0x1;
        public static int styleable_c2 = 0x1;
        public static int styleable_c3 = 0x1;
        public static int styleable_d = 0x2;
        public static int styleable_d0 = 0;
        public static int styleable_d1 = 0;
        public static int styleable_d2 = 0x2;
        public static int styleable_d3 = 0x2;
        public static int styleable_d4 = 0;
        public static int styleable_e = 0x3;
        public static int styleable_e0 = 0x1;
        public static int styleable_e1 = 0x1;
        public static int styleable_e2 = 0x3;
        public static int styleable_e3 = 0x3;
        public static int styleable_e4 = 0x1;
        public static int styleable_f = 0x4;
        public static int styleable_f0 = 0x2;
        public static int styleable_f2 = 0x4;
        public static int styleable_f3 = 0x4;
        public static int styleable_f4 = 0x2;
        public static int styleable_g = 0x5;
        public static int styleable_g0 = 0x3;
        public static int styleable_g1 = 0;
        public static int styleable_g2 = 0x5;
        public static int styleable_g3 = 0x5;
        public static int styleable_h = 0x6;
        public static int styleable_h0 = 0x4;
        public static int styleable_h1 = 0x1;
        public static int styleable_h2 = 0x6;
        public static int styleable_h3 = 0x6;
        public static int styleable_h4 = 0;
        public static int styleable_i = 0x7;
        public static int styleable_i0 = 0x5;
        public static int styleable_i1 = 0x2;
        public static int styleable_i2 = 0x7;
        public static int styleable_i3 = 0x7;
        public static int styleable_i4 = 0x1;
        public static int styleable_j = 0x8;
        public static int styleable_j0 = 0x6;
        public static int styleable_j1 = 0x3;
        public static int styleable_j2 = 0x8;
        public static int styleable_j3 = 0x8;
        public static int styleable_j4 = 0x2;
        public static int styleable_k = 0x9;
        public static int styleable_k0 = 0x7;
        public static int styleable_k1 = 0x4;
        public static int styleable_k2 = 0x9;
        public static int styleable_k3 = 0x9;
        public static int styleable_l = 0xa;
        public static int styleable_l0 = 0x8;
        public static int styleable_l1 = 0x5;
        public static int styleable_l2 = 0xa;
        public static int styleable_l3 = 0xa;
        public static int styleable_m = 0xb;
        public static int styleable_m0 = 0x9;
        public static int styleable_m2 = 0xb;
        public static int styleable_m3 = 0xb;
        public static int styleable_n = 0xc;
        public static int styleable_n0 = 0xa;
        public static int styleable_n1 = 0;
        public static int styleable_n3 = 0xc;
        public static int styleable_o = 0xd;
        public static int styleable_o0 = 0xb;
        public static int styleable_o1 = 0x1;
        public static int styleable_o2 = 0;
        public static int styleable_o3 = 0xd;
        public static int styleable_p = 0xe;
        public static int styleable_p0 = 0xc;
        public static int styleable_p1 = 0x2;
        public static int styleable_p2 = 0x1;
        public static int styleable_p3 = 0xe;
        public static int styleable_q = 0xf;
        public static int styleable_q0 = 0xd;
        public static int styleable_q1 = 0x3;
        public static int styleable_q2 = 0x2;
        public static int styleable_q3 = 0xf;
        public static int styleable_r = 0x10;
        public static int styleable_r0 = 0xe;
        public static int styleable_r1 = 0x4;
        public static int styleable_r2 = 0x3;
        public static int styleable_s = 0x11;
        public static int styleable_s0 = 0xf;
        public static int styleable_s1 = 0x5;
        public static int styleable_s2 = 0x4;
        public static int styleable_s3 = 0;
        public static int styleable_t = 0x12;
        public static int styleable_t0 = 0x10;
        public static int styleable_t1 = 0x6;
        public static int styleable_t2 = 0x5;
        public static int styleable_t3 = 0x1;
        public static int styleable_u = 0x13;
        public static int styleable_u0 = 0x11;
        public static int styleable_u1 = 0x7;
        public static int styleable_u2 = 0x6;
        public static int styleable_u3 = 0x2;
        public static int styleable_v = 0x14;
        public static int styleable_v0 = 0x12;
        public static int styleable_v1 = 0x8;
        public static int styleable_v2 = 0x7;
        public static int styleable_v3 = 0x3;
        public static int styleable_w = 0x15;
        public static int styleable_w0 = 0x13;
        public static int styleable_w1 = 0x9;
        public static int styleable_w2 = 0x8;
        public static int styleable_w3 = 0x4;
        public static int styleable_x = 0x16;
        public static int styleable_x0 = 0x14;
        public static int styleable_x1 = 0xa;
        public static int styleable_x2 = 0x9;
        public static int styleable_x3 = 0x5;
        public static int styleable_y = 0x17;
        public static int styleable_y0 = 0x15;
        public static int styleable_y1 = 0xb;
        public static int styleable_y2 = 0xa;
        public static int styleable_y3 = 0x6;
        public static int styleable_z = 0x18;
        public static int styleable_z1 = 0xc;
        public static int styleable_z2 = 0xb;
        public static int styleable_z3 = 0x7;
        /**
         * Holds 29 elements, all with the 0x7f04 upper half. The first three equal attr_P, attr_Q
         * and attr_R, and the last two equal attr_C2 and attr_K2. Every array here with more than
         * one element is in strictly ascending order, with all 0x0101 values before all 0x7f04
         * values. Each element's index is its position, so an insertion shifts every later index
         * up by one.
         */
        public static int[] styleable_a = {0x7f040040, 0x7f040047, 0x7f040048, 0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105, 0x7f040106, 0x7f04012d, 0x7f040145, 0x7f040146, 0x7f040167, 0x7f0401d8, 0x7f0401df, 0x7f0401e5, 0x7f0401e6, 0x7f0401ea, 0x7f0401f8, 0x7f040210, 0x7f040285, 0x7f04030b, 0x7f04033e, 0x7f04034f, 0x7f040350, 0x7f0403b1, 0x7f0403b5, 0x7f04042d, 0x7f04043a};
        /**
         * A one-element array holding 0x010100b3. The same number is the first element of
         * styleable_X0, so the arrays are not disjoint.
         */
        public static int[] styleable_E = {0x010100b3};
        /**
         * Also holds a single element, 0x0101013f. That number appears in no other array in this
         * class.
         */
        public static int[] styleable_G = {0x0101013f};
        /**
         * A zero-length array. A loop over it runs no times, and any index, even 0, throws
         * ArrayIndexOutOfBoundsException.
         */
        public static int[] styleable_I = new int[0];
        /**
         * All six elements match Attr fields: attr_P, attr_Q, attr_j0, attr_V0, attr_k2 and
         * attr_K2. Five of them also occur in styleable_a, and only 0x7f0400c4 (attr_j0) is not in
         * that array.
         */
        public static int[] styleable_J = {0x7f040040, 0x7f040047, 0x7f0400c4, 0x7f0401d8, 0x7f0403b5, 0x7f04043a};
        /**
         * Two elements, equal to attr_S0 (0x7f040181) and attr_c1 (0x7f0401fe) in that ascending
         * order.
         */
        public static int[] styleable_Q = {0x7f040181, 0x7f0401fe};
        /**
         * One 0x0101 value, 0x010100f2, is followed by seven 0x7f04 values. Among those,
         * 0x7f040083, 0x7f04027a, 0x7f04027b, 0x7f040307 and 0x7f040389 equal attr_b0, attr_j1,
         * attr_k1, attr_v1 and attr_Y1.
         */
        public static int[] styleable_T = {0x010100f2, 0x7f040082, 0x7f040083, 0x7f04027a, 0x7f04027b, 0x7f040307, 0x7f040387, 0x7f040389};
        /**
         * Holds 22 elements: one 0x0101 value and 21 with 0x7f04. Its last four, 0x7f0401c1,
         * 0x7f0401ca, 0x7f0403e6 and 0x7f040417, are also the last four of styleable_a3, and
         * 0x7f0403e6 equals attr_q2.
         */
        public static int[] styleable_c0 = {0x01010034, 0x7f04003a, 0x7f04003b, 0x7f04003c, 0x7f04003d, 0x7f04003e, 0x7f040152, 0x7f040153, 0x7f040154, 0x7f040155, 0x7f040157, 0x7f040158, 0x7f040159, 0x7f04015a, 0x7f04016b, 0x7f0401a2, 0x7f0401c1, 0x7f0401ca, 0x7f04022d, 0x7f040273, 0x7f0403e6, 0x7f040417};
        public static int[] styleable_z0 = {0x01010107, 0x7f040080, 0x7f040087, 0x7f040088};
        /**
         * Every element equals an Attr field, in ascending order: attr_M, attr_N, attr_U, attr_m0,
         * attr_K0, attr_T0, attr_a2 and attr_A2.
         */
        public static int[] styleable_E0 = {0x7f040036, 0x7f040037, 0x7f040053, 0x7f0400d0, 0x7f040156, 0x7f0401d1, 0x7f040393, 0x7f04041b};
        /**
         * Five 0x0101 values come first, then four that equal attr_G0, attr_I0, attr_u1 and
         * attr_W1. Its first element, 0x010100af, also opens styleable_r3.
         */
        public static int[] styleable_N0 = {0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f040146, 0x7f04014b, 0x7f0402d5, 0x7f040382};
        public static int[] styleable_X0 = {0x010100b3, 0x010100f4, 0x010100f5, 0x01010181};
        public static int[] styleable_c1 = {0x010102ac, 0x010102ad};
        public static int[] styleable_f1 = {0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
        /**
         * Holds 23 elements: thirteen 0x0101 values, then ten 0x7f04 values. Among the 0x0101
         * values, 0x0101000e, 0x010100d0, 0x01010194, 0x010101de and 0x010101df also appear in
         * styleable_f1, in the same relative order.
         */
        public static int[] styleable_m1 = {0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000d, 0x7f040021, 0x7f040023, 0x7f04002f, 0x7f040100, 0x7f0401f1, 0x7f0401f2, 0x7f040313, 0x7f040380, 0x7f040442};
        /**
         * Seven 0x0101 values precede two 0x7f04 ones. The first of those two, 0x7f04034d, equals
         * attr_I1.
         */
        public static int[] styleable_K1 = {0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f04034d, 0x7f0403ab};
        /**
         * 0x01010176 is shared with styleable_F2. The last element, 0x7f04031d, equals attr_z1.
         */
        public static int[] styleable_U1 = {0x01010176, 0x010102c9, 0x7f04031d};
        /**
         * A single element equal to attr_f2, 0x7f0403a0.
         */
        public static int[] styleable_Y1 = {0x7f0403a0};
        public static int[] styleable_a2 = {0x010100c4, 0x010100eb, 0x010100f1, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f040231, 0x7f04035e, 0x7f040392, 0x7f040399};
        /**
         * Holds 17 elements. After four 0x0101 values, each of the remaining thirteen equals an
         * Attr field, running from attr_i0 (0x7f0400bd) up to attr_O2 (0x7f040466).
         */
        public static int[] styleable_n2 = {0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0400bd, 0x7f0400f9, 0x7f040135, 0x7f0401d4, 0x7f0401f3, 0x7f04022e, 0x7f040351, 0x7f040352, 0x7f040368, 0x7f040369, 0x7f0403b0, 0x7f0403b9, 0x7f040466};
        public static int[] styleable_F2 = {0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f04033e};
        /**
         * Three 0x0101 values are followed by eleven 0x7f04 values. Among those, 0x7f040386 equals
         * attr_X1, 0x7f040421 equals attr_B2 and 0x7f040449 equals attr_N2.
         */
        public static int[] styleable_L2 = {0x01010124, 0x01010125, 0x01010142, 0x7f040386, 0x7f040396, 0x7f0403be, 0x7f0403bf, 0x7f0403c3, 0x7f040421, 0x7f040422, 0x7f040423, 0x7f040449, 0x7f040450, 0x7f040451};
        /**
         * Holds 16 elements, with twelve 0x0101 values before four 0x7f04 values. That is the most
         * 0x0101 values in any array except styleable_m1, which has thirteen.
         */
        public static int[] styleable_a3 = {0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401c1, 0x7f0401ca, 0x7f0403e6, 0x7f040417};
        /**
         * The longest array, with 30 elements and so indexes 0 through 29. Two 0x0101 values come
         * first, then 28 with 0x7f04. A run of its elements, 0x7f040101 through 0x7f040106, also
         * appears consecutively inside styleable_a.
         */
        public static int[] styleable_r3 = {0x010100af, 0x01010140, 0x7f040081, 0x7f0400c5, 0x7f0400c6, 0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105, 0x7f040106, 0x7f040285, 0x7f040286, 0x7f0402b1, 0x7f0402d6, 0x7f040308, 0x7f040309, 0x7f04033e, 0x7f0403b1, 0x7f0403b3, 0x7f0403b4, 0x7f04042d, 0x7f040431, 0x7f040432, 0x7f040433, 0x7f040434, 0x7f040435, 0x7f040436, 0x7f040438, 0x7f040439};
        /**
         * Starts with 0x01010000, the smallest 0x0101 value in any array here. Its remaining
         * elements equal attr_A1, attr_B1 and attr_z2, preceded by one more 0x0101 value.
         */
        public static int[] styleable_W3 = {0x01010000, 0x010100da, 0x7f040321, 0x7f040324, 0x7f040419};
        /**
         * One 0x0101 value, then attr_S and attr_T. Those two Attr values are adjacent, 0x7f040049
         * and 0x7f04004a.
         */
        public static int[] styleable_c4 = {0x010100d4, 0x7f040049, 0x7f04004a};
        /**
         * The last array holds only 0x0101 values. 0x010100d0 also appears in styleable_f1 and
         * styleable_m1, and 0x010100f2 also opens styleable_T.
         */
        public static int[] styleable_g4 = {0x010100d0, 0x010100f2, 0x010100f3};
    }
}
