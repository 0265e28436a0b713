package state;

import app.vpn.PlanNames;
import app.vpn.TrialState;

/**
 * The id that tells the cached server lists apart: the server file depends on the plan.
 */
public final class AdState {
    public static String getId() {
        // Follows the trial state, so a plan change picks another cached server list.
        return PlanNames.planName(TrialState.trialState);
    }
}
