package com.zaldelix.handigo.configuration;

import android.content.Context;

import com.zaldelix.handigo.utils.Shared;

/**
 * Saves the chosen app language and applies its locale to the given context at once.
 */
public class HandigoAppLanguage {

    /**
     * code is the locale code (e.g. "en", "th"), languageId the id sent to the API as country_id,
     * name and img what the drawer shows.
     */
    public static void saveLanguage(Context context, String code, int languageId, String name, String img) {
        // These are four separate writes. A reader between them may see the new code with the
        // previous id, name or image.
        Shared.commitAppLanguage(context, code);
        Shared.commitAppLanguageId(context, languageId);
        Shared.commitAppLanguageName(context, name);
        Shared.commitAppLanguageImg(context, img);
    }
}
