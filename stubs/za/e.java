// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the device facts that user engagement reports name; a(name) finds one by its lower-case name.
package za;

public enum e {
    BUILD_BOARD,
    BUILD_BOOTLOADER,
    BUILD_BRAND,
    BUILD_DEVICE,
    BUILD_DISPLAY,
    BUILD_FINGERPRINT,
    BUILD_FINGERPRINT_PARTITIONS,
    BUILD_RADIO_VERSION,
    BUILD_HARDWARE,
    BUILD_HOST,
    BUILD_ID,
    BUILD_MANUFACTURER,
    BUILD_MODEL,
    BUILD_PRODUCT,
    BUILD_SUPPORTED_32_BIT_ABIS,
    BUILD_SUPPORTED_64_BIT_ABIS,
    BUILD_SUPPORTED_ABIS,
    BUILD_TAGS,
    BUILD_TIME,
    BUILD_TYPE,
    BUILD_USER,
    BUILD_VERSION_BASE_OS,
    BUILD_VERSION_CODENAME,
    BUILD_VERSION_INCREMENTAL,
    BUILD_VERSION_PREVIEW_SDK_INT,
    BUILD_VERSION_RELEASE,
    BUILD_VERSION_RELEASE_OR_CODENAME,
    BUILD_VERSION_SDK_INT,
    BUILD_VERSION_SECURITY_PATCH,
    CPU_PROCESSOR,
    CPU_BOGOMIPS,
    CPU_FEATURES,
    CPU_IMPLEMENTER,
    CPU_ARCHITECTURE,
    CPU_VARIANT,
    CPU_PART,
    CPU_REVISION,
    CPU_HARDWARE,
    CPU_SERIAL,
    CPU_MODEL_NAME,
    CPU_VENDOR_ID,
    CPU_FAMILY,
    CPU_MODEL,
    CPU_STEPPING,
    CPU_MHZ,
    CPU_CACHE_SIZE,
    CPU_CORES,
    CPU_FLAGS;

    public static e a(String name) {
        if (name == null) {
            return null;
        }
        for (e field : values()) {
            if (field.name().equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }
}
