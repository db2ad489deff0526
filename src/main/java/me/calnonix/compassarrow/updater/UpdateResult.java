/*
 * Outcomes of an update check; setVersion stores a version on the shared constant and returns it.
 */
package me.calnonix.compassarrow.updater;

public enum UpdateResult {
    FAIL, NEW_UPDATE, NO_UPDATE, DISABLED;

    private String version = null;

    public UpdateResult setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }
}
