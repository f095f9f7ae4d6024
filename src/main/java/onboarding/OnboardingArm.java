package onboarding;

/**
 * The onboarding test arm a user is in. A never gets the onboarding sheet; B1 and B2 get it, and
 * B2 starts with the stories. key is the value sent to analytics ("arm", "onboarding_variant").
 */
public enum OnboardingArm {
    A("A"),
    B1("B1"),
    B2("B2");

    public final String key;

    OnboardingArm(String key) {
        this.key = key;
    }
}
