package mobi.normerio.lib.phone;

/**
 * A phone address: its kind and value, and the address "kind:value" that the server knows.
 */
public final class PhoneInfo {
    public final String kind;
    public final String value;
    public final String address;

    public PhoneInfo(String kind, String value) {
        this.kind = kind;
        this.value = value;
        this.address = kind + ":" + value;
    }

    @Override
    public boolean equals(Object o) {
        // Only the address counts, so kind "a:b" with value "c" equals kind "a" with value "b:c".
        return o instanceof PhoneInfo && address.equals(((PhoneInfo) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return address;
    }
}
