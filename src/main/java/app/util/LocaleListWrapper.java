/*
 * Wraps an Android LocaleList behind LocaleListInterface, forwarding every query, equality check,
 * hash and text form straight to the wrapped list.
 */
package app.util;

import android.os.LocaleList;

import androidx.core.util.ObjectsCompat;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    /**
     * The argument must be a LocaleList; any other object fails the cast with a
     * ClassCastException.
     */
    public LocaleListWrapper(Object obj) {
        this.localeList = (LocaleList) obj;
    }

    @Override
    public final String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    public final boolean equals(Object obj) {
        // Compares the other side's unwrapped object with this list through ObjectsCompat.equals,
        // so two wrappers of equal lists are equal.
        return ObjectsCompat.equals(((LocaleListInterface) obj).unwrap(), this.localeList);
    }

    @Override
    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    public final String toString() {
        return this.localeList.toString();
    }
}
