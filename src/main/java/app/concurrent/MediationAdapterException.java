package app.concurrent;

/**
 * Carries error code 3 and a fixed message about failing to instantiate a mediation adapter class.
 */
public final class MediationAdapterException extends CodedAdException {
    public MediationAdapterException() {
        super(3, "Unable to instantiate mediation adapter class.");
    }
}
