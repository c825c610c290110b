// Stand-in for the consent tool's GDPR state (the ad consent SDK is not rebuilt): each state with
// the value stored as IABTCF_gdprApplies.
package z4;

public enum a_2 {
    CMPGDPRUnknown("-1"),
    CMPGDPRDisabled("0"),
    CMPGDPREnabled("1");

    private final String value;

    a_2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
