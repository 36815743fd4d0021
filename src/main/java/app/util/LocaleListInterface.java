package app.util;

import java.util.Locale;

/** A list of locales, whatever list class holds them. */
public interface LocaleListInterface {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    /** The list object that is wrapped. */
    Object unwrap();
}
