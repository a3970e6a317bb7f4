package shell.support;

/**
 * Results of the update checks and downloads made by the native update clients
 * (UpdateCodeJava2C, UpdateResJava2C). typeCode is the number the natives return.
 */
public enum UpdateRelatedEnum {
    UPDATE_NONE(0),                 // no update
    UPDATE_RESOURCE(1),             // resource package update
    UPDATE_CROSS_RES(2),            // cross-version resource update
    UPDATE_CROSS_AND_NOMAL_RES(3),  // cross-version update followed by a resource update
    UPDATE_CODE(4),                 // code package update
    UPDATE_PACKAGE(5),              // forced package (apk) update
    UPDATE_PACKAGE_GOTOURL(6),      // forced package update through a web page
    RESULT_SUCCESS(10),
    RESULT_FAILURE(11),
    RESULT_DOWNLOAD_FILE_FAILURE(12);

    /**
     * Codes must stay unique, because getType returns the first constant that matches.
     */
    public final int typeCode;

    UpdateRelatedEnum(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * A code that names no constant is taken as a failed check.
     */
    public static UpdateRelatedEnum getType(int typeCode) {
        // Callers never get null. Any code with no constant, and any negative code, maps to
        // RESULT_FAILURE.
        for (UpdateRelatedEnum type : values()) {
            if (type.typeCode == typeCode) {
                return type;
            }
        }
        return RESULT_FAILURE;
    }
}
