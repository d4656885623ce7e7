/*
 * Checks that LanguageContextWrapper builds a context whose configuration uses the language stored
 * in Paper under "language", and English before anything is stored.
 */
package org.lanmetix.hackunalite.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void storedLanguageIsAppliedToWrappedContexts() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("en", LanguageContextWrapper.wrap(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Paper must be initialised before book() is used; the write goes to the default book that
        // the wrapper reads.
        Paper.init(app);
        Paper.book().write("language", "fr");
        assertEquals("fr", LanguageContextWrapper.wrap(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
