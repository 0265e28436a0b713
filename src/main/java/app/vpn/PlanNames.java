/*
 * Maps trial state codes to plan names, and appends a number and suffix to a builder, returning
 * the whole text.
 */
package app.vpn;

public final class PlanNames {

    public static String appendPair(StringBuilder sb, int number, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    public static String planName(int state) {
        switch (state) {
            case 1: return "Free";
            case 2: return "TrialPin";
            case 3: return "PaidPin";
            case 4: return "GamePin";
            case 5: return "SpecialPin";
            case 6: return "Subscribed";
            // Throwing null raises NullPointerException for any code outside 1..6.
            default: throw null;
        }
    }
}
