/*
 * Immutable value holding one display flag; equality, hashing and the text form depend only on
 * that flag, and equality also requires the exact class.
 */
package app.handlers;

import common.CommonUtils;

public final class BrowserOptions {
    public final boolean showTitle;

    public BrowserOptions(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final boolean equals(Object other) {
        // An exact class match is used instead of instanceof, so an object of any other class
        // never compares equal; the null and class test runs before the identity shortcut.
        if (other == null || !other.getClass().equals(BrowserOptions.class)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        BrowserOptions that = (BrowserOptions) other;
        return CommonUtils.booleansEqual(this.showTitle, that.showTitle);
    }

    @Override
    public final int hashCode() {
        return CommonUtils.booleanHash(this.showTitle) + (BrowserOptions.class.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BrowserOptions(showTitle=" + this.showTitle + ")";
    }
}
